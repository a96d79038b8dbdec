/*
 * Screen that queries by period (qihao) and application code, in person or unit mode chosen by a
 * radio group. Switching mode reloads the saved inputs for that mode from PresetSettings. Tapping
 * the period row opens a pick-list dialog. The query button saves the inputs, validates them,
 * shows progressDialog and starts a background task. The task replies through handler, a
 * SucessCodeHandler, which closes progressDialog and shows the result.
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
 * 申办指标查询Activity
 */
public class SucessCodeActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private EditText buyerNameEdit;

    private EditText codeNameEdit;

    ProgressDialog progressDialog;

    TextView qihaoText;

    /**
     * False means person mode. True hides the name row and switches to the unit settings and the
     * unit query task.
     */
    private boolean unitMode;

    /**
     * The input row now drawn with the selected background; the focus listeners set it back to
     * normal before highlighting a new row.
     */
    View selectedView;

    RelativeLayout nameLayout;

    /**
     * Created in the constructor, which runs on the main thread, so messages posted from the query
     * threads are handled on that thread.
     */
    Handler handler;

    public SucessCodeActivity() {
        handler = new SucessCodeHandler(this);
    }

    /**
     * 展现模式不一样的时候，进行的一些界面的调整
     */
    private void refreshViews() {
        PresetSettings settings = MyApplication.getInstance().getPresetSettings();

        // Unit mode leaves buyerNameEdit's text in place; the name row is only hidden, and the
        // unit query never reads it.
        if (unitMode) {
            qihaoText.setText(settings.getUnitQihao());
            codeNameEdit.setText(settings.getUnitCode());
            nameLayout.setVisibility(View.GONE);
        } else {
            qihaoText.setText(settings.getPersonQihao());
            buyerNameEdit.setText(settings.getPersonName());
            codeNameEdit.setText(settings.getPersonCode());
            nameLayout.setVisibility(View.VISIBLE);
        }

    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the unit button, including -1 when the group is cleared,
        // selects person mode.
        if (checkedId == R.id.unit) {
            unitMode = true;
            refreshViews();
        } else {
            unitMode = false;
            refreshViews();
        }

    }

    @Override
    public synchronized void onClick(View v) {
        switch (v.getId()) {
        // Opens a dialog that lists the periods for the current mode; picking one writes it into
        // qihaoText.
        case R.id.qihao_layout:
            View view = View.inflate(this, R.layout.qihao_list, null);
            List<String> items = new ArrayList<String>();
            ListView list = (ListView) view.findViewById(R.id.qihao_list);

            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("请选择期号").setView(view);
            Dialog dialog = builder.create();

            // The list is loaded on every click, so it always matches the current mode.
            if (unitMode) {
                items.addAll(LotteryDataLoader.loadUnitData());

            } else {
                items.addAll(LotteryDataLoader.loadPersonData());
            }
            // The listener gets the same items list the adapter shows, so the clicked position
            // lines up with its entry.
            list.setOnItemClickListener(new SucessCodeItemClickListener(this, items, dialog));
            list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, items));
            dialog.show();

            break;

        case R.id.query_btn:
            String buyerName = buyerNameEdit.getText().toString();
            String qiHao = qihaoText.getText().toString();
            String code = codeNameEdit.getText().toString();

            // Inputs are saved before validation, so even invalid values are kept and come back on
            // the next refreshViews.
            PresetSettings presetSettings = MyApplication.getInstance().getPresetSettings();

            if (unitMode) {
                presetSettings.setUnitCode(code);
                presetSettings.setUnitQihao(qiHao);
            } else {
                presetSettings.setPersonName(buyerName);
                presetSettings.setPersonCode(code);
                presetSettings.setPersonQihao(qiHao);
            }
            presetSettings.save();

            final String qihao = qihaoText.getText().toString();
            String name = buyerNameEdit.getText().toString();
            String code2 = codeNameEdit.getText().toString();

            // The checks run in this order: period blank, code blank, code format, then name blank
            // (person mode only). The first failure shows a toast and returns without starting a
            // query.
            if (AppUtils.isBlank(qihao)) {
                showToast("期号不能为空!");
                return;
            }

            if (AppUtils.isBlank(code2)) {
                showToast("申请编码不能为空！");
                return;
            }

            // The code must also be 13 digits.
            if (!AppUtils.isApplyCode(code2)) {
                showToast("申请编码格式不正确！");
                return;
            }

            if (!unitMode && AppUtils.isBlank(name)) {
                showToast("姓名不能为空！");
                return;
            }

            // Created once and reused; setCancelable(false) keeps it on screen until the handler
            // dismisses it.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);

                progressDialog.setMessage("正在查询信息，请稍候！");
                progressDialog.setCancelable(false);
            }
            progressDialog.show();

            // Each query starts a fresh thread; the unit task takes no name.
            if (unitMode) {
                Log.i("SucessCodeActivity", "unit execute");
                new Thread(new SucessCodeUnitQueryTask(this, qihao, code2)).start();
            } else {
                Log.i("SucessCodeActivity", "person execute");
                new Thread(new SucessCodePersonQueryTask(this, qihao, code2, name)).start();
            }

            break;

        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_query);

        Button queryBtn = (Button) findViewById(R.id.query_btn);
        queryBtn.setOnClickListener(this);

        RadioGroup radioGroup = (RadioGroup) this.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);

        nameLayout = (RelativeLayout) this.findViewById(R.id.name_layout);

        RelativeLayout codeLayout = (RelativeLayout) this.findViewById(R.id.code_layout);

        RelativeLayout qihaoLayout = (RelativeLayout) this.findViewById(R.id.qihao_layout);
        qihaoLayout.setOnClickListener(this);
        // All three rows share this onClick, but only the period row has a case, so clicks on the
        // name and code rows fall through to default.
        nameLayout.setOnClickListener(this);
        codeLayout.setOnClickListener(this);

        buyerNameEdit = (EditText) this.findViewById(R.id.buyer_name);
        codeNameEdit = (EditText) this.findViewById(R.id.code_name);

        qihaoText = (TextView) this.findViewById(R.id.qihao_name);

        //监听焦点变化，改变背景
        buyerNameEdit.setOnFocusChangeListener(new SucessCodeFocusListener(this));
        codeNameEdit.setOnFocusChangeListener(new SucessCodeLayoutFocusListener(this, codeLayout));

        // unitMode starts false, so this first call fills the person-mode fields.
        refreshViews();

    }
}
