/*
 * Main menu screen. Six buttons each open one query or info screen through AppUtils.startActivity,
 * and an options menu offers about, share, an update check, an external link and exit. All six
 * buttons share this activity as their single click listener, so onClick dispatches by view id. On
 * creation it sets the bottom margin of the extra layout from ScreenUtil and starts an update
 * check that is handed updateHandler. Back-key handling uses exitPending: onResume arms it, the
 * first back press shows a toast and disarms it, and the next back press falls through to the
 * default behaviour.
 */
package cn.callalin.yaohao.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.callalin.yaohao.android.dialog.AppUtils;
import cn.callalin.yaohao.android.dialog.ScreenUtil;
import cn.callalin.yaohao.android.update.UpdateManager;

/**
 * 主接口
 */
public class BeiJingYaoHaoActivity extends Activity implements View.OnClickListener {
    /**
     * Bound to the thread that constructs the activity; the same handler is passed to
     * UpdateManager for the check in onCreate and for the one started from menu item 2.
     */
    private Handler updateHandler = new Handler();
    /**
     * Set true on each onResume and cleared by the first back press, so only a second consecutive
     * back press reaches the default handling.
     */
    private boolean exitPending;

    @Override
    public void onClick(View view) {
        // Ids with no matching case leave the switch without doing anything.
        switch (view.getId()) {
            case R.id.record_query: {
                // 入围记录查询
                AppUtils.startActivity(this, RecordQueryActivity.class);
                break;
            }
            case R.id.examine_query: {
                // 审核结果查询
                AppUtils.startActivity(this, ExamineResultActivity.class);
                break;
            }
            case R.id.sucess_code_query: {
                // 中签查询
                AppUtils.startActivity(this, SucessCodeActivity.class);
                break;
            }
            case R.id.qualifition_query: {
                // 资格查询
                AppUtils.startActivity(this, QualificationActivity.class);
                break;
            }
            case R.id.tuijian_btn: {
                // 推荐
                AppUtils.startActivity(this, TuijianActivity.class);
                break;
            }
            case R.id.more_btn: {
                // 更多
                AppUtils.startActivity(this, MoreActivity.class);
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        Button record_query_btn = (Button) findViewById(R.id.record_query);
        Button sucess_code_query_btn = (Button) findViewById(R.id.sucess_code_query);
        Button examine_query_btn = (Button) findViewById(R.id.examine_query);
        Button qualifition_query_btn = (Button) findViewById(R.id.qualifition_query);
        Button tuijian_btn = (Button) findViewById(R.id.tuijian_btn);
        Button more_btn = (Button) findViewById(R.id.more_btn);

        record_query_btn.setOnClickListener(this);
        sucess_code_query_btn.setOnClickListener(this);
        examine_query_btn.setOnClickListener(this);
        qualifition_query_btn.setOnClickListener(this);
        tuijian_btn.setOnClickListener(this);
        more_btn.setOnClickListener(this);

        LinearLayout layout = (LinearLayout) findViewById(R.id.extra_layout);
        // The cast requires the extra layout's parent to be a RelativeLayout; with any other
        // parent this line throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        int buttonMarginBottom = ScreenUtil.calculateBottomMargin(this);
        // The params object is changed in place; during onCreate the view has not been laid out
        // yet, so the new margin is used by the first layout pass.
        params.bottomMargin = buttonMarginBottom;

        // Uses checkForUpdate here, whereas menu item 2 uses checkUpdateWithProgress with the same
        // handler.
        UpdateManager.getInstance().checkForUpdate(this, updateHandler);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 0 to 4 are the values matched by the switch in onOptionsItemSelected, so an id
        // changed here must be changed there as well.
        menu.add(0, 0, 0, "关于").setIcon(android.R.drawable.ic_menu_info_details);
        menu.add(0, 1, 1, "推荐好友").setIcon(android.R.drawable.ic_menu_share);
        menu.add(0, 2, 2, "检查更新").setIcon(android.R.drawable.ic_menu_rotate);
        menu.add(0, 3, 3, "更多软件").setIcon(android.R.drawable.ic_menu_more);
        menu.add(0, 4, 4, "退出").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: after onResume exitPending is true, so the first back press shows the toast,
        // sets it to false and consumes the event. A second press reaches super and closes the
        // screen. Leaving and returning re-arms the guard through onResume.
        if (keyCode == KeyEvent.KEYCODE_BACK && exitPending) {
            Toast.makeText(this, "再按一次退出程序！", Toast.LENGTH_SHORT).show();
            exitPending = false;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is ignored; this method returns true for every item, including ids
        // no case matches.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            // 关于
            case 0: {
                AppUtils.startActivity(this, AboutActivity.class);
                break;
            }
            // 推荐好友
            case 1: {
                AppUtils.showShareDialog(this);
                break;
            }
            // 检查更新
            case 2: {
                UpdateManager.getInstance().checkUpdateWithProgress(this, updateHandler);
                break;
            }
            // 更多软件
            case 3: {
                AppUtils.openUrl(this, "http://m.vendor.example/");
                break;
            }
            // 退出
            case 4: {
                finish();
                break;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        // Re-arms the double-press exit guard each time the screen comes back to the foreground.
        exitPending = true;
        super.onResume();
    }

}
