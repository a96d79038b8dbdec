/*
 * Shows a static about screen by inflating the drive_about layout when the activity is created,
 * and it keeps no state of its own.
 */
package cn.callalin.yaohao.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * 关于
 */
public class AboutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drive_about);
	}

}
