/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad is fetched or
 * drawn; each call answers at once so that the app's own ad code runs.
 */
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

/**
 * The SDK's holder of a JSON object, as CompatUtils writes it out.
 */
public class Xq {
    public final JSONObject d;

    public Xq(JSONObject d) {
        this.d = d;
    }
}
