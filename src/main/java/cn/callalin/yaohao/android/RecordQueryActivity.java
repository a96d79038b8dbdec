/*
 * Query form for shortlist records in person or unit mode. A radio group sets unitMode, and
 * refreshLabels fills the dealer and name fields from the matching half of PresetSettings. The
 * static helpers saveInput and query take the activity and work on its package-private fields.
 * query validates the two fields, shows a non-cancelable progress dialog and runs RecordQueryTask
 * on a new thread. Click and focus handling go to listener classes constructed with this activity,
 * and queryHandler is a RecordQueryHandler built with it. Saving and querying are separate helpers
 * here, unlike in ExamineResultActivity.
 */
package cn.callalin.yaohao.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.yaohao.android.data.MyApplication;
import cn.callalin.yaohao.android.data.PresetSettings;
import cn.callalin.yaohao.android.dialog.AppUtils;

/**
 * 入围记录查询
 */
public class RecordQueryActivity extends Activity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Package-private so that classes built with this activity can read it. False, the default,
     * means person mode.
     */
    boolean unitMode;
    private TextView unitLabel;
    /**
     * Holds the dealer name in both modes; refreshLabels and saveInput pick the unit or the person
     * setting for it.
     */
    EditText buyerNameEdit;
    /**
     * Holds the person's name in person mode and the unit name in unit mode.
     */
    EditText unitNameEdit;
    ProgressDialog progressDialog;
    /**
     * The input row last highlighted; it is null until highlightInput first runs.
     */
    View focusedView;
    Handler queryHandler = new RecordQueryHandler(this);

    /**
     * Switching mode replaces the text in both fields with the saved values, so unsaved edits are
     * dropped.
     */
    private void refreshLabels() {
        PresetSettings presetSettings = MyApplication.getInstance().getPresetSettings();
        if (unitMode) {
            buyerNameEdit.setText(presetSettings.getUnitJingXiaoName());
            unitNameEdit.setText(presetSettings.getUnitName());
            unitLabel.setText("购车单位名称:");
        } else {
            buyerNameEdit.setText(presetSettings.getPersonJingXiaoName());
            unitNameEdit.setText(presetSettings.getPersonName());
            unitLabel.setText("姓名:");
        }
    }

    // 取消上一个输入框的选中背景，选中当前输入框
    static void highlightInput(RecordQueryActivity activity, View view) {
        // On the first call there is no earlier row to reset, so only the new view is highlighted.
        if (activity.focusedView != null) {
            activity.focusedView.setBackgroundResource(R.drawable.input_n);
        }
        view.setBackgroundResource(R.drawable.input_s);
        activity.focusedView = view;
    }

    final void showToast(final String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    // 保存当前填写的信息
    static void saveInput(RecordQueryActivity activity) {
        // Writes to the unit or the person settings according to unitMode at the time of the call,
        // then persists them with save.
        String buyerName = activity.buyerNameEdit.getText().toString();
        String unitName = activity.unitNameEdit.getText().toString();
        PresetSettings presetSettings = MyApplication.getInstance().getPresetSettings();
        if (activity.unitMode) {
            presetSettings.setUnitJingXiaoName(buyerName);
            presetSettings.setUnitName(unitName);
        } else {
            presetSettings.setPersonJingXiaoName(buyerName);
            presetSettings.setPersonName(unitName);
        }
        presetSettings.save();
    }

    // 校验输入后在后台线程查询
    static void query(RecordQueryActivity activity) {
        String buyerName = activity.buyerNameEdit.getText().toString();
        String unitName = activity.unitNameEdit.getText().toString();
        // The dealer name is checked first, then the name. The first blank one shows a toast and
        // stops the query.
        if (AppUtils.isBlank(buyerName)) {
            activity.showToast("经销商名称为空!");
        } else if (AppUtils.isBlank(unitName)) {
            activity.showToast("单位名称或者姓名为空！");
        } else {
            // The dialog is created once and reused, and it is not cancelable.
            if (activity.progressDialog == null) {
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setMessage("正在查询信息，请稍候！");
                activity.progressDialog.setCancelable(false);
            }
            activity.progressDialog.show();
            String requestType;
            if (activity.unitMode) {
                requestType = "unit";
                Log.i("RecordQueryActivity", "unit execute");
            } else {
                requestType = "person";
                Log.i("RecordQueryActivity", "person execute");
            }
            // requestType and the two field values are passed to the task, which runs on its own
            // thread.
            new Thread(new RecordQueryTask(activity, requestType, buyerName, unitName)).start();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Any id other than the unit radio selects person mode.
        if (id == R.id.unit) {
            unitMode = true;
            refreshLabels();
        } else {
            unitMode = false;
            refreshLabels();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_query);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        unitLabel = (TextView) findViewById(R.id.unit_view);
        buyerNameEdit = (EditText) findViewById(R.id.buyer_name);
        unitNameEdit = (EditText) findViewById(R.id.unit_name);
        RelativeLayout bLayout = (RelativeLayout) findViewById(R.id.buyer_layout);
        RelativeLayout uLayout = (RelativeLayout) findViewById(R.id.unit_layout);

        Button queryButton = (Button) findViewById(R.id.query_btn);
        // The query button's click handling goes to a RecordQueryClickListener constructed with
        // this activity.
        queryButton.setOnClickListener(new RecordQueryClickListener(this));
        buyerNameEdit.setOnFocusChangeListener(new RecordQueryFocusListener(this, bLayout));
        unitNameEdit.setOnFocusChangeListener(new RecordQuerySecondFocusListener(this, uLayout));
        // Loads the person-mode values, because unitMode starts as false.
        refreshLabels();
    }
}
