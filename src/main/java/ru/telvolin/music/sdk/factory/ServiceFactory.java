/*
 * Dagger factory that supplies AlbumTrackMapper objects and needs no dependencies to build them.
 */
package ru.telvolin.music.sdk.factory;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<AlbumTrackMapper> {
	@Override
	public final AlbumTrackMapper get() {
		return new AlbumTrackMapper();
	}

	public static final class ServiceFactoryHolder {
		/**
		 * Shared factory, created when this holder class is first used.
		 */
		public static final ServiceFactory instance = new ServiceFactory();
	}
}
