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
 * children, then its stickers e in order, each through its matrix. A touch selects the topmost
 * sticker under it (y) and a drag moves it, unless the view is locked (z); when constrained (A),
 * a dragged sticker's centre stays inside the view. A double tap on a sticker tells B.
 */
public class StickerView extends FrameLayout {

    /** Told when a sticker is double tapped. */
    public interface OnStickerDoubleTapListener {
        void onStickerDoubleTapped(Sticker sticker);
    }

    public final List<Sticker> e = new ArrayList<>();
    public Sticker y;
    public boolean z;
    public boolean A;
    public OnStickerDoubleTapListener B;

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
                if (y != null && B != null) {
                    B.onStickerDoubleTapped(y);
                }
                return true;
            }
        });
    }

    /** Adds the sticker centred in the view, scaled down to fit it once laid out, and selects it. */
    public void a(Sticker sticker) {
        float scale = getWidth() == 0 || getHeight() == 0 ? 1f : Math.min(1f, Math.min(
                getWidth() / (float) Math.max(1, sticker.getWidth()), getHeight() / (float) Math.max(1, sticker.getHeight())));
        sticker.g.setScale(scale, scale);
        sticker.g.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f,
                (getHeight() - sticker.getHeight() * scale) / 2f);
        e.add(sticker);
        y = sticker;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return y;
    }

    public List<Sticker> getStickersList() {
        return e;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : e) {
            canvas.save();
            canvas.concat(sticker.g);
            canvas.scale(sticker.h ? -1 : 1, sticker.i ? -1 : 1, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
            sticker.draw(canvas);
            if (sticker == y) {
                canvas.drawRect(0, 0, sticker.getWidth(), sticker.getHeight(), borderPaint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        float x = event.getX();
        float touchY = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            y = null;
            for (int index = e.size() - 1; index >= 0; index--) {
                if (e.get(index).contains(x, touchY)) {
                    y = e.get(index);
                    break;
                }
            }
            invalidate();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && y != null && !z) {
            float dx = x - lastX;
            float dy = touchY - lastY;
            if (A) {
                float[] center = y.getMappedCenter();
                dx = Math.max(-center[0], Math.min(getWidth() - center[0], dx));
                dy = Math.max(-center[1], Math.min(getHeight() - center[1], dy));
            }
            y.g.postTranslate(dx, dy);
            invalidate();
        }
        lastX = x;
        lastY = touchY;
        return true;
    }
}
