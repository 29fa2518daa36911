// Stand-in for the Appnext SDK's callback for an opened ad.
package com.appnext.core.callbacks;

public interface OnAdOpened {

    void adOpened();
}
