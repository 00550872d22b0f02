/*
 * Checks the two ways the editor adds pictures to a card. A photo is picked through a chooser with
 * request code 1. It is cropped by uCrop and lands as a 512 by 512 sticker. Separately, the
 * sticker button shows and hides the sticker list, a tap on a list item adds that sticker, and
 * back hides the list.
 */
package quarorio.weddinggreetingcards.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import com.xiaopo.flying.sticker.DrawableSticker;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import quarorio.weddinggreetingcards.R;

public class PictureTest extends EditorTest {

    @Test
    public void aPickedPictureIsCroppedSquareAndPutOnTheCard() throws Exception {
        EditActivity editor = openFrame(FRAME);
        // A 900 by 600 photo, green with red bands 150 wide at both sides.
        Bitmap photo = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888);
        // The whole photo starts red.
        photo.eraseColor(Color.RED);
        Canvas canvas = new Canvas(photo);
        // Clipping to x 150 to 750 paints only the middle 600 by 600 green, so a centred square
        // crop is all green.
        canvas.clipRect(150, 0, 750, 600);
        canvas.drawColor(Color.GREEN);
        // The photo is written as a PNG to the cache directory so it can be handed over by file
        // URI, like a picked image.
        File file = new File(editor.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The image button must start a chooser for request code 1.
        editor.findViewById(R.id.iv_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // The picked file's URI is returned to the editor, which should then start the cropper.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // Only create() runs; the cropper must already have set RESULT_OK with its result intent
        // at that point.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The cropper's result is delivered under uCrop's request code, which puts the cropped
        // picture on the card.
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        waitFor(() -> editor.stickerView.getStickersList().size() == 1);
        Bitmap picture = ((BitmapDrawable) ((DrawableSticker) editor.stickerView.getStickersList().get(0)).drawable).getBitmap();
        assertEquals(512, picture.getWidth());
        assertEquals(512, picture.getHeight());
        // Green at both corners shows a centred square crop; any red band would show at x = 0 or x
        // = 511.
        assertEquals(Color.GREEN, picture.getPixel(0, 0));
        assertEquals(Color.GREEN, picture.getPixel(511, 511));
    }

    @Test
    public void theStickerButtonTogglesTheListAndATapPutsThatStickerOnTheCard() throws Exception {
        EditActivity editor = openFrame(FRAME);
        View button = editor.findViewById(R.id.iv_sticker);
        // The first click shows the sticker list.
        button.performClick();
        assertEquals(View.VISIBLE, editor.stickerList.getVisibility());

        // Tapping item 1 must add exactly one sticker.
        tap(editor.stickerList, 1);
        assertEquals(1, editor.stickerView.getStickersList().size());
        Bitmap sticker = ((BitmapDrawable) ((DrawableSticker) editor.stickerView.getStickersList().get(0)).drawable).getBitmap();
        // The sticker's centre pixel must have the colour of item 1's image.
        assertEquals(0xFF2196F3, sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));

        button.performClick();
        assertEquals(View.GONE, editor.stickerList.getVisibility());
        // The list is shown again so back has something to hide.
        button.performClick();
        editor.onBackPressed();
        assertEquals(View.GONE, editor.stickerList.getVisibility());
        // Back first hides the list and must not finish the editor.
        assertFalse(editor.isFinishing());
    }
}
