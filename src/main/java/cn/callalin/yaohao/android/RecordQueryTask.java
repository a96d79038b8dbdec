package cn.callalin.yaohao.android;

import cn.callalin.yaohao.android.dialog.AppUtils;
import cn.callalin.yaohao.android.dialog.LotteryApi;
import cn.callalin.yaohao.android.model.Label;

final class RecordQueryTask implements Runnable {
    final RecordQueryActivity activity;
    private final String type;
    private final String dealer;
    private final String name;
    
    RecordQueryTask(final RecordQueryActivity recordQueryActivity, final String typeValue, final String dealerValue, final String nameValue) {
        activity = recordQueryActivity;
        type = typeValue;
        dealer = dealerValue;
        name = nameValue;
    }

    /**
     * The filing query takes no period, only request type, dealer and name; its result goes to
     * AppUtils.sendLabelToHandler with the activity's queryHandler.
     */
    @Override
    public final void run() {
        final Label result = LotteryApi.queryFiling(type, dealer, name);
        AppUtils.sendLabelToHandler(activity.queryHandler, result);
    }
}
