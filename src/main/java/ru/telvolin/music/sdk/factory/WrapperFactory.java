/*
 * Dagger factory that builds a TrackMarksMapper around a Mapper it takes from the injected
 * provider.
 */
package ru.telvolin.music.sdk.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WrapperFactory implements Factory<TrackMarksMapper> {
    public final Provider<Mapper> provider;

    public WrapperFactory(Provider mapperProvider){
        provider = mapperProvider;
    }

    @Override
    public final TrackMarksMapper get() {
        // The provider is asked again on every get call, not once when the factory is built.
        Mapper mapper = provider.get();
        return new TrackMarksMapper(mapper);
    }
}
