// Stand-in for the Facebook Audience Network's ad error: a message.
package com.facebook.ads;

public class AdError {

    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
