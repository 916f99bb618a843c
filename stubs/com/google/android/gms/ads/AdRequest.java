// Stand-in for Google Mobile Ads, which Maven Central does not serve: no network, no real ads (see README).
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
