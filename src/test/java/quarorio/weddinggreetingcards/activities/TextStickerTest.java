/*
 * Tests the quote dialog of EditActivity. It checks three things: that picking a quote, font,
 * colour and texture and pressing Set adds one centred TextSticker carrying them; that Set with no
 * text is refused while Cancel closes the dialog; and that double tapping a text sticker reopens
 * the dialog filled from it and keeps its position and flip flags after editing.
 */
package quarorio.weddinggreetingcards.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Matrix;
import android.text.Layout;
import android.widget.EditText;

import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.core.data.Presets;
import quarorio.weddinggreetingcards.R;

/**
 * Each test starts from openFrame(FRAME) and drives views through the EditorTest helpers tap,
 * waitFor and touch.
 */
public class TextStickerTest extends EditorTest {

    @Test
    public void setAddsATextStickerWithTheQuoteFontColourAndTexture() throws Exception {
        EditActivity editor = openFrame(FRAME);
        editor.findViewById(R.id.iv_quote).performClick();
        // getLatestDialog returns the dialog most recently shown, so the iv_quote click must
        // already have opened the quote dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.edtText);

        // Tapping quote 1 copies Presets.QUOTES.get(1) into edtText, the same text later expected
        // on the sticker.
        tap(dialog.findViewById(R.id.rcvQuotes), 1);
        assertEquals(Presets.QUOTES.get(1), text.getText().toString());
        tap(dialog.findViewById(R.id.rcvFonts), 1);
        tap(dialog.findViewById(R.id.rcvColors), 5);
        tap(dialog.findViewById(R.id.rcvTexture), 0);
        // Set is pressed only once textureBitmap is loaded, because the sticker is expected to
        // hold that very bitmap.
        waitFor(() -> editor.textureBitmap != null);
        dialog.findViewById(R.id.fabSet).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(1, editor.stickerView.getStickersList().size());
        TextSticker sticker = (TextSticker) editor.stickerView.getStickersList().get(0);
        assertEquals(Presets.QUOTES.get(1), sticker.text);
        assertEquals("fonts/DejaVuSansMono.ttf", sticker.font);
        // color keeps the resource id, not the resolved colour value.
        assertEquals(R.color.dark_blue_3, sticker.color);
        assertSame(editor.textureBitmap, sticker.texture);
        // setColor clears the shader and setTexture installs one, so a shader here means the
        // texture was applied after the colour.
        assertNotNull(sticker.textPaint.getShader());
        // resizeText sizes text from maxTextSize, which defaults to 48, so 72 must come from a
        // setMaxTextSize call.
        assertEquals(72f, sticker.textPaint.getTextSize(), 0);
        assertEquals(Layout.Alignment.ALIGN_CENTER, sticker.alignment);
        // addSticker centres the sticker, so its mapped centre lies within 1 pixel of the view's
        // middle; for a view 1080 wide, the expected x is 540.
        float[] center = sticker.getMappedCenter();
        assertEquals(editor.stickerView.getWidth() / 2f, center[0], 1);
        assertEquals(editor.stickerView.getHeight() / 2f, center[1], 1);
    }

    @Test
    public void emptyTextIsRefusedAndCancelCloses() throws Exception {
        EditActivity editor = openFrame(FRAME);
        editor.findViewById(R.id.iv_quote).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.fabSet).performClick();

        EditText text = dialog.findViewById(R.id.edtText);
        assertEquals(editor.getString(R.string.empty), text.getError().toString());
        assertTrue(dialog.isShowing());
        assertTrue(editor.stickerView.getStickersList().isEmpty());

        dialog.findViewById(R.id.fabCancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(editor.stickerView.getStickersList().isEmpty());
    }

    @Test
    public void doubleTapEditsTheStickerInPlace() throws Exception {
        EditActivity editor = openFrame(FRAME);
        // With a drawable sticker at index 0, the edited text sticker must come back at index 1.
        editor.stickerView.addSticker(new DrawableSticker(editor.getDrawable(R.drawable.ic_error_outline)));
        TextSticker sticker = new TextSticker(editor);
        sticker.text = "Old";
        sticker.setColor(R.color.red_5);
        // Without resizeText there is no layout, the width and height are 0, and the touches could
        // not land on the sticker.
        sticker.resizeText();
        editor.stickerView.addSticker(sticker);
        // The flip is a flag apart from the matrix, so the edit has to carry it over separately.
        sticker.flippedHorizontally = true;
        // The sticker's matrix is changed in place, so a copy is needed to record the transform
        // before the edit.
        Matrix matrix = new Matrix(sticker.matrix);
        float[] center = sticker.getMappedCenter();

        // The first touch makes the sticker handlingSticker, and the pair is read as a double tap
        // that reaches onStickerOperationListener.
        EditorTest.touch(editor.stickerView, center[0], center[1], 0);
        EditorTest.touch(editor.stickerView, center[0], center[1], 100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText text = dialog.findViewById(R.id.edtText);
        assertEquals("Old", text.getText().toString());
        // The dialog shows the colour resolved by getColor, while the sticker stores the resource
        // id.
        assertEquals(editor.getColor(R.color.red_5), text.getCurrentTextColor());

        text.setText("New");
        dialog.findViewById(R.id.fabSet).performClick();
        assertEquals(2, editor.stickerView.getStickersList().size());
        TextSticker edited = (TextSticker) editor.stickerView.getStickersList().get(1);
        assertEquals("New", edited.text);
        assertEquals(R.color.red_5, edited.color);
        // Only setColor was used, and it drops any texture.
        assertNull(edited.texture);
        assertEquals(matrix, edited.matrix);
        assertTrue(edited.flippedHorizontally);
        assertFalse(edited.flippedVertically);
    }
}
