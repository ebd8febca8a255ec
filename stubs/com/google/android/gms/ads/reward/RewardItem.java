// Stand-in for Google Mobile Ads' RewardItem (not the real library): the reward of a watched video.
package com.google.android.gms.ads.reward;

/**
 * Unlike the real interface, this one declares no getType or getAmount.
 */
public interface RewardItem {
}
