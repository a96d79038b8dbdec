/*
 * Qualification screen with one guide button. Its click handling is passed to a
 * QualificationClickListener built with this activity.
 */
package cn.callalin.yaohao.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

/**
 * 资格查询
 */
public class QualificationActivity extends Activity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.qualification);
        Button button = (Button) findViewById(R.id.guide);
        button.setOnClickListener(new QualificationClickListener(this));
    }

}
