// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here).
package com.facebook.ads;

/** Any ad object; handed back to listeners. */
public interface Ad {
}
