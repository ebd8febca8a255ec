// Stand-in for Google Mobile Ads' AdRequest (not the real library): no ads are fetched.
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
