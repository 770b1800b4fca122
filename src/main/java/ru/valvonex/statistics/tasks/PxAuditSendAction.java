/*
 * Persistable task that requests an audit pixel URL and notifies an optional listener once. send
 * posts a notification to the main thread and then calls loadUrl. loadUrl first tries a dedicated
 * OkHttp request for URLs accepted by AdriverCookieProcessor.isAdriver, and otherwise opens the
 * URL through NetworkUtils.handleConnection. Every notification path goes through
 * firePxAuditWasSent, which clears the listener under a lock so the callback runs at most once per
 * instance.
 */
package ru.valvonex.statistics.tasks;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.okhttp.OkHttpAuditClientsHolder;
import ru.valvonex.processor.Value;
import ru.valvonex.tools.CookieProcessor;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.IoUtils;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.ThreadUtils;

public class PxAuditSendAction extends BaseStatSendAction {

    /**
     * send passes this value to loadUrl as 10000, and loadUrl casts it to long for
     * NetworkUtils.handleConnection.
     */
    public final static int PX_AUDIT_SEND_TIMEOUT = 10 * 1000;

    public final static String USER_AGENT_FOR_ADV = "Mozilla/5.0 (Linux; " + Build.VERSION.RELEASE + "; Nexus 7 Build/JOP40D) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166  Safari/535.19";

    public interface PxAuditSenderListener {
        void onPxAuditWasSent();
    }
    /**
     * Main-thread handler set by the no-argument constructor, which the other constructors reach
     * through this().
     */
    private final Handler mHandler;
    @Value
    public String mTag;
    @Value
    public String mAuditUrl;

    @Nullable
    private volatile PxAuditSenderListener mSenderListener;

    public PxAuditSendAction(){
        mHandler = ThreadUtils.getMainThreadHandler();
    }

    public PxAuditSendAction(String tag, String auditUrl, PxAuditSenderListener senderListener) {
        this();

        mTag = tag;
        mAuditUrl = auditUrl;
        mSenderListener = senderListener;
    }

    public PxAuditSendAction(String tag, String auditUrl) {
        this(tag, auditUrl, null);
    }

    private String getPixelTag() {
        return mTag == null ? "" : mTag;
    }

    /**
     * Returns true only for a matching URL whose response is successful. A non-matching URL, an
     * unsuccessful response or an exception returns false, so loadUrl falls through to the generic
     * connection.
     */
    private boolean handleAdriverUrl(String absUrlString) {
        try {
            if (!CookieProcessor.AdriverCookieProcessor.isAdriver(absUrlString)) {
                return false;
            }

            Request.Builder builder = new Request.Builder();
            builder.url(absUrlString);
            builder.addHeader("Referer", "https://streaming.example/");
            builder.addHeader("User-Agent", USER_AGENT_FOR_ADV);
            final Request request = builder.build();
            final Call call = OkHttpAuditClientsHolder.getAuditClient().newCall(request);
            try(final Response response = call.execute()) {
                if (response.isSuccessful()) {
                    firePxAuditWasSent();
                    return true;
                }
            }
        } catch (Exception e) {
            L.e(e);
        }

        return false;
    }

    private void firePxAuditWasSent() {
        final PxAuditSenderListener senderListener;
        // Reading and clearing the field together stops two threads from both taking the listener;
        // the callback itself runs outside the lock.
        synchronized (this) {
            senderListener = mSenderListener;
            mSenderListener = null;
        }
        if (senderListener != null) {
            senderListener.onPxAuditWasSent();
        }
    }

    public void loadUrl(final String absUrlString, int timeout) throws IOException {
        // A null or empty URL does nothing.
        if (!TextUtils.isEmpty(absUrlString)) {
            if (handleAdriverUrl(absUrlString)) {
                return;
            }

            L.l5("px audit url(", getPixelTag(), ")", absUrlString);

            NetworkUtils.handleConnection(absUrlString, (long) timeout, (NetworkUtils.InputHandler<Object>) is -> {
                return readAuditStream(is);
            }, new NetworkUtils.ResponseHandler() {
                @Override
                public void handleResponseCode(final int responseCode) {
                    if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                        // A 302 response fails an assertion; other codes, and any exception passed
                        // to handleException, are ignored.
                        Assert.fail("must not be redirected " + absUrlString + " -> " + responseCode);
                    }
                }

                @Override
                public void handleException(Exception e) {
                }
            });
        }
    }

    private Object readAuditStream(final InputStream is) throws Exception {
        // The listener is notified as soon as the body stream opens, before the body is read.
        firePxAuditWasSent();
        IoUtils.readFake(is, true);
        return null;
    }

    @Override
    public void send() throws Exception {
        mHandler.post(this::firePxAuditWasSent);
        loadUrl(mAuditUrl, PX_AUDIT_SEND_TIMEOUT);

        L.dTag("<statistics>: " + getPixelTag(), "sending px audit ", mAuditUrl);
    }

}
