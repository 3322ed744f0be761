package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cocos.analytics.CAAgent;

import org.cocos2dx.javascript.chuanshanjia.BannerVideo;
import org.cocos2dx.javascript.chuanshanjia.CSJSplashVideo;
import org.cocos2dx.javascript.chuanshanjia.InteractionExpress;
import org.cocos2dx.javascript.chuanshanjia.RewardVideo;
import org.cocos2dx.javascript.chuanshanjia.TTAdManagerHolder;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: shows the splash screen, then the game layout with its banner container,
 * and sets every ad class and the analytics agent going.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTAdManagerHolder.init();
        CAAgent.sharedInstance().init(this);

        // Splash screen: the placeholder picture, with the ad's container above it.
        FrameLayout splashLayout = new FrameLayout(this);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.splash);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout splashContainer = new FrameLayout(this);
        splashLayout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        splashLayout.addView(splashContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(splashLayout);

        // Game layout, shown once the splash ends: the banner container sits at the bottom.
        RelativeLayout gameLayout = new RelativeLayout(this);
        RelativeLayout bannerContainer = new RelativeLayout(this);
        bannerContainer.setVisibility(View.GONE);
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        gameLayout.addView(bannerContainer, bannerParams);

        new CSJSplashVideo(this, splashContainer, imageView, gameLayout).loadSplashAd();
        BannerVideo.init(this, bannerContainer, TTAdManagerHolder.get().createAdNative(this));
        InteractionExpress.init(this, this);
        RewardVideo.init(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CAAgent.sharedInstance().getEventReporter().destroy();
    }
}
