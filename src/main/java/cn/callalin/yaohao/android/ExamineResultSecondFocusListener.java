package cn.callalin.yaohao.android;

import android.view.View;
import android.widget.RelativeLayout;

final class ExamineResultSecondFocusListener implements View.OnFocusChangeListener {
    final ExamineResultActivity activity;
    private final RelativeLayout layout;

    ExamineResultSecondFocusListener(final ExamineResultActivity examineResultActivity,
            final RelativeLayout bookingLayout) {
        activity = examineResultActivity;
        layout = bookingLayout;
    }

    /**
     * Only gaining focus highlights the booking layout; losing focus does nothing here.
     */
    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            ExamineResultActivity.highlightInput(activity, layout);
        }

    }
}
