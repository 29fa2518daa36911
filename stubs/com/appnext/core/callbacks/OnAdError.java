// Stand-in for the Appnext SDK's callback for a load error.
package com.appnext.core.callbacks;

public interface OnAdError {

    void adError(String error);
}
