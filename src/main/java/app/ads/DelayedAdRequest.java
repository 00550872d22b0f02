package app.ads;

import android.app.Activity;
import android.os.Handler;

import c.c.b.a.a.e_2;
import app.core.utils.AppUtils;

import com.google.android.gms.ads.AdView;

public final class DelayedAdRequest extends c.c.b.a.a.c_2 {
    public final Activity activity;
    public final AdView adView;

    public DelayedAdRequest(Activity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void b(int error) {
        // When this check fails, the error is ignored and no retry is scheduled.
        if (!AppUtils.isNetworkConnected(activity))
            return;

        // The Handler binds to the calling thread's looper. The retry runs 5 * 1000 = 5000 ms
        // after the error.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                c.c.b.a.a.i adViewinterstial = adView;
                e_2.a_2 builder = new e_2.a_2();
                builder.a.d.add("YOUR_TEST_DEVICE_ID");
                adViewinterstial.a(builder.b());
            }
        }, 5 * 1000);
    }
}
