// Stand-in for the support library's base activity (shrunk name): the framework's Activity, nothing added.
package b.b.k;

public class h extends android.app.Activity {
}
