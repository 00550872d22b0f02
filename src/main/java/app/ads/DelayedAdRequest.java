/*
 * Retries a failed banner ad load. When the ad view reports a failure and the device is online, a
 * new request is built and loaded five seconds later. When offline it gives up at once, with no
 * later retry.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;

import app.core.utils.AppUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public final class DelayedAdRequest extends AdListener {
    public final Activity activity;
    public final AdView adView;

    public DelayedAdRequest(Activity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void onAdFailedToLoad(int error) {
        if (!AppUtils.isNetworkConnected(activity))
            return;

        // The no-argument Handler binds to the calling thread's looper, so the reload runs on that
        // thread after 5 * 1000 = 5000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addTestDevice("YOUR_TEST_DEVICE_ID");
                adView.loadAd(builder.build());
            }
        }, 5 * 1000);
    }
}
