/*
 * A RelativeLayout that holds a bottom banner ad from the mediation SDK and keeps it refreshed.
 * displayTopAd sizes the view to full width and 60 dp high at the bottom of its FrameLayout
 * parent, loads a banner into itself and shows the first ad returned. A Handler re-runs
 * displayTopAd 20 s after a load or render failure and 30 s after the user dismisses the banner.
 * closeValidAd hides the view, cancels pending reloads and destroys the current banner.
 */
package com.evnelia.color.pixel.digit.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evnelia.color.pixel.digit.utils.DensityUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class AdContainerView extends RelativeLayout {

    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd = null;

    /**
     * Time the user last dismissed the banner; 0 means never, so the first call loads at once.
     */
    private long lastCloseTime = 0;


    public AdContainerView(Context context) {
        super(context);
        init();
    }

    public AdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each message triggers displayTopAd, whatever its what value. The Handler runs on the Looper
     * of the thread that built the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            displayTopAd();
        }
    };

    public void displayTopAd() {
        // Example: dismissed at t=100000, called at t=110000. Since 10000 < 30000, the reload is
        // rescheduled after 30000-110000+100000 = 20000 ms, exactly 30 s after the close. Earlier
        // messages are removed so only one reload is pending.
        if (System.currentTimeMillis() - lastCloseTime < 30000) { //关闭30秒之内不重新加载
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(0, (30000 - System.currentTimeMillis() + lastCloseTime));
            return;
        }

        // Clears the previous banner's views, since the new banner renders into this container.
        removeAllViews();
        setVisibility(VISIBLE);
        // The banner loader is created once and reused for every later load.
        if (mAdBanner == null) {
            mAdBanner = new MMAdBanner(getContext(), "YOUR_BANNER_AD_ID");
            mAdBanner.onCreate();
        }

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 60;

        // Needs FrameLayout.LayoutParams to be set already, meaning the view sits in a FrameLayout
        // before this runs.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = DensityUtils.dp2px(getContext(), 60);
        setLayoutParams(layoutParams);

        adConfig.setBannerContainer(this);
        // The view's context must be an Activity for this cast.
        adConfig.setBannerActivity((Activity) getContext());

        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(0, 20000); //20秒后如果加载失败，就再试一次
                }
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                if (ads != null && ads.size() > 0) {
                    // The old banner is destroyed before being replaced, so only one banner object
                    // is kept at a time.
                    if (mBannerAd != null) {
                        mBannerAd.destroy();
                    }
                    mBannerAd = ads.get(0);
                    mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                        @Override
                        public void onAdDismissed() {
                            lastCloseTime = System.currentTimeMillis();
                            if (mHandler != null) {
                                // Scheduled exactly 30 s ahead, so the cooldown check in
                                // displayTopAd passes when it fires.
                                mHandler.sendEmptyMessageDelayed(0, 30000);
                            }
                        }

                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdRenderFail(int code, String message) {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessageDelayed(0, 20000);
                            }
                        }
                    });
                }
            }
        });
    }


    public void closeValidAd() {
        setVisibility(GONE);
        removeAllViews();
        // Removing pending messages keeps a scheduled reload from making the banner reappear after
        // closing.
        mHandler.removeCallbacksAndMessages(null);
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
    }


    private void init() {

    }
}
