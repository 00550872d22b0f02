package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener (not served): onAdFailedToLoad(errorCode) is told of
 * a failed load.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
