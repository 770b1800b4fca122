/*
 * A queued ad-problem report that keeps one AdvProblemContext and hands it whole to
 * ExtStatisticMethods.loggerProblemAdv on send.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

/** An ad problem report. */
public class ProblemAdvSendAction extends BaseStatSendAction {

    @Value
    public AdvProblemContext mContext;

    public ProblemAdvSendAction() {
    }

    public ProblemAdvSendAction(AdvProblemContext context) {
        mContext = context;
    }

    @Override
    public void send() throws Exception {
        ExtStatisticMethods.loggerProblemAdv(mContext);
    }
}
