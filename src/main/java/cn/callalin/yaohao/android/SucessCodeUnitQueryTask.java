package cn.callalin.yaohao.android;

import cn.callalin.yaohao.android.dialog.AppUtils;
import cn.callalin.yaohao.android.dialog.LotteryApi;
import cn.callalin.yaohao.android.model.Label;

final class SucessCodeUnitQueryTask implements Runnable {
    final SucessCodeActivity activity;
    private final String name;
    private final String code;

    /**
     * The activity passes the period second and the code third; they are stored as name and code
     * and sent with type unit.
     */
    SucessCodeUnitQueryTask(final SucessCodeActivity sucessCodeActicity, final String phaseIdentifier,
            final String toSearchName) {
        activity = sucessCodeActicity;
        name = phaseIdentifier;
        code = toSearchName;
    }

    @Override
    public final void run() {
        final Label result = LotteryApi.queryShakeIndex("unit", name, code);

        AppUtils.sendLabelToHandler(activity.handler, result);
    }
}
