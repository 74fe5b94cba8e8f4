// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves:
// the answer to every ad request, since there is no ad to give.
package com.google.android.gms.ads;

public final class LoadAdError {
}
