/*
 * Stand-in for the ads SDK (com.google.android.gms.ads), which has no served build with these
 * members. There is no ad server here: a banner never loads and reports onAdFailedToLoad.
 */
package com.google.android.gms.ads;

/** Why an ad did not load. */
public final class LoadAdError {

    public static final int ERROR_CODE_NO_FILL = 3;

    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "LoadAdError(code=" + code + ", message=" + message + ", domain=" + domain + ")";
    }
}
