package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import quarorio.weddinggreetingcards.activities.EditActivity;
import quarorio.weddinggreetingcards.activities.FrameActivity;

/**
 * The "more" dialog's items: 0 (Try ready made) chooses among the ready-made cards, 1 (Change
 * template) among the frames. The chosen url comes back for request code 2.
 */
public class EditOptionsListener implements DialogInterface.OnClickListener {
    public final EditActivity activity;

    public EditOptionsListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, FrameActivity.class);
        // Any which other than 0 picks the frames folder, so a third item would open the frames
        // too.
        intent.putExtra(FrameActivity.EXTRA_FOLDER, which == 0 ? "ready" : "frames");
        activity.startActivityForResult(intent, 2);
    }
}
