// Stand-in for the Appnext SDK's initialisation: there is nothing to set up.
package com.appnext.base;

import android.content.Context;

public final class Appnext {

    private Appnext() {
    }

    public static void init(Context context) {
    }
}
