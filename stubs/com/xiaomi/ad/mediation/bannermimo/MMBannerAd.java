// Stand-in for a loaded Xiaomi banner: a placeholder strip with a close control, put into the config's container.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd {

    public interface AdBannerActionListener {
        void onAdDismissed();

        void onAdClicked();

        void onAdShow();

        void onAdRenderFail(int code, String message);
    }

    private final MMAdConfig config;
    private View view;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(AdBannerActionListener listener) {
        Activity activity = config.activity;
        if (activity == null || activity.isFinishing() || config.bannerContainer == null) {
            listener.onAdRenderFail(-1, "no activity or container to show in");
            return;
        }
        // This stub draws a fixed placeholder strip with a close button instead of the ad the real
        // SDK serves.
        LinearLayout banner = new LinearLayout(activity);
        banner.setBackgroundColor(0xFFFFE082);
        TextView text = new TextView(activity);
        text.setText("横幅广告");
        text.setTextColor(Color.BLACK);
        banner.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            destroy();
            listener.onAdDismissed();
        });
        banner.addView(close);
        config.bannerContainer.addView(banner,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view = banner;
        listener.onAdShow();
    }

    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
