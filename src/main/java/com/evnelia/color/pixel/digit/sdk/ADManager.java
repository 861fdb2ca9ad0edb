/*
 * Keeps one rewarded video and one full-screen interstitial preloaded through the mediation SDK
 * and shows them when the game asks. initAD must run first: it calls onCreate on both loaders and
 * starts background loads. Each loaded ad sits in a single slot (interAD, videoAD). A show call
 * takes the ad out of its slot, displays it and requests the next one; if the slot is empty it
 * loads with showAd=true so the ad appears on arrival. Failed loads retry with exponential backoff
 * on a per-type Handler. Video results reach the game's JavaScript through
 * Cocos2dxJavascriptJavaBridge on the GL thread.
 */
package com.evnelia.color.pixel.digit.sdk;

import android.os.Handler;

import com.evnelia.color.pixel.digit.App;
import com.evnelia.color.pixel.digit.ui.activity.SplashActivity;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ADManager {

    private static ADManager INSTANCE = null;

    /**
     * Created on first call. The constructor reads App.getApp(), and the no-argument Handlers bind
     * to the current thread's Looper, so the first call must come after App.onCreate on a thread
     * that has a Looper.
     */
    public static ADManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ADManager();
        }
        return INSTANCE;
    }

    private MMAdRewardVideo mAdRewardVideo;
    private MMAdFullScreenInterstitial mFullScreenInterstitialAd;

    /**
     * Time the last interstitial was closed; 0 lets the first show pass the interval check at
     * once.
     */
    private long lastInterTime = 0;
    private Handler mInterHandler = new Handler();
    private Handler mVideoHandler = new Handler();
    private MMFullScreenInterstitialAd interAD = null;
    private MMRewardVideoAd videoAD = null;
    /**
     * Minimum gap in milliseconds between an interstitial closing and the next one being shown.
     */
    private int interAdInterval = 120000; // 2分钟间隔

    /**
     * Consecutive load failures per ad type; reset to 0 by a successful load and used as the
     * backoff exponent.
     */
    private int interRetryAttempt = 0;
    private int rewardVideoRetryAttempt = 0;


    private ADManager() {
        mAdRewardVideo = new MMAdRewardVideo(App.getApp(), "YOUR_REWARD_VIDEO_AD_ID");
        mFullScreenInterstitialAd = new MMAdFullScreenInterstitial(App.getApp(), "YOUR_INTERSTITIAL_AD_ID");
    }

    public void initAD() {
        mAdRewardVideo.onCreate();
        mFullScreenInterstitialAd.onCreate();
        // Preloads with showAd=false, so nothing is displayed until showInterAD or showVideoAD is
        // called.
        loadInterAd(false);
        loadVideoAD(false);
    }


    private void loadInterAd(boolean showAd) {
        // Cancels any pending backoff retry, so an explicit load and a scheduled one do not both
        // run.
        mInterHandler.removeCallbacksAndMessages(null);
        MMAdFullScreenInterstitial.FullScreenInterstitialAdListener fullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                interAD = ad;
                // When this load was started by showInterAD on an empty slot, showing runs again
                // through showInterAD, which rechecks the interval.
                if (showAd) {
                    showInterAD();
                }
                interRetryAttempt = 0;
            }


            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                interRetryAttempt++;
                // Backoff is 2^attempt seconds with the exponent capped at 6. Attempt 1 waits 2 s,
                // attempt 3 waits 8 s, and attempt 6 and every later attempt waits 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, interRetryAttempt)));
                mInterHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadInterAd(false);
                    }
                }, delayMillis);
            }

        };

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
        // AppActivity.Instance must already be set when a load starts, because the ad is tied to
        // that activity.
        adConfig.setInsertActivity(AppActivity.Instance);
        mFullScreenInterstitialAd.load(adConfig, fullScreenInterstitialAdListener);
    }

    public void showInterAD() {
        // Inside the interval the request is dropped with no load and no callback to the game.
        if (System.currentTimeMillis() - lastInterTime < interAdInterval) {
            return;
        }
        AppActivity.Instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interAD != null) {
                    // Clearing the slot before showing keeps the same ad object from being shown
                    // twice; loadInterAd(false) then refills the slot in the background.
                    MMFullScreenInterstitialAd interAdTmp = interAD;
                    interAD = null;
                    interAdTmp.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                        @Override
                        public void onAdClicked(MMFullScreenInterstitialAd mmAd) {

                        }

                        @Override
                        public void onAdShown(MMFullScreenInterstitialAd mmAd) {

                        }

                        @Override
                        public void onAdClosed(MMFullScreenInterstitialAd mmAd) {
                            // The interval is measured from close, not from show, so a long ad
                            // does not shorten the next wait.
                            lastInterTime = System.currentTimeMillis();
                        }

                        @Override
                        public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {

                        }

                        @Override
                        public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                        }

                        @Override
                        public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                        }
                    });

                    interAdTmp.showAd(AppActivity.Instance);
                    loadInterAd(false);
                } else {
                    // With an empty slot, the load callback shows the ad when it arrives. On
                    // failure it retries silently with showAd=false, so this request is dropped.
                    loadInterAd(true);
                }
            }
        });
    }

    public void destroySplash() {

    }


    private void loadVideoAD(boolean showAd) {
        // Same cancel-then-load pattern as loadInterAd; a retry always passes showAd=false.
        mVideoHandler.removeCallbacksAndMessages(null);
        MMAdRewardVideo.RewardVideoAdListener rewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                videoAD = ad;
                if (showAd) {
                    showVideoAD();
                }
                rewardVideoRetryAttempt = 0;
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                rewardVideoRetryAttempt++;
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, rewardVideoRetryAttempt)));
                mVideoHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadVideoAD(false);
                    }
                }, delayMillis);

                // Only a load the player asked for reports failure to the game. Background
                // preloads and their retries fail silently.
                if (showAd && AppActivity.Instance != null) {
                    AppActivity.Instance.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("if(window.videoErrorCallback) {window.videoErrorCallback();}");
                        }
                    });

                }
            }
        };

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 1;
        adConfig.rewardName = "解锁";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(AppActivity.Instance);

        mAdRewardVideo.load(adConfig, rewardVideoAdListener);
    }

    public void showVideoAD() {
        AppActivity.Instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same take-and-clear as the interstitial, but with no interval. An empty slot
                // loads with showAd=true, so the player gets either the video or
                // videoErrorCallback.
                if (videoAD != null) {
                    MMRewardVideoAd videoAdTmp = videoAD;
                    videoAD = null;
                    playVideoAD(videoAdTmp);
                } else {
                    loadVideoAD(true);
                }
            }
        });

    }

    private void playVideoAD(MMRewardVideoAd videoAd) {
        // Maps outcomes to JavaScript: reward calls videoEndCallback(true), skip calls
        // videoEndCallback(false), and an error calls videoErrorCallback. The script nulls
        // window.videoEndCallback after calling it, so one play delivers one end result.
        videoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdReward(MMRewardVideoAd mmAd, MMAdReward mmAdReward) {
                if (AppActivity.Instance != null) {
                    // Runs on the GL thread because the Cocos JavaScript engine is driven from
                    // that thread, not the UI thread.
                    AppActivity.Instance.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("if(window.videoEndCallback) {window.videoEndCallback(true); window.videoEndCallback=null;}");
                        }
                    });
                }
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmAd) {

            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmAd) {
            }

            @Override
            public void onAdError(MMRewardVideoAd mmAd, MMAdError mmAdError) {
                if (AppActivity.Instance != null) {
                    AppActivity.Instance.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("if(window.videoErrorCallback) {window.videoErrorCallback();}");
                        }
                    });

                }
            }

            @Override
            public void onAdShown(MMRewardVideoAd mmAd) {

            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmAd) {

            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmAd) {
                if (AppActivity.Instance != null) {
                    AppActivity.Instance.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("if(window.videoEndCallback) {window.videoEndCallback(false); window.videoEndCallback=null;}");
                        }
                    });

                }
            }
        });

        videoAd.showAd(AppActivity.Instance);

        // Starts loading the next video right after showing, so the slot is usually full by the
        // next request.
        loadVideoAD(false);
    }


    public void showSplashAD(SplashActivity activity) {
        // No splash ad is loaded; the splash screen moves on to its next activity at once.
        activity.toNextActivity();

    }

    public static int getBannerHeight() {
        return 180;
    }
}
