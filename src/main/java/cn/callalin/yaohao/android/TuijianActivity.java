/*
 * Screen with two introduction links and two download buttons, each opening a fixed web address
 * through AppUtils.openUrl. onCreate binds all four views to this activity's onClick, which picks
 * the address by view id.
 */
package cn.callalin.yaohao.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.yaohao.android.dialog.AppUtils;

/**
 * 推荐应用的介绍与下载
 */

public class TuijianActivity extends Activity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Any other id falls through to default and does nothing.
        switch (v.getId()) {
        case R.id.secretary_introduce:
            // The secretary pair opens an introduction page and an APK download; the jk pair below
            // works the same way.
            AppUtils.openUrl(this, "http://www.app-one.example");
            break;
        case R.id.download_secretary:
            AppUtils.openUrl(this, "http://www.app-one.example/download/app_one_android.apk");

            break;
        case R.id.jk_introduce:
            AppUtils.openUrl(this, "http://www.app-two.example");
            break;
        case R.id.download_jk:
            AppUtils.openUrl(this, "http://app-two.example/download/AppTwo_android.apk");
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.software_download);
        // The layout must contain all four ids; if one is missing, findViewById returns null and
        // the matching setOnClickListener call below throws.
        Button secretaryDownLoad = (Button) findViewById(R.id.download_secretary);
        Button jkDownLoad = (Button) findViewById(R.id.download_jk);
        TextView secretaryIntroduce = (TextView) findViewById(R.id.secretary_introduce);
        TextView jkIntroduce = (TextView) findViewById(R.id.jk_introduce);

        secretaryIntroduce.setOnClickListener(this);
        jkIntroduce.setOnClickListener(this);

        secretaryDownLoad.setOnClickListener(this);
        jkDownLoad.setOnClickListener(this);

    }
}
