// Stand-in for Google Mobile Ads' initialisation listener (shrunk name).
package c.c.b.a.a.q;

public interface c_2 {
	void a(b_2 initializationStatus);
}
