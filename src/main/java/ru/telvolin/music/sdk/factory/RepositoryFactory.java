/*
 * Dagger factory that supplies RepeatModeMapper objects and needs no dependencies to build them.
 */
package ru.telvolin.music.sdk.factory;

import dagger.internal.Factory;

public final class RepositoryFactory implements Factory<RepeatModeMapper> {
	@Override
	public final RepeatModeMapper get() {
		return new RepeatModeMapper();
	}

	public static final class RepositoryFactoryHolder {
		/**
		 * One shared factory, created the first time this holder class is used.
		 */
		public static final RepositoryFactory instance = new RepositoryFactory();
	}
}
