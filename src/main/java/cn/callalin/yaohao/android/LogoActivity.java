/*
 * Splash screen in fullscreen mode: the logo fades from 10% to full opacity over one second, and a
 * LogoAnimationListener built with this activity receives the animation's events.
 */
package cn.callalin.yaohao.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * logo页
 */
public class LogoActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ImageView imageView = (ImageView) findViewById(R.id.logo);
		AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
		aa.setDuration(1000l);
		imageView.startAnimation(aa);
		// The listener is attached after startAnimation, but this is still inside onCreate, before
		// any frame is drawn, so it is in place before the animation begins.
		aa.setAnimationListener(new LogoAnimationListener(this));
	}

}
