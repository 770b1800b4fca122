/*
 * Supplies a PlaybackQueueBuilderProvider to Dagger by forwarding nine dependencies to
 * QueueBuilderModule.playbackQueueBuilderProvider. The constructor only stores the module and one
 * Provider per dependency, and nothing is resolved until get() runs. get() pulls each Provider
 * once and hands the values to the static helper. The helper calls the module method and rejects a
 * null result, so a module that returns null fails here rather than later, inside queue building.
 * The Subject<PlaybackContext> input has the same type that
 * QueueBuilderModule_QueueBuildProgressFactory wraps into an Observable, so build progress can
 * reach observers when both resolve to one subject.
 */
package ru.telvolin.music.common.media;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import io.reactivex.subjects.Subject;

import javax.inject.Provider;

import ru.telvolin.music.common.media.context.PlaybackContext;
import ru.telvolin.music.common.media.control.PlaybackControl;
import ru.telvolin.music.common.media.queue.PlaybackQueueBuilderProvider;
import ru.telvolin.music.config.AppConfig;
import ru.telvolin.music.data.user.UserDataStore;
import ru.telvolin.music.utils.permission.PlaybackExamineeDialogs;
import ru.telvolin.radio.feedback.FeedbackMaster;
import ru.telvolin.radio.fm.FmRadioProvider;
import ru.telvolin.radio.network.RadioApiProvider;

public final class QueueBuilderModule_PlaybackQueueBuilderProviderFactory implements Factory<PlaybackQueueBuilderProvider> {
  private final QueueBuilderModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  /**
   * Progress sink passed into the queue builder provider; it has the same type the progress
   * Observable factory consumes.
   */
  private final Provider<Subject<PlaybackContext>> buildProgressSubjectProvider;

  private final Provider<PlaybackExamineeDialogs> playbackExamineeDialogsProvider;

  private final Provider<RadioApiProvider> radioApiProvider;

  private final Provider<FeedbackMaster> feedbackMasterProvider;

  private final Provider<PlaybackControl> playbackControlProvider;

  private final Provider<FmRadioProvider> fmRadioProvider;

  private final Provider<AppConfig> appConfigProvider;

  /**
   * Stores the Providers without calling them, so creating the factory does not build any
   * dependency.
   */
  public QueueBuilderModule_PlaybackQueueBuilderProviderFactory(QueueBuilderModule module,
      Provider<Context> contextProvider, Provider<UserDataStore> userDataStoreProvider,
      Provider<Subject<PlaybackContext>> buildProgressSubjectProvider,
      Provider<PlaybackExamineeDialogs> playbackExamineeDialogsProvider,
      Provider<RadioApiProvider> radioApiProvider, Provider<FeedbackMaster> feedbackMasterProvider,
      Provider<PlaybackControl> playbackControlProvider,
      Provider<FmRadioProvider> fmRadioProvider, Provider<AppConfig> appConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userDataStoreProvider = userDataStoreProvider;
    this.buildProgressSubjectProvider = buildProgressSubjectProvider;
    this.playbackExamineeDialogsProvider = playbackExamineeDialogsProvider;
    this.radioApiProvider = radioApiProvider;
    this.feedbackMasterProvider = feedbackMasterProvider;
    this.playbackControlProvider = playbackControlProvider;
    this.fmRadioProvider = fmRadioProvider;
    this.appConfigProvider = appConfigProvider;
  }

  /**
   * Every call resolves all nine Providers again and calls the module method again. This factory
   * keeps no cached instance, so repeated calls share an object only if the module or the
   * Providers return one.
   */
  @Override
  public PlaybackQueueBuilderProvider get() {
    return playbackQueueBuilderProvider(module, contextProvider.get(), userDataStoreProvider.get(), buildProgressSubjectProvider.get(), playbackExamineeDialogsProvider.get(), radioApiProvider.get(), feedbackMasterProvider.get(), playbackControlProvider.get(), fmRadioProvider.get(), appConfigProvider.get());
  }

  public static QueueBuilderModule_PlaybackQueueBuilderProviderFactory create(QueueBuilderModule module,
      Provider<Context> contextProvider, Provider<UserDataStore> userDataStoreProvider,
      Provider<Subject<PlaybackContext>> buildProgressSubjectProvider,
      Provider<PlaybackExamineeDialogs> playbackExamineeDialogsProvider,
      Provider<RadioApiProvider> radioApiProvider, Provider<FeedbackMaster> feedbackMasterProvider,
      Provider<PlaybackControl> playbackControlProvider,
      Provider<FmRadioProvider> fmRadioProvider, Provider<AppConfig> appConfigProvider) {
    return new QueueBuilderModule_PlaybackQueueBuilderProviderFactory(module, contextProvider, userDataStoreProvider, buildProgressSubjectProvider, playbackExamineeDialogsProvider, radioApiProvider, feedbackMasterProvider, playbackControlProvider, fmRadioProvider, appConfigProvider);
  }

  /**
   * Static entry point usable without a factory instance. It passes everything except the module
   * to the module method in the same order, so argument positions must stay aligned.
   */
  public static PlaybackQueueBuilderProvider playbackQueueBuilderProvider(QueueBuilderModule instance,
      Context context, UserDataStore userDataStore, Subject<PlaybackContext> buildProgressSubject,
      PlaybackExamineeDialogs playbackExamineeDialogs, RadioApiProvider radioApiProvider,
      FeedbackMaster feedbackMaster, PlaybackControl playbackControl,
      FmRadioProvider fmRadioProvider, AppConfig config) {
    PlaybackQueueBuilderProvider provider = instance.playbackQueueBuilderProvider(context, userDataStore, buildProgressSubject, playbackExamineeDialogs, radioApiProvider, feedbackMaster, playbackControl, fmRadioProvider, config);
    // Throws a NullPointerException if the module method returned null, because a provided binding
    // that is not marked nullable may not be null.
    Preconditions.checkNotNullFromProvides(provider);
    return provider;
  }
}
