// Stand-in for the Appnext SDK's callback for a loaded ad.
package com.appnext.core.callbacks;

import com.appnext.core.AppnextAdCreativeType;

public interface OnAdLoaded {

    void adLoaded(String placementId, AppnextAdCreativeType creativeType);
}
