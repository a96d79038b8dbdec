/*
 * Focus listener that asks ExamineResultActivity.highlightInput to highlight the layout it was
 * built with whenever its input gains focus.
 */
package cn.callalin.yaohao.android;

import android.view.View;
import android.widget.RelativeLayout;

final class ExamineResultSecondFocusListener implements View.OnFocusChangeListener {
    final ExamineResultActivity activity;
    /**
     * The row highlighted on focus; the caller picks it when building the listener.
     */
    private final RelativeLayout layout;

    ExamineResultSecondFocusListener(final ExamineResultActivity examineResultActivity,
            final RelativeLayout codeLayout) {
        activity = examineResultActivity;
        layout = codeLayout;
    }

    /**
     * Only gaining focus highlights the code row; losing focus does nothing here.
     */
    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            ExamineResultActivity.highlightInput(activity, layout);
        }

    }
}
