/*
 * Dagger factory that supplies UserMapper objects, built with no arguments or shared state.
 */
package ru.telvolin.music.sdk.factory;

import dagger.internal.Factory;

public final class ResolverFactory implements Factory<UserMapper> {
	@Override
	public final UserMapper get() {
		return new UserMapper();
	}

	public static final class ResolverFactoryHolder {
		/**
		 * Holder class giving callers one reusable factory instead of new ones.
		 */
		public static final ResolverFactory instance = new ResolverFactory();
	}
}
