// Stand-in for the AdColony SDK's zone, handed over when a request is not filled: the zone id.
package com.coincalc.spincoinlink;

public class AppnextError {

    public final String zoneId;

    public AppnextError(String zoneId) {
        this.zoneId = zoneId;
    }
}
