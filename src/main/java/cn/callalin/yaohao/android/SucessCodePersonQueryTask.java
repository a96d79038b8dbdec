package cn.callalin.yaohao.android;

import cn.callalin.yaohao.android.dialog.AppUtils;
import cn.callalin.yaohao.android.dialog.LotteryApi;
import cn.callalin.yaohao.android.model.Label;

final class SucessCodePersonQueryTask implements Runnable {
    final SucessCodeActivity activity;
    private final String name;
    private final String code;
    private final String idNumber;

    /**
     * The activity passes period, code and buyer name in that order, so name holds the period and
     * idNumber the buyer name.
     */
    SucessCodePersonQueryTask(final SucessCodeActivity sucessCodeActicity, final String nameValue, final String codeValue,
            final String identifier) {
        activity = sucessCodeActicity;
        name = nameValue;
        code = codeValue;
        idNumber = identifier;
    }

    @Override
    public final void run() {
        final Label result = LotteryApi.queryShakeIndexByName("person", name,
                code, idNumber);

        AppUtils.sendLabelToHandler(activity.handler, result);
    }
}
