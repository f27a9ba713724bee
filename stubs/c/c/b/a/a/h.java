// Stand-in for Google Mobile Ads' interstitial ad (shrunk name): its loader a fetches no ad, so it never
// loads or shows.
package c.c.b.a.a;

import android.content.Context;
import android.os.Bundle;

public class h {
	public final a_2 a = new a_2();

	public h(Context context) {
	}

	/** Sets the ad unit. */
	public void a(String adUnitId) {
	}

	/** An ad loader: a load (a) never fills, so it is never loaded (b) and shows nothing (c). */
	public static class a_2 {
		public void a(Bundle request) {
		}

		public boolean b() {
			return false;
		}

		public void c() {
		}
	}
}
