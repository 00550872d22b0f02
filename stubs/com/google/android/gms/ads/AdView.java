package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the Google Mobile Ads banner (not served): see c.c.b.a.a.i. */
public final class AdView extends c.c.b.a.a.i {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
