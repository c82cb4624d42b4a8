/*
 * Stand-in for the ads SDK (com.google.android.gms.ads), which has no served build with these
 * members. There is no ad server here: a banner never loads and reports onAdFailedToLoad.
 */
package com.google.android.gms.ads;

/** Receives a banner's events; every callback does nothing unless overridden. */
public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdImpression() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
