/*
 * Stand-in for the ads SDK (com.google.android.gms.ads), which has no served build with these
 * members. There is no ad server here: a banner never loads and reports onAdFailedToLoad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner view: keeps its size, unit id and listener; loadAd reports that no ad could be had. */
public class AdView extends FrameLayout {

    private AdListener adListener;
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Always reports no-fill at once, with no check on size or unit id; the SDK loads
     * asynchronously and throws if either is unset.
     */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No ad server for unit " + adUnitId, "stand-in"));
        }
    }
}
