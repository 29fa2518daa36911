// Stand-in for the push notification service: it keeps its settings in public fields and sends nothing.
package com.coincalc.spincoinlink;

import android.content.Context;

public class PushNotifications {

    public enum DisplayOption {
        Notification
    }

    private static final PushNotifications INSTANCE = new PushNotifications();

    public DisplayOption displayOption;
    public boolean enabled;
    public boolean initialized;

    private PushNotifications() {
    }

    public static PushNotifications with(Context context) {
        return INSTANCE;
    }

    public PushNotifications setDisplayOption(DisplayOption displayOption) {
        this.displayOption = displayOption;
        return this;
    }

    public PushNotifications setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public void init() {
        initialized = true;
    }
}
