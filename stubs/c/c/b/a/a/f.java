// Stand-in for Google Mobile Ads' banner view (shrunk name): a plain View whose loader e fetches no ad.
package c.c.b.a.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class f extends View {
	public final h.a_2 e = new h.a_2();

	public f(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
