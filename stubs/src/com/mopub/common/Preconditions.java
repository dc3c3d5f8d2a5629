// Stand-in for the MoPub SDK's Preconditions (not the real SDK).
package com.mopub.common;

public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Throws a NullPointerException for a null reference.
     */
    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("Object can not be null.");
        }
    }
}
