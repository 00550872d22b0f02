package quarorio.weddinggreetingcards.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view that holds the card's photo.
 */
public class ZoomImageView extends AppCompatImageView {

    /**
     * The two-argument constructor is the one layout inflation calls.
     */
    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
