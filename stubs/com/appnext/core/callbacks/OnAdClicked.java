// Stand-in for the Appnext SDK's callback for a clicked ad.
package com.appnext.core.callbacks;

public interface OnAdClicked {

    void adClicked();
}
