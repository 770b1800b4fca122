/*
 * Dagger factory that supplies StationIdMapper objects, built with no arguments or shared state.
 */
package ru.telvolin.music.sdk.factory;

import dagger.internal.Factory;

public final class ListenerFactory implements Factory<StationIdMapper> {
	@Override
	public final StationIdMapper get() {
		return new StationIdMapper();
	}

	public static final class ListenerFactoryHolder {
		/**
		 * Holder class giving callers one reusable factory instead of new ones.
		 */
		public static final ListenerFactory instance = new ListenerFactory();
	}
}
