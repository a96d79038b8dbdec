/*
 * Focus listener that moves the selection highlight to the layout it was built with: the old
 * selectedView goes back to input_n, and this layout gets input_s and becomes selectedView.
 */
package cn.callalin.yaohao.android;

import android.view.View;
import android.widget.RelativeLayout;

final class SucessCodeLayoutFocusListener implements View.OnFocusChangeListener {
    final SucessCodeActivity activity;
    private final RelativeLayout layout;

    SucessCodeLayoutFocusListener(final SucessCodeActivity queryActivity, final RelativeLayout codeLayout) {
        activity = queryActivity;
        layout = codeLayout;
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            // selectedView is shared with SucessCodeFocusListener, so only one row is highlighted
            // at a time.
            if (activity.selectedView != null) {
                activity.selectedView.setBackgroundResource(R.drawable.input_n);
            }
            layout.setBackgroundResource(R.drawable.input_s);
            activity.selectedView = layout;
        }

    }
}
