/*
 * Stand-in for the native ImageFilter library (not served): the two pixel passes that
 * net.alhazmy13.imagefilter.NativeFilterFunc declares, written here through JNI.
 */
#include <jni.h>
#include <math.h>

static int clamp(int v) { return v < 0 ? 0 : (v > 255 ? 255 : v); }

/* Scales a pixel's red, green and blue by factor and adds offset, keeping its alpha. */
static jint shade(jint c, double factor, int offset) {
    int a = (c >> 24) & 0xff, r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
    r = clamp((int) (r * factor) + offset);
    g = clamp((int) (g * factor) + offset);
    b = clamp((int) (b * factor) + offset);
    return (jint) (((unsigned) a << 24) | (r << 16) | (g << 8) | b);
}

/* Brightens a round spot around (centerX, centerY), strongest at its centre, fading out at radius. */
JNIEXPORT jintArray JNICALL Java_net_alhazmy13_imagefilter_NativeFilterFunc_lightFilter(
        JNIEnv *env, jclass cls, jintArray pixels, jint width, jint height, jint centerX, jint centerY, jint radius) {
    jsize n = (*env)->GetArrayLength(env, pixels);
    jint *src = (*env)->GetIntArrayElements(env, pixels, NULL);
    jintArray result = (*env)->NewIntArray(env, n);
    jint *dst = (*env)->GetIntArrayElements(env, result, NULL);
    for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
            int i = y * width + x;
            double d = sqrt((double) (x - centerX) * (x - centerX) + (double) (y - centerY) * (y - centerY));
            dst[i] = d < radius ? shade(src[i], 1.0, (int) (150 * (1.0 - d / radius))) : src[i];
        }
    }
    (*env)->ReleaseIntArrayElements(env, pixels, src, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, result, dst, 0);
    return result;
}

/* Darkens towards black outside the round of the given radius around the centre. */
JNIEXPORT jintArray JNICALL Java_net_alhazmy13_imagefilter_NativeFilterFunc_lomoAddBlckRound(
        JNIEnv *env, jclass cls, jintArray pixels, jint width, jint height, jdouble radius) {
    jsize n = (*env)->GetArrayLength(env, pixels);
    jint *src = (*env)->GetIntArrayElements(env, pixels, NULL);
    jintArray result = (*env)->NewIntArray(env, n);
    jint *dst = (*env)->GetIntArrayElements(env, result, NULL);
    double cx = width / 2.0, cy = height / 2.0;
    double far = sqrt(cx * cx + cy * cy);
    for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
            int i = y * width + x;
            double d = sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy));
            double dark = d <= radius || far <= radius ? 0 : (d - radius) / (far - radius);
            dst[i] = shade(src[i], 1.0 - (dark > 1 ? 1 : dark), 0);
        }
    }
    (*env)->ReleaseIntArrayElements(env, pixels, src, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, result, dst, 0);
    return result;
}
