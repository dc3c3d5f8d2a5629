// Stand-in for the Appnext SDK's OnAdOpened callback (not the real SDK).
package com.appnext.core.callbacks;

public interface OnAdOpened {
    void adOpened();
}
