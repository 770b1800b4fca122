/*
 * Supplies a ConnectivityPublisher created by ConnectivityModule from a Context. get takes a
 * Context from the provider and calls the static connectivityPublisher, which delegates to the
 * module and throws on null.
 */
package ru.telvolin.music.network.connectivity;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectivityModule_ConnectivityPublisherFactory
    implements Factory<ConnectivityPublisher> {
  private final ConnectivityModule module;

  private final Provider<Context> contextProvider;

  public ConnectivityModule_ConnectivityPublisherFactory(
      ConnectivityModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityPublisher get() {
    // Each call reaches the module method, which constructs a new publisher, and that publisher
    // registers its own broadcast receiver.
    return connectivityPublisher(module, contextProvider.get());
  }

  public static ConnectivityModule_ConnectivityPublisherFactory create(
      ConnectivityModule module, Provider<Context> contextProvider) {
    return new ConnectivityModule_ConnectivityPublisherFactory(module, contextProvider);
  }

  public static ConnectivityPublisher connectivityPublisher(
      ConnectivityModule instance, Context context) {
    ConnectivityPublisher publisher = instance.connectivityPublisher(context);
    Preconditions.checkNotNullFromProvides(publisher);
    return publisher;
  }
}
