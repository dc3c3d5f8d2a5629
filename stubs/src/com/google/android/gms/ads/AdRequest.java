// Stand-in for Google Mobile Ads' AdRequest (not the real SDK): a request without targeting.
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * The code onAdFailedToLoad gets when there is no ad for the unit id.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
