/*
 * Checks ImageFilters.applyFilter for each FilterType on small bitmaps built in the test: a 24 by
 * 24 gradient with a white square, or a flat colour. Pixel arrays are read through
 * BlurFilter.pixels and compared before and after filtering. One test checks the output size and
 * that the source is left unchanged. Another checks a pixel property that each effect must show.
 * The last checks how sizes, colours and defaults passed as arguments are handled.
 */
package app.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.filter.ImageFilters.FilterType;

@RunWith(RobolectricTestRunner.class)
public class ImageFiltersTest {

    /** A 24 by 24 colour gradient with a white square in the middle. */
    private static Bitmap source() {
        int[] pixels = new int[24 * 24];
        for (int y = 0; y < 24; y++) {
            for (int x = 0; x < 24; x++) {
                boolean square = x >= 9 && x < 15 && y >= 9 && y < 15;
                // Outside the square, red is x * 10, green is y * 10 and blue is fixed at 120, so
                // (5, 7) is rgb(50, 70, 120), which INVERT must turn into about (205, 185, 135);
                // the square covers x and y from 9 to 14.
                pixels[y * 24 + x] = square ? Color.WHITE : Color.rgb(x * 10, y * 10, 120);
            }
        }
        return Bitmap.createBitmap(pixels, 24, 24, Bitmap.Config.ARGB_8888);
    }

    private static Bitmap uniform(int color) {
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        // eraseColor fills every pixel, so effects that depend only on neighbours or position have
        // a flat, known input.
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static int[] pixels(Bitmap bitmap) {
        // All pixel comparisons in these tests go through this one reader, so before and after
        // arrays have the same form.
        return BlurFilter.pixels(bitmap);
    }

    /** Equal but for RGB_565's rounding. */
    private static void assertClose(int expected, int actual) {
        // A tolerance of 8 per channel covers RGB_565's 5-bit red and blue steps, where a value
        // can round off by up to 7.
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) <= 8 && Math.abs(Color.green(expected) - Color.green(actual)) <= 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 8);
    }

    @Test
    public void everyTypeGivesABitmapOfTheSourceSizeThatDiffersFromIt() {
        Bitmap src = source();
        // The source's pixels are taken once here and compared after every filter has run, so a
        // filter that writes into its input bitmap fails the test.
        int[] before = pixels(src);
        for (FilterType type : FilterType.values()) {
            Bitmap result = ImageFilters.applyFilter(src, type);
            assertEquals(type.name(), 24, result.getWidth());
            assertEquals(type.name(), 24, result.getHeight());
            // Each filter must change at least one pixel of the gradient, so an effect that
            // silently returns a copy is caught.
            assertFalse(type.name(), Arrays.equals(before, pixels(result)));
        }
        assertArrayEquals(before, pixels(src));
    }

    @Test
    public void eachEffectDoesWhatItsNameSays() {
        for (int c : pixels(ImageFilters.applyFilter(source(), FilterType.GRAY))) {
            assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
        }
        for (int c : pixels(ImageFilters.applyFilter(source(), FilterType.BLOCK))) {
            assertTrue(c == Color.BLACK || c == Color.WHITE);
        }
        // With block size 4, (0, 0) and (3, 3) fall in the same 4 by 4 block and must match; (4,
        // 4) starts the next block, where the gradient gives a different colour.
        Bitmap pixelated = ImageFilters.applyFilter(source(), FilterType.PIXELATE, 4);
        assertEquals(pixelated.getPixel(0, 0), pixelated.getPixel(3, 3));
        assertFalse(pixelated.getPixel(3, 3) == pixelated.getPixel(4, 4));

        Bitmap gray = uniform(Color.rgb(100, 100, 100));
        Bitmap tv = ImageFilters.applyFilter(gray, FilterType.TV);
        // TV must darken row 0 but leave row 1 at exactly 100, both at x = 5.
        assertTrue(Color.red(tv.getPixel(5, 0)) < 100 && Color.red(tv.getPixel(5, 1)) == 100);
        Bitmap light = ImageFilters.applyFilter(gray, FilterType.LIGHT);
        assertTrue(Color.red(light.getPixel(12, 12)) > 200);
        // LIGHT must lift the centre above 200 while leaving the corner pixel exactly as it was.
        assertEquals(gray.getPixel(0, 0), light.getPixel(0, 0));
        Bitmap lomo = ImageFilters.applyFilter(gray, FilterType.LOMO);
        // LOMO must make the corner's green less than half of the centre's.
        assertTrue(Color.green(lomo.getPixel(0, 0)) < Color.green(lomo.getPixel(12, 12)) / 2);
        // On a flat image RELIEF gives middle gray, 128 in each channel, at (7, 7).
        assertEquals(Color.rgb(128, 128, 128), ImageFilters.applyFilter(gray, FilterType.RELIEF).getPixel(7, 7));
        assertClose(Color.WHITE, ImageFilters.applyFilter(gray, FilterType.SKETCH).getPixel(7, 7));
        assertEquals(Color.BLACK, ImageFilters.applyFilter(gray, FilterType.NEON).getPixel(7, 7));
        for (FilterType blur : new FilterType[]{FilterType.AVERAGE_BLUR, FilterType.GAUSSIAN_BLUR, FilterType.MOTION_BLUR, FilterType.OIL}) {
            // Blurs and OIL must return a flat image unchanged to the exact pixel.
            assertArrayEquals(blur.name(), pixels(gray), pixels(ImageFilters.applyFilter(gray, blur)));
        }
        // Blurs spread the white square into its surroundings; a horizontal motion blur only sideways.
        Bitmap src = source();
        // (8, 12) lies just left of the square, in its rows, with source blue 120; a blur that
        // spreads the white raises it.
        assertTrue(Color.blue(ImageFilters.applyFilter(src, FilterType.GAUSSIAN_BLUR).getPixel(8, 12)) > 120);
        // Passing 3 and 0 asks for a horizontal motion blur: (8, 12) beside the square must
        // brighten, while (12, 8), directly above it, must keep blue at 120.
        Bitmap motion = ImageFilters.applyFilter(src, FilterType.MOTION_BLUR, 3, 0);
        assertTrue(Color.blue(motion.getPixel(8, 12)) > 120);
        assertEquals(120, Color.blue(motion.getPixel(12, 8)));
        Bitmap glow = ImageFilters.applyFilter(src, FilterType.SOFT_GLOW);
        // SOFT_GLOW must not darken a gradient pixel far from the square, and it must spread white
        // into (8, 12) like a blur.
        assertTrue(Color.red(glow.getPixel(2, 2)) >= Color.red(src.getPixel(2, 2)) && Color.blue(glow.getPixel(8, 12)) > 120);
        int gotham = ImageFilters.applyFilter(uniform(Color.rgb(200, 60, 60)), FilterType.GOTHAM).getPixel(0, 0);
        // The source's red minus blue is 200 - 60 = 140; GOTHAM must bring that gap below 140.
        assertTrue(Color.red(gotham) - Color.blue(gotham) < 140);
    }

    @Test
    public void theSwitchRules() {
        Bitmap src = source();
        // AVERAGE_BLUR takes odd sizes only; an even one falls back to 5.
        int[] byDefault = pixels(ImageFilters.applyFilter(src, FilterType.AVERAGE_BLUR));
        // Size 4 is even, so it must give exactly the default output, while size 3 is odd and must
        // give a different one.
        assertArrayEquals(byDefault, pixels(ImageFilters.applyFilter(src, FilterType.AVERAGE_BLUR, 4)));
        assertFalse(Arrays.equals(byDefault, pixels(ImageFilters.applyFilter(src, FilterType.AVERAGE_BLUR, 3))));
        // Arguments win over the defaults.
        for (int c : pixels(ImageFilters.applyFilter(src, FilterType.NEON, 0, 255, 0))) {
            // With 0, 255, 0 passed as arguments, NEON's output has no red or blue in any pixel.
            assertTrue(Color.red(c) == 0 && Color.blue(c) == 0);
        }
        // Without arguments, NEON gives red at (9, 9), the square's corner, where the source
        // changes sharply.
        assertTrue(Color.red(ImageFilters.applyFilter(src, FilterType.NEON).getPixel(9, 9)) > 0);
        // INVERT turns each channel c into 255 - c, in RGB_565.
        assertClose(Color.rgb(255 - 50, 255 - 70, 255 - 120), ImageFilters.applyFilter(src, FilterType.INVERT).getPixel(5, 7));
        // OLD's sepia sums are clamped at 255: white gives (255, 255, 238).
        assertEquals(Color.rgb(255, 255, 238), ImageFilters.applyFilter(uniform(Color.WHITE), FilterType.OLD).getPixel(0, 0));
    }
}
