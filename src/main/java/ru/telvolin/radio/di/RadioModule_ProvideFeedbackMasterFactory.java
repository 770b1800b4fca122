/*
 * Builds the radio FeedbackMaster from four dependencies: the radio API provider, the user center,
 * the stream of playback queue events and the playback control. get() resolves all four providers
 * and passes them, in the same order, to the static method, which calls RadioModule and rejects a
 * null result. Its RadioApiProvider input is the type made by the radio API provider factory in
 * this package. That places it at the end of the chain that starts with the converter and Retrofit
 * builder factories shown here.
 */
package ru.telvolin.radio.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

import ru.telvolin.music.common.media.control.PlaybackControl;
import ru.telvolin.music.common.media.control.PlaybackQueueEvent;
import ru.telvolin.music.data.user.UserCenter;
import ru.telvolin.radio.feedback.FeedbackMaster;
import ru.telvolin.radio.network.RadioApiProvider;

public final class RadioModule_ProvideFeedbackMasterFactory implements Factory<FeedbackMaster> {
    private final RadioModule module;

    private final Provider<RadioApiProvider> radioApiProvider;

    private final Provider<UserCenter> userCenterProvider;

    private final Provider<Observable<PlaybackQueueEvent>> queueEventProvider;

    private final Provider<PlaybackControl> playbackControlProvider;

    /**
     * Keeps the providers unresolved; nothing is built until get() runs.
     */
    public RadioModule_ProvideFeedbackMasterFactory(RadioModule module,
            Provider<RadioApiProvider> radioApiProvider, Provider<UserCenter> userCenterProvider,
            Provider<Observable<PlaybackQueueEvent>> queueEventProvider,
            Provider<PlaybackControl> playbackControlProvider) {
        this.module = module;
        this.radioApiProvider = radioApiProvider;
        this.userCenterProvider = userCenterProvider;
        this.queueEventProvider = queueEventProvider;
        this.playbackControlProvider = playbackControlProvider;
    }

    public static RadioModule_ProvideFeedbackMasterFactory create(RadioModule module,
            Provider<RadioApiProvider> radioApiProvider, Provider<UserCenter> userCenterProvider,
            Provider<Observable<PlaybackQueueEvent>> queueEventProvider,
            Provider<PlaybackControl> playbackControlProvider) {
        return new RadioModule_ProvideFeedbackMasterFactory(module, radioApiProvider, userCenterProvider, queueEventProvider, playbackControlProvider);
    }

    /**
     * The event Observable is only passed on here; this code does not subscribe to it. The result
     * passes Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static FeedbackMaster provideFeedbackMaster(RadioModule instance,
            RadioApiProvider radioApiProvider, UserCenter userCenter,
            Observable<PlaybackQueueEvent> queueEventSource, PlaybackControl playbackControl) {
        FeedbackMaster master = instance.provideFeedbackMaster(radioApiProvider, userCenter, queueEventSource, playbackControl);
        Preconditions.checkNotNullFromProvides(master);
        return master;
    }

    @Override
    public FeedbackMaster get() {
        // Providers are resolved left to right on every call. Unless they cache, each new
        // FeedbackMaster receives its own dependency objects.
        return provideFeedbackMaster(module, radioApiProvider.get(), userCenterProvider.get(), queueEventProvider.get(), playbackControlProvider.get());
    }
}
