package c.c.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads banner view (not served), under the name the app calls. There
 * is no ad server here: a(request) shows no ad and tells the listener, on the main thread, that
 * the load failed.
 */
public class i extends FrameLayout {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private c_2 adListener;

    public i(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(c_2 adListener) {
        this.adListener = adListener;
    }

    /** Loads an ad for the request. */
    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.b(ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }
}
