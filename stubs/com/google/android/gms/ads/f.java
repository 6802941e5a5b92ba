/*
 * Stand-in for the ad service's request builder: a() builds the request that the banner and the
 * interstitial load.
 */
package com.google.android.gms.ads;

public final class f {

    public AdRequest a() {
        return new AdRequest();
    }
}
