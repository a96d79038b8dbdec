/*
 * Form for querying examine results for a person or a unit. A radio group switches unitMode, and
 * refreshLabels refills the period label and the name and code fields from the matching half of
 * PresetSettings. Pressing the query button writes the current inputs back into PresetSettings and
 * saves them, validates them, shows a non-cancelable progress dialog, and runs
 * ExamineResultQueryTask with this activity on a new thread. Tapping the period row opens a dialog
 * listing periods from LotteryDataLoader. The package-private fields and highlightInput can be
 * reached by the helper listener and handler classes that are constructed with this activity.
 */
package cn.callalin.yaohao.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.yaohao.android.data.MyApplication;
import cn.callalin.yaohao.android.data.PresetSettings;
import cn.callalin.yaohao.android.dialog.AppUtils;
import cn.callalin.yaohao.android.dialog.LotteryDataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核结果查询
 */
public class ExamineResultActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Created on the first query that passes validation and reused after that. It is not
     * cancelable, so the user cannot dismiss it from this screen.
     */
    ProgressDialog progressDialog;
    /**
     * The input row currently drawn with the selected background; it is null until the first
     * highlight.
     */
    View focusedView;
    /**
     * Defaults to false, so the person fields are shown until the unit radio is checked.
     */
    private boolean unitMode;
    private TextView buyerLabel;
    private EditText nameEdit;
    private EditText codeEdit;
    /**
     * The period is shown in a TextView rather than an EditText, so it is not typed in here;
     * refreshLabels sets it from the saved settings.
     */
    TextView qihaoLabel;
    Handler resultHandler = new ExamineResultHandler(this);

    /**
     * Overwrites whatever is in the name and code fields with the saved values for the selected
     * mode, so switching mode drops edits that have not been saved by a query.
     */
    private void refreshLabels() {
        PresetSettings presetSettings = MyApplication.getInstance().getPresetSettings();
        if (unitMode) {
            qihaoLabel.setText(presetSettings.getUnitQihao());
            nameEdit.setText(presetSettings.getUnitName());
            codeEdit.setText(presetSettings.getUnitCode());
            buyerLabel.setText("单位名称:");
        } else {
            qihaoLabel.setText(presetSettings.getPersonQihao());
            nameEdit.setText(presetSettings.getPersonName());
            codeEdit.setText(presetSettings.getPersonCode());
            buyerLabel.setText("姓名:");
        }
    }

    // 取消上一个输入框的选中背景，选中当前输入框
    static void highlightInput(ExamineResultActivity activity, View view) {
        // On the first call focusedView is null, so only the new view gets the selected
        // background.
        if (activity.focusedView != null) {
            activity.focusedView.setBackgroundResource(R.drawable.input_n);
        }
        view.setBackgroundResource(R.drawable.input_s);
        activity.focusedView = view;
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Any checked id other than the unit radio selects person mode; that includes -1, which is
        // reported when the group is cleared.
        if (id == R.id.unit) {
            unitMode = true;
            refreshLabels();
        } else {
            unitMode = false;
            refreshLabels();
        }
    }

    @Override
    public synchronized void onClick(View view) {
        switch (view.getId()) {
            case R.id.query_btn: {
                String qihao = qihaoLabel.getText().toString();
                String code = codeEdit.getText().toString();
                String name = nameEdit.getText().toString();
                // The inputs are saved before they are validated, so rejected values such as an
                // empty name are still stored for the selected mode.
                PresetSettings presetSettings = MyApplication.getInstance().getPresetSettings();
                if (unitMode) {
                    presetSettings.setUnitQihao(qihao);
                    presetSettings.setUnitName(name);
                    presetSettings.setUnitCode(code);
                } else {
                    presetSettings.setPersonQihao(qihao);
                    presetSettings.setPersonName(name);
                    presetSettings.setPersonCode(code);
                }
                presetSettings.save();
                // The values are read again from the views after saving, and these are the ones
                // that are validated and sent.
                qihao = qihaoLabel.getText().toString();
                name = nameEdit.getText().toString();
                code = codeEdit.getText().toString();

                // Checks run in the order period, name, code, then code format. The first failure
                // shows a toast and returns before the dialog is shown or a thread is started.
                if (AppUtils.isBlank(qihao)) {
                    showToast("期号为空！");
                    return;
                }

                if (AppUtils.isBlank(name)) {
                    showToast("姓名或者单位名称不能为空！");
                    return;
                }
                if (AppUtils.isBlank(code)) {
                    showToast("申请编码不能为空！");
                    return;
                }
                // The code is accepted only if it is 13 digits.
                if (!AppUtils.isApplyCode(code)) {
                    showToast("申请编码格式不正确！");
                    return;
                }

                // Built lazily once and reused for later queries.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("正在查询信息，请稍候！");
                    progressDialog.setCancelable(false);
                }
                progressDialog.show();

                String requestType;
                if (unitMode) {
                    Log.i("ExamineResultActivity", "unit execute");
                    requestType = "unit";
                } else {
                    Log.i("ExamineResultActivity", "person execute");
                    requestType = "person";
                }
                // The query runs off the UI thread; requestType is "unit" or "person" according to
                // unitMode at the moment of the click.
                new Thread(new ExamineResultQueryTask(this, requestType, qihao, code, name)).start();
                break;
            }
            case R.id.qihao_layout: {
                // Inflates a fresh list and builds a new dialog on every tap of the period row.
                View content = View.inflate(this, R.layout.qihao_list, null);
                ListView listView = (ListView) content.findViewById(R.id.qihao_list);
                List<String> list = new ArrayList<String>();
                final Dialog dialog = new AlertDialog.Builder(this).setTitle("请选择期号").setView(content).create();
                if (unitMode) {
                    // The options come from the unit or the person list in LotteryDataLoader,
                    // according to the current mode.
                    list.addAll(LotteryDataLoader.loadUnitData());
                } else {
                    list.addAll(LotteryDataLoader.loadPersonData());
                }
                // The listener is given the same list that backs the adapter, so a clicked
                // position indexes into it. It is also given the dialog.
                listView.setOnItemClickListener(new ExamineResultItemClickListener(this, list, dialog));
                listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, list));
                dialog.show();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.examine_result_query);
        Button queryButton = (Button) findViewById(R.id.query_btn);
        queryButton.setOnClickListener(this);

        RelativeLayout qlayout = (RelativeLayout) findViewById(R.id.qihao_layout);
        // The name and code rows are registered with this listener but have no case in onClick, so
        // tapping them reaches the default branch and does nothing.
        RelativeLayout nameLayout = (RelativeLayout) findViewById(R.id.name_layout);
        RelativeLayout codeLayout = (RelativeLayout) findViewById(R.id.code_layout);
        qlayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        codeLayout.setOnClickListener(this);

        buyerLabel = (TextView) findViewById(R.id.buyer_view);
        nameEdit = (EditText) findViewById(R.id.buyer_name);
        codeEdit = (EditText) findViewById(R.id.code_name);
        qihaoLabel = (TextView) findViewById(R.id.qihao_name);

        // 初始化单位/个人radio
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);

        // 设置输入框的焦点监听
        nameEdit.setOnFocusChangeListener(new ExamineResultFocusListener(this, nameLayout));
        codeEdit.setOnFocusChangeListener(new ExamineResultSecondFocusListener(this, codeLayout));

        // 初始化此时的填写信息
        refreshLabels();
    }
}
