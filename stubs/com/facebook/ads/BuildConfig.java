// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here).
package com.facebook.ads;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
