package quarorio.weddinggreetingcards.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.core.adapters.AssetImageAdapter;
import app.core.listeners.SelectionAdapter;
import quarorio.weddinggreetingcards.R;

/**
 * The frame chooser, and the launcher: shows the images of one assets folder (EXTRA_FOLDER, frames
 * by default). A tap answers the image's "url" when the chooser was started for a result, and
 * otherwise opens EditActivity on it.
 */
public class FrameActivity extends AppCompatActivity {
    public static final String EXTRA_FOLDER = "folder";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);

        String folder = getIntent().getStringExtra(EXTRA_FOLDER);
        // Without the extra, as when started from the launcher, the folder is "frames".
        final AssetImageAdapter adapter = new AssetImageAdapter(this, folder == null ? "frames" : folder, 160);
        RecyclerView frameList = findViewById(R.id.rv_frames);
        frameList.setAdapter(adapter);
        frameList.addOnItemTouchListener(new SelectionAdapter(this, new SelectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(FrameActivity.this, EditActivity.class);
                // One intent serves as the result data or as the editor's start, so both carry the
                // url under "url".
                intent.putExtra("url", adapter.url(position));
                // Non-null only when started for a result; then the chooser answers and closes,
                // otherwise it stays behind the editor.
                if (getCallingActivity() != null) {
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    startActivity(intent);
                }
            }
        }));
    }
}
