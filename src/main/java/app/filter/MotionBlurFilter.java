package app.filter;

import android.graphics.Bitmap;

/**
 * Motion blur: each pixel is the average of the pixels along the line from -(xSpeed, ySpeed) to
 * (xSpeed, ySpeed) around it.
 */
public class MotionBlurFilter {

    public static Bitmap apply(Bitmap src, int xSpeed, int ySpeed) {
        int kernelWidth = 2 * Math.abs(xSpeed) + 1;
        int kernelHeight = 2 * Math.abs(ySpeed) + 1;
        int steps = Math.max(Math.abs(xSpeed), Math.abs(ySpeed));
        float[] kernel = new float[kernelWidth * kernelHeight];
        for (int t = -steps; t <= steps; t++) {
            // Plots 2 * steps + 1 points along the line: xSpeed 2 and ySpeed 0 give a 5 by 1
            // kernel with five weights of 1/5.
            int x = Math.round(steps == 0 ? 0 : (float) t * xSpeed / steps) + Math.abs(xSpeed);
            int y = Math.round(steps == 0 ? 0 : (float) t * ySpeed / steps) + Math.abs(ySpeed);
            // += because rounding can put two points on one cell, and the weights still sum to 1.
            kernel[y * kernelWidth + x] += 1f / (2 * steps + 1);
        }
        return BlurFilter.convolve(src, kernel, kernelWidth, kernelHeight, 0);
    }
}
