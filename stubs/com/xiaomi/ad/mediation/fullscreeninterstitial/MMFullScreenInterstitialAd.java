// Stand-in for a loaded Xiaomi interstitial: shown as a dialog over the activity.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.FullScreenAdDialog;

public class MMFullScreenInterstitialAd {

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }

    private FullScreenInterstitialAdInteractionListener listener;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        // This stub shows a three-button AlertDialog instead of rendering a served ad.
        if (!FullScreenAdDialog.show(activity, "插屏广告",
                () -> listener.onAdShown(this),
                () -> listener.onAdVideoComplete(this),
                () -> listener.onAdVideoSkipped(this),
                () -> listener.onAdClosed(this))) {
            listener.onAdRenderFail(this, -1, "activity is finishing");
        }
    }
}
