package cn.callalin.yaohao.android;

import cn.callalin.yaohao.android.dialog.AppUtils;
import cn.callalin.yaohao.android.dialog.LotteryApi;
import cn.callalin.yaohao.android.model.Label;

/**
 * Runs the audit result query off the calling thread and hands the result to AppUtils.sendLabelToHandler
 * with the activity's resultHandler.
 */
final class ExamineResultQueryTask implements Runnable {
    final ExamineResultActivity activity;
    private final String type;
    private final String qihao;
    private final String code;
    private final String name;
    
    /**
     * Values reach queryAuditResult in the order request type, period, code, name.
     */
    ExamineResultQueryTask(final ExamineResultActivity examineResultActivity, final String typeValue, final String qihaoValue, final String codeValue, final String nameValue) {
        activity = examineResultActivity;
        type = typeValue;
        qihao = qihaoValue;
        code = codeValue;
        name = nameValue;
    }

    @Override
    public final void run() {
        final Label result = LotteryApi.queryAuditResult(type, qihao, code,
                name);
        AppUtils.sendLabelToHandler(activity.resultHandler, result);
    }
}
