package c.c.b.a.a;

/**
 * Stand-in for the Google Mobile Ads listener (not served), under the name the app calls:
 * b(errorCode) is told of a failed load.
 */
public abstract class c_2 {

    public void b(int errorCode) {
    }
}
