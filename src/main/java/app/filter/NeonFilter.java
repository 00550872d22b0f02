/*
 * Runs a 3x3 edge kernel through BlurFilter.convolve, then recolours each pixel with the chosen
 * colour scaled by its strongest edge channel, keeping the source's alpha.
 */
package app.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Neon: the image's edges glow in the colour (r, g, b) on black.
 */
public class NeonFilter {

    public static Bitmap apply(Bitmap src, int r, int g, int b) {
        int[] edges = BlurFilter.pixels(BlurFilter.convolve(src, new float[]{-1, -1, -1, -1, 8, -1, -1, -1, -1}, 3, 3, 0));
        int[] alpha = BlurFilter.pixels(src);
        for (int i = 0; i < edges.length; i++) {
            int c = edges[i];
            // Strength saturates at 64: a channel of 32 gives 0.5, so (255, 0, 0) becomes (127, 0,
            // 0).
            float strength = Math.min(1f, Math.max(Color.red(c), Math.max(Color.green(c), Color.blue(c))) / 64f);
            edges[i] = Color.argb(Color.alpha(alpha[i]), (int) (r * strength), (int) (g * strength), (int) (b * strength));
        }
        return Bitmap.createBitmap(edges, src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
