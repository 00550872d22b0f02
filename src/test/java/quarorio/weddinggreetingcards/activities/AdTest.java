/*
 * Checks that EditActivity retries a failed banner ad load only while a network is active. Each
 * test replaces the banner's listener with one that counts failures after the editor has started.
 * It then moves Robolectric's main looper clock forward with idleFor and reads the count.
 */
package quarorio.weddinggreetingcards.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import quarorio.weddinggreetingcards.R;

public class AdTest extends EditorTest {

    /** Counts the banner's loads from now on, after the editor's first load has failed. */
    private static int[] countLoads(EditActivity editor) {
        // A one-element array lets the anonymous listener increment a count the caller can still
        // read.
        int[] loads = {0};
        AdView adView = editor.findViewById(R.id.adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Only failures are counted, so each counted event is a retried load that has
                // failed again.
                loads[0]++;
            }
        });
        return loads;
    }

    @Test
    public void aFailedLoadIsRetriedAfterFiveSecondsWhenTheNetworkIsUp() throws Exception {
        // The first load fails as the editor starts; its retry comes 5 s later.
        long start = SystemClock.uptimeMillis();
        int[] loads = countLoads(startEditor(new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("url", FRAME)));
        // Idling up to 4990 ms after start, measured from before the editor was built, stops just
        // short of the 5 s retry, so nothing may be counted yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 4990 - SystemClock.uptimeMillis()));
        assertEquals(0, loads[0]);
        // 500 ms more reaches 5490 ms, past the 5000 ms retry, so exactly one retry must have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, loads[0]);
    }

    @Test
    public void aFailedLoadIsNotRetriedWhenTheNetworkIsDown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A null active NetworkInfo makes the network look down before the editor starts.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int[] loads = countLoads(startEditor(new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("url", FRAME)));
        // 20 s is four times the retry delay, so any retry would have been counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(0, loads[0]);
    }
}
