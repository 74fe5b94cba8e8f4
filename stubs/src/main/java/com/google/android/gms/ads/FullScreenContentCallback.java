// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves:
// what a full-screen ad tells when the user closes it.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }
}
