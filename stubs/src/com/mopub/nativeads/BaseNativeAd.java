// Stand-in for the MoPub SDK's BaseNativeAd (not the real SDK): the base of the native ad formats
// a MoPubAdRenderer can support.
package com.mopub.nativeads;

public abstract class BaseNativeAd {
}
