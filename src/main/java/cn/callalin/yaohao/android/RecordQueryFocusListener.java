/*
 * Focus listener that highlights its row through RecordQueryActivity.highlightInput when its input
 * gains focus.
 */
package cn.callalin.yaohao.android;

import android.view.View;
import android.widget.RelativeLayout;

final class RecordQueryFocusListener implements View.OnFocusChangeListener {
    final RecordQueryActivity activity;
    /**
     * The row passed in at construction; this is the only row the listener ever highlights.
     */
    private final RelativeLayout layout;

    RecordQueryFocusListener(final RecordQueryActivity recordQueryActivity, final RelativeLayout buyerLayout) {
        activity = recordQueryActivity;
        layout = buyerLayout;
    }

    /**
     * Only gaining focus highlights the dealer row; losing focus does nothing here.
     */
    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            // highlightInput is a static helper, so the activity is passed in explicitly.
            RecordQueryActivity.highlightInput(activity, layout);
        }

    }
}
