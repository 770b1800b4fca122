/*
 * Fetches pending analytics events from the music API when the service is created, passes them to
 * the analytics instrumentation, then reports their ids back as received and stops itself. Control
 * runs from onCreate into sendEvents and then into the mark request. The service stops when the
 * fetch fails or when the mark request ends either way. sendEventsToAnalytics is the entry point,
 * and binding is not supported.
 */
package ru.telvolin.music.api.account.events;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

import javax.inject.Inject;

import ru.telvolin.music.CoreLib;
import ru.telvolin.music.api.ApiUtils;
import ru.telvolin.music.api.JoinedMultipleEntitiesParam;
import ru.telvolin.music.api.MusicApi;
import ru.telvolin.music.di.MusicPlayerComponentHolder;
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation;
import ru.telvolin.music.network.response.gson.YGsonOkResponse;
import ru.telvolin.music.utils.collect.Lists;

import timber.log.Timber;

/**
 * Сервис для отправки накопленных клиентом событий в сервис аналитики.
 */
public class AccountEventsSenderService extends Service {

    @Inject
    AnalyticsInstrumentation analyticsInstrumentation;
    @Inject
    MusicApi mMusicApi;

    @Override
    public void onCreate() {
        // Injection has to run first, because the API call later in this method reads the injected
        // field.
        MusicPlayerComponentHolder.INSTANCE.getComponent().inject(this);
        super.onCreate();
        Timber.d("onCreate");
        // doOnError comes after map, so a failed fetch, spent retries or a failure while
        // unwrapping the list all stop the service before logEventsError sees the error. A
        // successful fetch keeps the service running until the mark step ends.
        mMusicApi.analyticEvents()
                .retryWhen(ApiUtils.DEFAULT_RETRY_POLICY)
                .map(AccountEventsSenderService::extractEvents)
                .doOnError(this::stopSelfOnError)
                .subscribe(this::sendEvents, AccountEventsSenderService::logEventsError);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a start-only service that clients cannot bind to.
        return null;
    }

    /**
     * Events go to the instrumentation before the mark request, so a failed mark leaves them
     * handed over locally but not acknowledged. The ids are gathered into one joined parameter, so
     * events with ids a and b produce a single request built from [a, b]. doOnTerminate stops the
     * service on both completion and error.
     */
    private void sendEvents(List<AnalyticsEvent> events) {
        Timber.d("Send events: %s", events);

        //send tech events
        analyticsInstrumentation.sendEvents(events);

        //mark all those events as received
        mMusicApi.markReceivedAnalyticsEvents(
                new JoinedMultipleEntitiesParam<>(Lists.transform(AccountEventsSenderService::getEventId, events)))
                .retryWhen(ApiUtils.DEFAULT_RETRY_POLICY)
                .map(AccountEventsSenderService::isResponseOk)
                .doOnTerminate(this::stopSelfAfterSend)
                .subscribe(AccountEventsSenderService::logMarkedEvents, AccountEventsSenderService::logMarkError);
    }

    /**
     * Returns the event list nested in the response's result object, which then becomes the
     * argument of sendEvents.
     */
    private static List extractEvents(AnalyticEventsResponse response) {
        return response.result.mEvents;
    }

    private static void logEventsError(Throwable throwable) {
        Timber.d(throwable, "Unable to get events");
    }

    private void stopSelfOnError(Throwable throwable) {
        stopSelf();
    }

    private static String getEventId(AnalyticsEvent event) {
        return event.eventId;
    }

    /**
     * The Boolean is only logged, so a false reply neither retries nor raises an error.
     */
    private static Boolean isResponseOk(YGsonOkResponse response) {
        return response.isOk();
    }

    private void stopSelfAfterSend() {
        stopSelf();
    }

    private static void logMarkedEvents(Boolean marked) {
        Timber.d("Events marked: " + marked);
    }

    private static void logMarkError(Throwable throwable) {
        Timber.d(throwable, "Error while marking events");
    }

    /**
     * Android calls onCreate only when the service is not already running, so calling this again
     * during a run starts no second fetch.
     */
    public static void sendEventsToAnalytics() {
        Context context = CoreLib.INSTANCE.provideContext();
        context.startService(new Intent(context, AccountEventsSenderService.class));
    }
}
