/*
 * Stand-in for Google Mobile Ads' RewardedAdLoadCallback: the result of a rewarded ad load.
 * No SDK, no network.
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
