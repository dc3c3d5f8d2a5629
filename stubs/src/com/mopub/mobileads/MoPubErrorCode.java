// Stand-in for the MoPub SDK's MoPubErrorCode (not the real SDK).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
