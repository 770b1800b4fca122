/*
 * Dagger factory that supplies BaseArtistMapper objects and needs no dependencies to build them.
 */
package ru.telvolin.music.sdk.factory;

import dagger.internal.Factory;

public final class ClientFactory implements Factory<BaseArtistMapper> {
	@Override
	public final BaseArtistMapper get() {
		return new BaseArtistMapper();
	}

	public static final class ClientFactoryHolder {
		/**
		 * One shared factory, created the first time this holder class is used.
		 */
		public static final ClientFactory instance = new ClientFactory();
	}
}
