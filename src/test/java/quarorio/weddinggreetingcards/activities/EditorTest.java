package quarorio.weddinggreetingcards.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** What the editor's tests share: starting the editor, waiting for the screen, tapping. */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTest {
    static final String FRAME = "file:///android_asset/frames/0001.png";

    /** Runs the main looper, with Glide's and AsyncTask's threads, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 s. Sleeping lets background threads finish; idling
        // runs what they posted.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static EditActivity startEditor(Intent intent) throws InterruptedException {
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // Runs what setup left queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static EditActivity openFrame(String url) throws InterruptedException {
        EditActivity activity = startEditor(new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("url", url));
        // A frame drawable means the frame has loaded.
        waitFor(() -> activity.frameView.getDrawable() != null);
        return activity;
    }

    /** A finger's tap at the centre of the list's item at position. */
    static void tap(RecyclerView list, int position) throws InterruptedException {
        // The item must be laid out before its view can be tapped.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // The item's left and top are relative to the list, which receives the events.
        touch(list, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A down and an up at (x, y) of the view, the down delayMs after the view's last event. */
    static void touch(View view, float x, float y, long delayMs) {
        // Moving the event time forward keeps this tap apart from an earlier gesture.
        long time = SystemClock.uptimeMillis() + delayMs;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 10 ms after down: a short tap, not a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
