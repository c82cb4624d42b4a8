/*
 * Stand-in for the ads SDK (com.google.android.gms.ads), which has no served build with these
 * members. There is no ad server here: a banner never loads and reports onAdFailedToLoad.
 */
package com.google.android.gms.ads;

/** A request for one ad. */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
