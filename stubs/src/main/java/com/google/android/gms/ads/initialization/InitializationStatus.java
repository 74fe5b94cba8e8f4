// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves:
// the state handed to OnInitializationCompleteListener once the (absent) ads SDK is ready.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
