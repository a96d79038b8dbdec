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
    private final String qihao;
    private final String name;
    private final String code;
    private final String idNumber;
    
    /**
     * Values reach queryAuditResult in the order period, name, code, id number.
     */
    ExamineResultQueryTask(final ExamineResultActivity examineResultActivity, final String qiHaoVlaue, final String nameValue, final String codeValue, final String idNumberValue) {
        activity = examineResultActivity;
        qihao = qiHaoVlaue;
        name = nameValue;
        code = codeValue;
        idNumber = idNumberValue;
    }

    @Override
    public final void run() {
        final Label result = LotteryApi.queryAuditResult(qihao, name, code,
                idNumber);
        AppUtils.sendLabelToHandler(activity.resultHandler, result);
    }
}
