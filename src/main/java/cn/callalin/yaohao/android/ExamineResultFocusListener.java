/*
 * Focus listener that, when its input gains focus, asks ExamineResultActivity.highlightInput to
 * highlight the layout given at construction.
 */
package cn.callalin.yaohao.android;

import android.view.View;
import android.widget.RelativeLayout;

final class ExamineResultFocusListener implements View.OnFocusChangeListener {
    final ExamineResultActivity activity;
    /**
     * The row to highlight, chosen by whoever builds this listener and independent of the view
     * that gains focus.
     */
    private final RelativeLayout layout;

    ExamineResultFocusListener(final ExamineResultActivity examineResultActivity, final RelativeLayout nameLayout) {
        activity = examineResultActivity;
        layout = nameLayout;
    }

    /**
     * Only gaining focus highlights the name row; losing focus does nothing here.
     */
    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            ExamineResultActivity.highlightInput(activity, layout);
        }

    }
}
