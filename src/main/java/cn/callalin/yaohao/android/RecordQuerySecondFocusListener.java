package cn.callalin.yaohao.android;

import android.view.View;
import android.widget.RelativeLayout;

final class RecordQuerySecondFocusListener implements View.OnFocusChangeListener {
    final RecordQueryActivity activity;
    private final RelativeLayout layout;

    RecordQuerySecondFocusListener(final RecordQueryActivity recordQueryActivity, final RelativeLayout unitLayout) {
        activity = recordQueryActivity;
        layout = unitLayout;
    }

    /**
     * Only gaining focus highlights the unit or name row; losing focus does nothing here.
     */
    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            RecordQueryActivity.highlightInput(activity, layout);
        }

    }
}
