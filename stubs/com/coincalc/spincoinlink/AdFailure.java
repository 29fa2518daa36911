// Stand-in for the IronSource SDK's error: a message.
package com.coincalc.spincoinlink;

public class AdFailure {

    public final String message;

    public AdFailure(String message) {
        this.message = message;
    }
}
