package app.callbacks;

import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import quarorio.weddinggreetingcards.activities.EditActivity;

/**
 * Opens the text dialog in edit mode when a text sticker is double tapped.
 */
public class EditStickerListener implements StickerView.OnStickerOperationListener {
    public final EditActivity activity;

    public EditStickerListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerDoubleTapped(Sticker sticker) {
        // Double taps on picture stickers do nothing; true opens the dialog for editing rather
        // than adding.
        if (sticker instanceof TextSticker) {
            EditActivity.openTextDialog(activity, true);
        }
    }
}
