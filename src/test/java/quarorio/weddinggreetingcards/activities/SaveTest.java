/*
 * Checks saving a card to the private file "galleryList" and reading it back with
 * AppUtils.readObject. It then opens the card in ViewActivity and reopens it in EditActivity by
 * galleryIndex. A second save must update the same entry. It also covers a list file that cannot
 * be read and a gallery index out of range. It covers the choices of the back dialog and the
 * cancelling of tagged Volley requests when the editor is destroyed.
 */
package quarorio.weddinggreetingcards.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import app.core.models.GalleryItem;
import app.core.utils.AppUtils;
import app.core.models.TextItem;
import quarorio.weddinggreetingcards.App;
import quarorio.weddinggreetingcards.R;

public class SaveTest extends EditorTest {

    private static Intent saveAndWait(EditActivity editor) throws InterruptedException {
        // Saving ends by starting ViewActivity, so the wait keeps running the looper and
        // background threads until a started activity appears.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent view = shadowOf(editor).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), view.getComponent().getClassName());
        // A finished save must also finish the editor.
        assertTrue(editor.isFinishing());
        return view;
    }

    @SuppressWarnings("unchecked")
    private static List<GalleryItem> stored() throws Exception {
        // The list is stored as one object under this file name.
        return (List<GalleryItem>) AppUtils.readObject(RuntimeEnvironment.getApplication(), "galleryList");
    }

    @Test
    public void saveViewReopenAndSaveAgain() throws Exception {
        EditActivity editor = openFrame(FRAME);
        editor.findViewById(R.id.iv_sticker).performClick();
        // Tapping item 0 of the sticker list adds one picture sticker before the text.
        tap(editor.stickerList, 0);
        TextSticker text = new TextSticker(editor);
        text.text = "Hello";
        // setColor takes a color resource id, and the id itself must come back after restoring.
        text.setColor(R.color.red_5);
        // The 2 by 2 texture is yellow and blue on the top row, blue and yellow below, so (1, 0)
        // must come back blue.
        text.setTexture(Bitmap.createBitmap(new int[]{Color.YELLOW, Color.BLUE, Color.BLUE, Color.YELLOW}, 2, 2, Bitmap.Config.ARGB_8888));
        text.setFont("fonts/DejaVuSerif.ttf");
        text.resizeText();
        editor.stickerView.addSticker(text);
        // The move and the flip come after addSticker, so they must be read from the sticker at
        // save time.
        text.matrix.postTranslate(10, 20);
        text.flippedVertically = true;
        float[] matrix = new float[9];
        // The matrix is copied now and compared with the restored sticker's to 0.001.
        text.matrix.getValues(matrix);

        editor.findViewById(R.id.iv_save).performClick();
        Intent view = saveAndWait(editor);
        // The first saved card is stored at index 0.
        assertEquals(0, view.getIntExtra("galleryIndex", -1));
        List<GalleryItem> list = stored();
        assertEquals(1, list.size());
        GalleryItem card = list.get(0);
        assertEquals(1, card.stickers.size());
        // The text sticker is stored apart from the picture sticker, in the card's texts.
        TextItem textItem = card.texts.get(0);
        assertEquals("Hello", textItem.text);
        assertTrue(textItem.flippedVertically);
        assertNotNull(textItem.texture);
        // The rendered card image must be as wide as the sticker view.
        assertEquals(editor.stickerView.getWidth(), BitmapFactory.decodeByteArray(card.cardImage, 0, card.cardImage.length).getWidth());
        assertNotNull(BitmapFactory.decodeByteArray(card.frameImage, 0, card.frameImage.length));

        ViewActivity viewer = Robolectric.buildActivity(ViewActivity.class, view).setup().get();
        assertNotNull(((ImageView) viewer.findViewById(R.id.iv_card)).getDrawable());
        viewer.findViewById(R.id.btn_edit).performClick();
        // The viewer's edit button reopens the editor on the same index.
        Intent reopen = shadowOf(viewer).getNextStartedActivity();
        assertEquals(0, reopen.getIntExtra("galleryIndex", -1));

        EditActivity reopened = startEditor(reopen);
        // The wait ends only when both stickers are back and the frame has loaded.
        waitFor(() -> reopened.stickerView.getStickersList().size() == 2 && reopened.frameView.getDrawable() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The picture sticker must come first and the text second, in the order they were added.
        assertTrue(reopened.stickerView.getStickersList().get(0) instanceof DrawableSticker);
        TextSticker restored = (TextSticker) reopened.stickerView.getStickersList().get(1);
        assertEquals("Hello", restored.text);
        assertEquals(R.color.red_5, restored.color);
        assertEquals("fonts/DejaVuSerif.ttf", restored.font);
        assertEquals(Color.BLUE, restored.texture.getPixel(1, 0));
        assertTrue(restored.flippedVertically);
        float[] restoredMatrix = new float[9];
        restored.matrix.getValues(restoredMatrix);
        assertArrayEquals(matrix, restoredMatrix, 0.001f);

        reopened.findViewById(R.id.iv_save).performClick();
        assertEquals(0, saveAndWait(reopened).getIntExtra("galleryIndex", -1));
        // Saving a reopened card replaces it, so the list still holds one card.
        assertEquals(1, stored().size());
    }

    @Test
    public void aListThatCannotBeReadIsNotOverwritten() throws Exception {
        EditActivity first = openFrame(FRAME);
        first.findViewById(R.id.iv_save).performClick();
        // This save creates the list file that is then cut short.
        saveAndWait(first);
        // A write cut short leaves half the list behind.
        File file = first.getFileStreamPath("galleryList");
        byte[] cut = Arrays.copyOf(Files.readAllBytes(file.toPath()), (int) file.length() / 2);
        // Only the first half of the bytes is kept, as if a write had stopped part way.
        Files.write(file.toPath(), cut);

        EditActivity editor = openFrame(FRAME);
        // AsyncTasks now run at once on the calling thread, so the save has finished by the time
        // the looper is idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        editor.findViewById(R.id.iv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The unreadable file must keep its exact bytes, and the editor stays open with its
        // progress dialog dismissed.
        assertArrayEquals(cut, Files.readAllBytes(file.toPath()));
        assertFalse(editor.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aBadGalleryIndexFinishes() throws Exception {
        // No card has been saved in this test, so index 3 is out of range and the editor must
        // finish.
        EditActivity editor = startEditor(new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("galleryIndex", 3));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backAsksToSaveExitOrCancel() throws Exception {
        EditActivity cancelled = openFrame(FRAME);
        cancelled.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels: the dialog closes and the editor stays.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(cancelled.isFinishing());

        EditActivity exited = openFrame(FRAME);
        exited.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exited.isFinishing());
        // The neutral button leaves without saving, so no list file is created.
        assertFalse(Arrays.asList(exited.fileList()).contains("galleryList"));

        EditActivity saved = openFrame(FRAME);
        saved.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button saves, ending as any other save does.
        saveAndWait(saved);
        assertEquals(1, stored().size());
    }

    @Test
    public void leavingTheEditorCancelsItsRequests() throws Exception {
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("url", FRAME)).setup();
        RequestQueue queue = App.getInstance().getCache();
        // Stopping the queue keeps both requests pending, so only cancellation can change them.
        queue.stop();
        StringRequest editorRequest = new StringRequest("http://localhost/", response -> { }, error -> { });
        // Only requests tagged with EditActivity.TAG belong to the editor.
        editorRequest.setTag(EditActivity.TAG);
        StringRequest otherRequest = new StringRequest("http://localhost/", response -> { }, error -> { });
        otherRequest.setTag("other");
        queue.add(editorRequest);
        queue.add(otherRequest);

        // Destroying the editor must cancel its tagged request and leave the other one alone.
        controller.pause().stop().destroy();
        assertTrue(editorRequest.isCanceled());
        assertFalse(otherRequest.isCanceled());
    }
}
