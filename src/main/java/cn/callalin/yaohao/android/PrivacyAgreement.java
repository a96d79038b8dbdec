/*
 * Displays the license text read from the bundled agreement.txt asset in a TextView. The asset is
 * read synchronously on the UI thread during onCreate.
 */
package cn.callalin.yaohao.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.callalin.yaohao.android.dialog.AppUtils;

/**
 * 使用许可协议
 */
public class PrivacyAgreement extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drive_agreement);
		final String text = AppUtils.readAsset(this, "agreement.txt");
		final TextView agreementView = (TextView) findViewById(R.id.agreement);
		agreementView.setText(text);
	}
}
