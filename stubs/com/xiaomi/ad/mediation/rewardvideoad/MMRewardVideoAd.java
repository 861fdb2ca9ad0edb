// Stand-in for a loaded Xiaomi reward video: played as a dialog over the activity.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.FullScreenAdDialog;
import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {

    public interface RewardVideoAdInteractionListener {
        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }

    private RewardVideoAdInteractionListener listener;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        // This stub plays no video: an AlertDialog's buttons stand for watching, skipping or
        // closing.
        if (!FullScreenAdDialog.show(activity, "激励视频",
                () -> listener.onAdShown(this),
                () -> {
                    listener.onAdVideoComplete(this);
                    listener.onAdReward(this, new MMAdReward());
                },
                () -> listener.onAdVideoSkipped(this),
                () -> listener.onAdClosed(this))) {
            listener.onAdError(this, new MMAdError("activity is finishing"));
        }
    }
}
