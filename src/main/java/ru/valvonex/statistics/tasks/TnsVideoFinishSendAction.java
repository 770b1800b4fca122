package ru.valvonex.statistics.tasks;

/**
 * The TNS (audience measurement) "video finish" hit. No TNS counter address is configured in the
 * SDK, so sending fails and the persist queue drops the task (BaseStatSendAction.execute).
 */
public class TnsVideoFinishSendAction extends BaseStatSendAction {

    @Override
    public void send() throws Exception {
        throw new IllegalStateException("no TNS counter address configured for video finish");
    }
}
