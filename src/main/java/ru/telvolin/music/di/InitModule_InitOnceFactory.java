/*
 * Builds the OnInit that InitModule.initOnce makes from an Android Context, fetching the Context
 * from its provider on each get() and rejecting a null result from the module.
 */
package ru.telvolin.music.di;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.init.OnInit;

public final class InitModule_InitOnceFactory implements Factory<OnInit> {
  private final InitModule module;

  private final Provider<Context> contextProvider;

  public InitModule_InitOnceFactory(InitModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OnInit get() {
    // A failing context provider stops the call before the module is reached.
    return initOnce(module, contextProvider.get());
  }

  public static InitModule_InitOnceFactory create(InitModule module,
      Provider<Context> contextProvider) {
    return new InitModule_InitOnceFactory(module, contextProvider);
  }

  public static OnInit initOnce(InitModule instance, Context context) {
    OnInit init = instance.initOnce(context);
    // Throws a NullPointerException here rather than letting a null OnInit reach the caller.
    Preconditions.checkNotNullFromProvides(init);
    return init;
  }
}
