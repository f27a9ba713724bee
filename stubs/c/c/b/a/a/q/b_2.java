// Stand-in for Google Mobile Ads' initialisation status (shrunk name).
package c.c.b.a.a.q;

public class b_2 {
}
