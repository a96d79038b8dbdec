package cn.callalin.yaohao.android;

import android.view.View;

final class RecordQueryClickListener implements View.OnClickListener {
    final RecordQueryActivity activity;
    
    RecordQueryClickListener(final RecordQueryActivity recordQueryActivity) {
        activity = recordQueryActivity;
    }

    @Override
    public final void onClick(final View view) {
        // Each click saves the inputs and then starts a query, in that order.
        RecordQueryActivity.saveInput(activity);

        RecordQueryActivity.query(activity);
    }
}
