package cn.callalin.yaohao.android;

import cn.callalin.yaohao.android.dialog.AppUtils;
import cn.callalin.yaohao.android.dialog.LotteryApi;
import cn.callalin.yaohao.android.model.Label;

final class RecordQueryTask implements Runnable {
    final RecordQueryActivity activity;
    private final String name;
    private final String code;
    private final String idNumber;
    
    RecordQueryTask(final RecordQueryActivity recordQueryActivity, final String nameValue, final String codeValue, final String idNumberValue) {
        activity = recordQueryActivity;
        name = nameValue;
        code = codeValue;
        idNumber = idNumberValue;
    }

    /**
     * The filing query takes no period, only name, code and id number; its result goes to
     * AppUtils.sendLabelToHandler with the activity's queryHandler.
     */
    @Override
    public final void run() {
        final Label result = LotteryApi.queryFiling(name, code, idNumber);
        AppUtils.sendLabelToHandler(activity.queryHandler, result);
    }
}
