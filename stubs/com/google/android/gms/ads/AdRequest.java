/*
 * Stand-in for the ad service's ad request, which its Builder builds. It carries nothing: there is
 * no ad server here to send it to.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
