/*
 * Stand-in for the ad service's full-screen ad. There is no ad server here, so no ad ever loads:
 * a() (is an ad loaded) answers false and b() (show it) has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
