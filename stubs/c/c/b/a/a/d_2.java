// Stand-in for Google Mobile Ads' ad request (shrunk name): its builder a_2 and its parameters a.
package c.c.b.a.a;

import android.os.Bundle;

public class d_2 {
	public final Bundle a = new Bundle();

	public static class a_2 {
		public d_2 a() {
			return new d_2();
		}
	}
}
