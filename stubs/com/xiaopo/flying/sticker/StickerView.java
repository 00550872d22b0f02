package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sticker library's StickerView (not served): a FrameLayout that draws its
 * children, then its stickers in order, each through its matrix. A touch selects the topmost
 * sticker under it (handlingSticker) and a drag moves it, unless the view is locked; when
 * constrained, a dragged sticker's centre stays inside the view. A double tap on a sticker tells
 * onStickerOperationListener.
 */
public class StickerView extends FrameLayout {

    /** Told when a sticker is double tapped. */
    public interface OnStickerOperationListener {
        void onStickerDoubleTapped(Sticker sticker);
    }

    public final List<Sticker> stickers = new ArrayList<>();
    public Sticker handlingSticker;
    public boolean locked;
    public boolean constrained;
    public OnStickerOperationListener onStickerOperationListener;

    private final Paint borderPaint = new Paint();
    private final GestureDetector gestureDetector;
    private float lastX;
    private float lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                if (handlingSticker != null && onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerDoubleTapped(handlingSticker);
                }
                return true;
            }
        });
    }

    /** Adds the sticker centred in the view, scaled down to fit it once laid out, and selects it. */
    public void addSticker(Sticker sticker) {
        float scale = getWidth() == 0 || getHeight() == 0 ? 1f : Math.min(1f, Math.min(
                getWidth() / (float) Math.max(1, sticker.getWidth()), getHeight() / (float) Math.max(1, sticker.getHeight())));
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f,
                (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    public List<Sticker> getStickersList() {
        return stickers;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.matrix);
            canvas.scale(sticker.flippedHorizontally ? -1 : 1, sticker.flippedVertically ? -1 : 1, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
            sticker.draw(canvas);
            if (sticker == handlingSticker) {
                canvas.drawRect(0, 0, sticker.getWidth(), sticker.getHeight(), borderPaint);
            }
            canvas.restore();
        }
    }

    /**
     * Only one-finger drags are handled, while the library's StickerView also zooms and rotates
     * with two fingers.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            handlingSticker = null;
            for (int index = stickers.size() - 1; index >= 0; index--) {
                if (stickers.get(index).contains(x, y)) {
                    handlingSticker = stickers.get(index);
                    break;
                }
            }
            invalidate();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && handlingSticker != null && !locked) {
            float dx = x - lastX;
            float dy = y - lastY;
            if (constrained) {
                float[] center = handlingSticker.getMappedCenter();
                dx = Math.max(-center[0], Math.min(getWidth() - center[0], dx));
                dy = Math.max(-center[1], Math.min(getHeight() - center[1], dy));
            }
            handlingSticker.matrix.postTranslate(dx, dy);
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
