/*
 * Checks the frame chooser, FrameActivity, and how a chosen frame reaches the editor. A tap on a
 * list item starts EditActivity with the frame's asset url, and the editor loads it. A drag must
 * not choose an item. From the editor's more-options dialog, the chooser is started for a result
 * with a folder extra, and the result replaces the frame. A frame that fails to load shows a
 * Snackbar instead.
 */
package quarorio.weddinggreetingcards.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import quarorio.weddinggreetingcards.R;

public class FrameChooserTest extends EditorTest {

    @Test
    public void startShowsFramesAndATapOpensTheEditorOnIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The chooser is built with the app's own launch intent, as Android would start it.
        FrameActivity chooser = Robolectric.buildActivity(FrameActivity.class, launch).setup().get();
        RecyclerView frames = chooser.findViewById(R.id.rv_frames);
        assertEquals(3, frames.getAdapter().getItemCount());

        // Position 1 is the second item, so the url must end in 0002.png.
        tap(frames, 1);
        Intent started = shadowOf(chooser).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("file:///android_asset/frames/0002.png", started.getStringExtra("url"));

        // The started intent is fed to a fresh editor to follow the whole path.
        EditActivity editor = startEditor(started);
        waitFor(() -> editor.frameView.getDrawable() != null);
        // The progress HUD was the last dialog shown, and the loaded frame dismissed it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Bitmap frame = ((BitmapDrawable) editor.frameView.getDrawable()).getBitmap();
        // The pixel at x = 1, half-way down, has this asset frame's colour, which shows the loaded
        // frame's own bitmap.
        assertEquals(0xFF3F51B5, frame.getPixel(1, frame.getHeight() / 2));
    }

    @Test
    public void onlyACompletedTapOnAnItemChoosesIt() throws Exception {
        FrameActivity chooser = Robolectric.buildActivity(FrameActivity.class).setup().get();
        RecyclerView frames = chooser.findViewById(R.id.rv_frames);
        // Waiting for three children means the items are laid out, so their bounds are valid.
        waitFor(() -> frames.getChildCount() == 3);
        View item = frames.getChildAt(0);
        long time = SystemClock.uptimeMillis();
        float x = item.getLeft() + 20;
        float y = item.getTop() + 20;
        frames.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        frames.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x + 100, y, 0));
        // A down, a 100 px move to the right and an up form a drag, not a tap.
        frames.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x + 100, y, 0));
        // A second touch 100 ms later at a point 5 px from the list's bottom-right corner, which
        // the assertion below expects to choose nothing.
        touch(frames, frames.getWidth() - 5, frames.getHeight() - 5, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(chooser).getNextStartedActivity());
    }

    @Test
    public void moreOptionsChooseANewFrameForTheCard() throws Exception {
        EditActivity editor = openFrame(FRAME);
        // Each case holds the dialog item's index, the folder the chooser must be asked for, and
        // the url the editor must end with after the first frame of that folder is chosen.
        String[][] cases = {{"0", "ready", "file:///android_asset/ready/0001.png"}, {"1", "frames", "file:///android_asset/frames/0001.png"}};
        for (String[] expected : cases) {
            editor.findViewById(R.id.iv_more).performClick();
            AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
            ListView items = options.getListView();
            int item = Integer.parseInt(expected[0]);
            // performItemClick needs the item's view, which is taken from the dialog's adapter.
            items.performItemClick(items.getAdapter().getView(item, null, items), item, item);

            ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
            // The editor asks for the chooser's result with request code 2.
            assertEquals(2, request.requestCode);
            assertEquals(expected[1], request.intent.getStringExtra(FrameActivity.EXTRA_FOLDER));
            FrameActivity chooser = Robolectric.buildActivity(FrameActivity.class, request.intent).setup().get();
            // Setting the calling activity makes the chooser behave as one started for a result.
            shadowOf(chooser).setCallingActivity(editor.getComponentName());
            tap(chooser.findViewById(R.id.rv_frames), 0);
            // Choosing an item must finish the chooser with RESULT_OK.
            assertTrue(chooser.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

            // The current drawable is kept so the wait below ends only when a new frame has
            // replaced it.
            Drawable before = editor.frameView.getDrawable();
            // The chooser's result intent is handed back to the editor under the original request.
            shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
            waitFor(() -> editor.frameView.getDrawable() != before);
            assertEquals(expected[2], editor.imageUrl);
        }
        Bitmap frame = ((BitmapDrawable) editor.frameView.getDrawable()).getBitmap();
        // The last case loaded frames/0001.png, whose pixel at x = 1, half-way down, must have
        // this colour.
        assertEquals(0xFFE91E63, frame.getPixel(1, frame.getHeight() / 2));
    }

    @Test
    public void aFrameThatDoesNotLoadShowsTheError() throws Exception {
        EditActivity editor = startEditor(new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("url", "file:///android_asset/frames/missing.png"));
        // The wait ends once a Snackbar's text view exists in the editor.
        waitFor(() -> editor.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView message = editor.findViewById(com.google.android.material.R.id.snackbar_text);
        assertTrue(message.getText().length() > 0);
        // The text's grandparent must be a SnackbarLayout, so the message is in a Snackbar and not
        // another view.
        assertTrue(message.getParent().getParent() instanceof Snackbar.SnackbarLayout);
        // The progress dialog must be dismissed even though the load failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
