package cn.callalin.yaohao.android;

import android.view.View;
import android.widget.RelativeLayout;

final class RecordQuerySecondFocusListener implements View.OnFocusChangeListener {
    final RecordQueryActivity activity;
    private final RelativeLayout layout;

    RecordQuerySecondFocusListener(final RecordQueryActivity recordQueryActivity, final RelativeLayout idLayout) {
        activity = recordQueryActivity;
        layout = idLayout;
    }

    /**
     * Only gaining focus highlights the id layout; losing focus does nothing here.
     */
    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            RecordQueryActivity.highlightInput(activity, layout);
        }

    }
}
