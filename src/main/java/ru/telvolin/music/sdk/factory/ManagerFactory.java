/*
 * Dagger factory that supplies SoundQualityMapper objects and needs no dependencies to build them.
 */
package ru.telvolin.music.sdk.factory;

import dagger.internal.Factory;

public final class ManagerFactory implements Factory<SoundQualityMapper> {
	@Override
	public final SoundQualityMapper get() {
		return new SoundQualityMapper();
	}

	public static final class ManagerFactoryHolder {
		/**
		 * Shared factory, created when this holder class is first used.
		 */
		public static final ManagerFactory instance = new ManagerFactory();
	}
}
