/*
 * Stand-in for the ads SDK (com.google.android.gms.ads), which has no served build with these
 * members. There is no ad server here: a banner never loads and reports onAdFailedToLoad.
 */
package com.google.android.gms.ads;

/** A banner size in dp. */
public final class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
