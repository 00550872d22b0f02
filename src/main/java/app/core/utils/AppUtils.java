package app.core.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.ads.DelayedAdRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import quarorio.weddinggreetingcards.R;

/**
 * App helpers: the banner ad, network state, stored objects and the crop's output file.
 */
public final class AppUtils {

    /**
     * Loads the activity's banner, retrying through DelayedAdRequest when a load fails.
     */
    public static void loadBannerAd(Activity activity) {
        AdView adView = activity.findViewById(R.id.adView);
        // The listener is set before loadAd so that a failure of this first load also reaches it.
        adView.setAdListener(new DelayedAdRequest(activity, adView));
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        adView.loadAd(builder.build());
    }

    /**
     * True when a network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, hence the check.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Reads the object kept under key in the app's private storage. Throws when nothing is kept.
     */
    public static Object readObject(Context context, String key) throws IOException, ClassNotFoundException {
        // openFileInput throws FileNotFoundException when nothing is kept under key.
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(key))) {
            return in.readObject();
        }
    }

    /**
     * Keeps value under key in the app's private storage, replacing what was kept there.
     */
    public static void writeObject(Context context, String key, Object value) throws IOException {
        // MODE_PRIVATE replaces any existing file. The key is used as a file name, so a path
        // separator in it throws IllegalArgumentException.
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE))) {
            out.writeObject(value);
        }
    }

    /**
     * A new file in the app's cache for the crop's output.
     */
    public static Uri newCropUri(Activity activity) {
        // Named by the millisecond, so two calls within the same millisecond get the same file.
        return Uri.fromFile(new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".png"));
    }
}
