/*
 * A persistable statistics task that stores a URL, a parameter string, an HTTP method and a JSON
 * flag in @Value fields; send() passes all four unchanged to ExtStatisticMethods.requestServers.
 */
package ru.valvonex.statistics;

import ru.valvonex.processor.Value;
import ru.valvonex.statistics.tasks.BaseStatSendAction;

public class StatSendAction extends BaseStatSendAction {

    @Value
    public String mUrl;

    @Value
    public String mParams;

    @Value
    public String mMethod;

    @Value
    public boolean mIsJson;

    public StatSendAction() {
    }

    /**
     * The two-argument form sets the method to GET, and like the three-argument form it leaves
     * mIsJson at its default of false.
     */
    public StatSendAction(String url, String params) {
        mUrl = url;
        mParams = params;
        mMethod = "GET";
    }

    public StatSendAction(String url, String params, String method) {
        mUrl = url;
        mParams = params;
        mMethod = method;
    }

    public StatSendAction(String url, String params, String method, boolean isJson) {
        mUrl = url;
        mParams = params;
        mMethod = method;
        mIsJson = isJson;
    }

    @Override
    public void send() throws Exception {
        ExtStatisticMethods.requestServers(mUrl, mParams, mMethod, mIsJson);
    }
}
