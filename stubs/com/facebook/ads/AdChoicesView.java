// Stand-in for the Facebook Audience Network's AdChoices view: a plain, empty FrameLayout.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {

    /**
     * The arguments are ignored, whereas the SDK's view shows the AdChoices icon for the ad.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
