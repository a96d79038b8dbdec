/*
 * A settings-style list of rows covering feedback, share, an update check, the license, about, and
 * two external links. Each row is a RelativeLayout registered in onCreate with this activity as
 * its click listener. onClick dispatches on the view id and, through AppUtils or UpdateManager,
 * opens an activity, shows the share dialog, starts an update check or opens a URL. updateHandler
 * is handed to UpdateManager for the update check.
 */
package cn.callalin.yaohao.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import cn.callalin.yaohao.android.dialog.AppUtils;
import cn.callalin.yaohao.android.update.UpdateManager;

/**
 * 更多
 */
public class MoreActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Bound to the thread that constructs the activity and passed to UpdateManager on each update
	 * check.
	 */
	private Handler updateHandler = new Handler();

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			//意见回馈
			case R.id.present_layout:{
				AppUtils.startActivity(this, PresentActivity.class);
				break;
			}
			//推荐好友
			case R.id.share_layout:{
				AppUtils.showShareDialog(this);
				break;
			}
			//检查更新
			case R.id.update_layout:{
				UpdateManager.getInstance().checkUpdateWithProgress(this, updateHandler);
				break;
			}
			//使用许可
			case R.id.agreement_layout:{
				AppUtils.startActivity(this, PrivacyAgreement.class);
				break;
			}
			//关于我们
			case R.id.about_layout:{
				AppUtils.startActivity(this, AboutActivity.class);
				break;
			}
			//更多软件
			case R.id.more_soft_layout:{
				AppUtils.openUrl(this, "http://m.vendor.example/");
				break;
			}
			//米聊
			case R.id.miliao_layout:{
				// This is the last case, so control leaves the switch after the link is opened.
				AppUtils.openUrl(this, "http://www.miliao.com");
			}
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.more);
		RelativeLayout presentLayout = (RelativeLayout) findViewById(R.id.present_layout);
		RelativeLayout shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
		RelativeLayout updateLayout = (RelativeLayout) findViewById(R.id.update_layout);
		RelativeLayout agreementLayout = (RelativeLayout) findViewById(R.id.agreement_layout);
		RelativeLayout aboutLayout = (RelativeLayout) findViewById(R.id.about_layout);
		RelativeLayout moreSoftLayout = (RelativeLayout) findViewById(R.id.more_soft_layout);
		RelativeLayout miliaoLayout = (RelativeLayout) findViewById(R.id.miliao_layout);
		
		presentLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		agreementLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		moreSoftLayout.setOnClickListener(this);
		miliaoLayout.setOnClickListener(this);
	}
}
