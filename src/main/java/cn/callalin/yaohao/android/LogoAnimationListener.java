/*
 * Animation listener for the logo screen: when the animation ends, it opens BeiJingYaoHaoActivity
 * and finishes the logo activity. Start and repeat events are ignored.
 */
package cn.callalin.yaohao.android;

import android.content.Intent;
import android.view.animation.Animation;

final class LogoAnimationListener implements Animation.AnimationListener {
    final LogoActivity activity;
    
    LogoAnimationListener(final LogoActivity logoActivity) {
         activity = logoActivity;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // 动画结束后，启动主页面
        final Intent intent = new Intent(activity, BeiJingYaoHaoActivity.class);
        activity.startActivity(intent);
        // Finishing takes the logo screen off the back stack, so Back from the main page does not
        // return to it.
        activity.finish();
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
