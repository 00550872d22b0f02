package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Stand-in for the sticker library's TextSticker (not served): text drawn with textPaint and
 * alignment; font is the font's asset path, color the colour's resource id, texture the bitmap.
 */
public class TextSticker extends Sticker {
    /** The widest a line may grow before the text wraps. */
    private static final int MAX_WIDTH = 800;

    private final Context context;
    public String text = "";
    public final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    public String font;
    public int color = android.R.color.black;
    public Bitmap texture;
    private float maxTextSize = 48;
    private StaticLayout layout;

    public TextSticker(Context context) {
        this.context = context;
        setColor(color);
    }

    /** Colours the text with the colour resource colorRes, dropping any texture. */
    public TextSticker setColor(int colorRes) {
        color = colorRes;
        texture = null;
        textPaint.setShader(null);
        textPaint.setColor(context.getResources().getColor(colorRes));
        return this;
    }

    /** Fills the text with the bitmap, repeated. */
    public TextSticker setTexture(Bitmap texture) {
        this.texture = texture;
        textPaint.setShader(new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        return this;
    }

    /** Sets the font from its path in the assets. */
    public TextSticker setFont(String font) {
        this.font = font;
        textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
        return this;
    }

    public TextSticker setMaxTextSize(float size) {
        maxTextSize = size;
        return this;
    }

    /** Lays the text out at the largest size, wrapping lines wider than MAX_WIDTH. */
    public TextSticker resizeText() {
        // The text always stays at the maximum size here, while the library shrinks it until it
        // fits.
        textPaint.setTextSize(maxTextSize);
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
        width = Math.max(1, Math.min(width, MAX_WIDTH));
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width).setAlignment(alignment).build();
        return this;
    }

    @Override
    public int getWidth() {
        return layout == null ? 0 : layout.getWidth();
    }

    @Override
    public int getHeight() {
        return layout == null ? 0 : layout.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout != null) {
            layout.draw(canvas);
        }
    }
}
