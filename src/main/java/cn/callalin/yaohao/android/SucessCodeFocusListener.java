/*
 * Focus listener for the buyer name input: when it gains focus, it sets the previously selected
 * row back to the normal background and marks the activity's nameLayout as selected.
 */
package cn.callalin.yaohao.android;

import android.view.View;

final class SucessCodeFocusListener implements View.OnFocusChangeListener {
    final SucessCodeActivity activity;
    
    SucessCodeFocusListener(final SucessCodeActivity sucessCodeActivity) {
        activity = sucessCodeActivity;
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            // selectedView is null until the first row gains focus.
            if (activity.selectedView != null) {
                activity.selectedView.setBackgroundResource(R.drawable.input_n);
            }
            activity.nameLayout.setBackgroundResource(R.drawable.input_s);
            activity.selectedView = activity.nameLayout;
        }

    }
}
