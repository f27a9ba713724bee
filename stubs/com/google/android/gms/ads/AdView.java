// Stand-in for Google Mobile Ads' AdView: the plain banner view of c.c.b.a.a.f.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class AdView extends c.c.b.a.a.f {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
