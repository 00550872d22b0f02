/*
 * Reads the whole stored gallery list, takes the card at the intent's galleryIndex and shows its
 * rendered cardImage bytes. Any failure there finishes the activity before the Edit button is
 * wired; Edit passes the same index on to EditActivity and closes this screen.
 */
package quarorio.weddinggreetingcards.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import app.core.models.GalleryItem;
import app.core.utils.AppUtils;
import quarorio.weddinggreetingcards.R;

/**
 * Shows saved card "galleryIndex" of the stored "galleryList"; Edit reopens it in EditActivity.
 */
public class ViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);

        // A missing extra gives -1, for which get throws, and the catch closes the screen.
        final int galleryIndex = getIntent().getIntExtra("galleryIndex", -1);
        try {
            GalleryItem galleryItem = ((List<GalleryItem>) AppUtils.readObject(this, "galleryList")).get(galleryIndex);
            ImageView cardView = findViewById(R.id.iv_card);
            cardView.setImageBitmap(BitmapFactory.decodeByteArray(galleryItem.cardImage, 0, galleryItem.cardImage.length));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ViewActivity.this, EditActivity.class);
                intent.putExtra("galleryIndex", galleryIndex);
                startActivity(intent);
                // Finishing after startActivity removes this screen, so going back from the editor
                // returns past it.
                finish();
            }
        });
    }
}
