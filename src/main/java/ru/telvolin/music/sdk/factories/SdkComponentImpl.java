/*
 * Wires the SDK object graph by hand with Dagger's runtime helpers and exposes two entry points,
 * playbackControl() and userCenter(). initialize() builds a chain of providers: host context, SDK
 * context, user-content storage, SDK component, and finally the music-player API held in
 * dataProvider. The sync launcher, playback control and user center all consume dataProvider. Most
 * links are wrapped in DoubleCheck, so each object is created lazily on the first get() and reused
 * afterwards.
 */
package ru.telvolin.music.sdk.factories;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import ru.telvolin.music.sdk.data.user.SdkUserCenter;
import ru.telvolin.music.sdk.dependencies.MtsMusicSdkDependencies;
import ru.telvolin.music.sdk.factory.ProviderFactory;
import ru.telvolin.music.sdk.factory.WrapperFactory;
import ru.telvolin.music.sdk.media.control.SdkPlaybackControl;

public final class SdkComponentImpl implements SdkApi {
    public Provider dataProvider;
    public AlbumArtistMapperFactory trackMapperFactory;
    public Provider playerStateMapperProvider;
    public WrapperFactory trackMarksMapperFactory;
    public Provider playbackControlProvider;
    public Factory dependenciesFactory;
    public Provider sessionProvider;
    public Provider userCenterProvider;
    public SdkComponentImpl.ContextProvider contextProvider;

    public SdkComponentImpl(SdkModule sdkModule, SdkHolder sdkHolder, SdkServices sdkServices, MtsMusicSdkDependencies mtsMusicSdkDependencies) {
        this.initialize(sdkModule, sdkHolder, sdkServices, mtsMusicSdkDependencies);
    }

    public final void initialize(SdkModule sdkModule, SdkHolder sdkHolder, SdkServices sdkServices, MtsMusicSdkDependencies mtsMusicSdkDependencies) {
        // Rejects a null dependencies object with an NPE before any provider exists, since both
        // the instance factory and the context provider hold it.
        if (mtsMusicSdkDependencies == null) { throw new NullPointerException("instance cannot be null"); }

        this.dependenciesFactory = (Factory)InstanceFactory.create(mtsMusicSdkDependencies);
        this.sessionProvider = DoubleCheck.provider((Provider)(new YandexAuthProviderFactory(sdkModule, DoubleCheck.provider((Provider)(new YandexAuthConfigFactory(sdkModule))))));

        // The reused local provider holds each intermediate link in turn. The ContextProvider is
        // also kept in a field because PlaybackControlFactory takes it directly.
        Provider provider = (this.contextProvider = new SdkComponentImpl.ContextProvider(mtsMusicSdkDependencies));
        provider = DoubleCheck.provider((Provider)(new SdkContextFactory(sdkModule, (SdkComponentImpl.ContextProvider)provider)));
        provider = DoubleCheck.provider((Provider)(new UsersContentStorageApiFactory(sdkModule, provider)));
        // SdkComponentFactory takes the raw dependencies, the cached session and the storage API
        // just built, so it must come after the steps that create them.
        provider = DoubleCheck.provider((Provider)(new SdkComponentFactory(sdkModule, this.dependenciesFactory, this.sessionProvider, provider)));
        this.dataProvider = DoubleCheck.provider((Provider)(new MusicPlayerApiFactory(sdkModule, provider)));
        // The two mapper factories are not wrapped in DoubleCheck, so unlike the other links, a
        // get() through them is not memoized here.
        this.trackMapperFactory = new AlbumArtistMapperFactory(sdkServices);
        this.playerStateMapperProvider = DoubleCheck.provider((Provider)ProviderFactory.ProviderFactoryHolder.instance);
        this.trackMarksMapperFactory = new WrapperFactory(this.trackMapperFactory);
        // The local is rebound to the sync launcher, which PlaybackControlFactory receives as its
        // last argument.
        provider = DoubleCheck.provider((Provider)(new SyncLauncherFactory(sdkHolder, this.dataProvider)));
        this.playbackControlProvider = DoubleCheck.provider((Provider)(new PlaybackControlFactory(
                sdkHolder, this.dataProvider, this.trackMapperFactory, this.playerStateMapperProvider, (Provider)this.trackMarksMapperFactory, this.contextProvider, provider
        )));

        // Rebinding to dataProvider makes the user center share the same memoized music-player API
        // that playback control uses.
        provider = this.dataProvider;

        this.userCenterProvider = DoubleCheck.provider((Provider)(new SdkUserCenterFactory(sdkHolder, provider)));
    }

    @Override
    public final SdkPlaybackControl playbackControl() {
        // The first call triggers construction of the whole chain behind playback control; later
        // calls return the cached instance.
        return (SdkPlaybackControl)this.playbackControlProvider.get();
    }

    @Override
    public final SdkUserCenter userCenter() {
        return (SdkUserCenter)this.userCenterProvider.get();
    }

    public static final class ContextProvider implements Provider {
        public final MtsMusicSdkDependencies dependencies;

        public ContextProvider(MtsMusicSdkDependencies dependencies) { this.dependencies = dependencies; }

        @Override
        public final Context get() {
            Context context = this.dependencies.context();
            Preconditions.checkNotNullFromComponent(context);
            return context;
        }
    }

}
