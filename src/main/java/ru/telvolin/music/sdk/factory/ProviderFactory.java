/*
 * Dagger factory that supplies PlayerStateMapper objects, built with no arguments or shared state.
 */
package ru.telvolin.music.sdk.factory;

import dagger.internal.Factory;

public final class ProviderFactory implements Factory<PlayerStateMapper> {
	@Override
	public final PlayerStateMapper get() {
		return new PlayerStateMapper();
	}

	/**
	 * Holder class giving callers one reusable factory instead of new ones.
	 */
	public static final class ProviderFactoryHolder {
		public static final ProviderFactory instance = new ProviderFactory();
	}
}
