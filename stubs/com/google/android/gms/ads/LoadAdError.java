// Stand-in for the Google Mobile Ads SDK, old API (an ad service, not rebuilt here).
package com.google.android.gms.ads;

/** What a load that found no ad reports. */
public class LoadAdError {
}
