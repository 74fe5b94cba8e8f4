// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves:
// the callback MobileAds.initialize reports completion to.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
