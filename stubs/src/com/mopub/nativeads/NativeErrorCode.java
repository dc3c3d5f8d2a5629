// Stand-in for the MoPub SDK's NativeErrorCode (not the real SDK).
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL,
    NATIVE_RENDERER_CONFIGURATION_ERROR
}
