// Stand-in for the IronSource SDK's offerwall listener.
package com.coincalc.spincoinlink;

public interface OfferwallListener {

    void onOfferwallAvailable(boolean available);

    void onOfferwallOpened();

    void onOfferwallShowFailed(AdFailure error);

    boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);

    void onGetOfferwallCreditsFailed(AdFailure error);

    void onOfferwallClosed();
}
