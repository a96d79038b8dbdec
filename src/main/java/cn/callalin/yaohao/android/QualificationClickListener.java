/*
 * Click listener for QualificationActivity that opens GuideActivity through
 * AppUtils.startActivity, whichever view was tapped.
 */
package cn.callalin.yaohao.android;

import android.view.View;

import cn.callalin.yaohao.android.dialog.AppUtils;

final class QualificationClickListener implements View.OnClickListener {
    final QualificationActivity activity;
    
    QualificationClickListener(final QualificationActivity qualificationActivity) {
        activity = qualificationActivity;
    }

    @Override
    public final void onClick(final View view) {
        AppUtils.startActivity(activity, GuideActivity.class);
    }
}
