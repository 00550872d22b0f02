package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request (not served), built by AdRequest.Builder. There is no
 * ad server here, so the test devices go nowhere.
 */
public final class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
