/*
 * Runnable that calls LotteryApi.queryShakeIndexByName with type person, the period, the code and
 * the name, then hands the Label to AppUtils.sendLabelToHandler with the activity's handler.
 */
package cn.callalin.yaohao.android;

import cn.callalin.yaohao.android.dialog.AppUtils;
import cn.callalin.yaohao.android.dialog.LotteryApi;
import cn.callalin.yaohao.android.model.Label;

final class SucessCodePersonQueryTask implements Runnable {
    final SucessCodeActivity activity;
    private final String qihao;
    private final String code;
    private final String name;

    /**
     * The activity passes period, code and buyer name in that order.
     */
    SucessCodePersonQueryTask(final SucessCodeActivity sucessCodeActivity, final String qihaoValue, final String codeValue,
            final String nameValue) {
        activity = sucessCodeActivity;
        qihao = qihaoValue;
        code = codeValue;
        name = nameValue;
    }

    @Override
    public final void run() {
        // This runs on the thread the activity started, so the call stays off the main thread; its
        // result reaches the UI only through the handler.
        final Label result = LotteryApi.queryShakeIndexByName("person", qihao,
                code, name);

        AppUtils.sendLabelToHandler(activity.handler, result);
    }
}
