/*
 * Click listener that forwards every click to the static PresentActivity.submit, passing the
 * activity it was built with.
 */
package cn.callalin.yaohao.android;

import android.view.View;

final class PresentSubmitClickListener implements View.OnClickListener {
    final PresentActivity activity;

    PresentSubmitClickListener(final PresentActivity presentActivity) {
        activity = presentActivity;
    }

    @Override
    public final void onClick(final View view) {
        // All submit logic lives in PresentActivity.submit.
        PresentActivity.submit(activity);
    }
}
