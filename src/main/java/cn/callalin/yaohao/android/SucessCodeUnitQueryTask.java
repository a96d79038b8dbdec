/*
 * Runnable for unit mode that calls LotteryApi.queryShakeIndex with the period and code but no
 * name, then passes the Label to AppUtils.sendLabelToHandler with the activity's handler.
 */
package cn.callalin.yaohao.android;

import cn.callalin.yaohao.android.dialog.AppUtils;
import cn.callalin.yaohao.android.dialog.LotteryApi;
import cn.callalin.yaohao.android.model.Label;

final class SucessCodeUnitQueryTask implements Runnable {
    final SucessCodeActivity activity;
    private final String qihao;
    private final String code;

    /**
     * The activity passes the period second and the code third; they are sent with type unit.
     */
    SucessCodeUnitQueryTask(final SucessCodeActivity sucessCodeActivity, final String qihaoValue,
            final String codeValue) {
        activity = sucessCodeActivity;
        qihao = qihaoValue;
        code = codeValue;
    }

    @Override
    public final void run() {
        final Label result = LotteryApi.queryShakeIndex("unit", qihao, code);

        // No UI is touched here; the handler, on the main thread, dismisses the progress dialog
        // and shows the result.
        AppUtils.sendLabelToHandler(activity.handler, result);
    }
}
