// Stand-in for Google Mobile Ads' initialiser (shrunk name): reports initialisation done at once.
package c.c.b.a.e.a;

import android.content.Context;

import c.c.b.a.a.q.b_2;
import c.c.b.a.a.q.c_2;

public class ix1 {
	private static final ix1 instance = new ix1();

	public static ix1 a() {
		return instance;
	}

	public void a(Context context, String applicationCode, c_2 listener) {
		listener.a(new b_2());
	}
}
