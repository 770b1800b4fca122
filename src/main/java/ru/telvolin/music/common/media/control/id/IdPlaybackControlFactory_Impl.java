/*
 * Adapts the delegate factory to the IdPlaybackControlFactory interface so a Page can be passed at
 * creation time. The static create wraps one adapter in a Dagger InstanceFactory, so every get on
 * that provider returns the same adapter.
 */
package ru.telvolin.music.common.media.control.id;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import ru.telvolin.music.common.media.context.Page;

public final class IdPlaybackControlFactory_Impl implements IdPlaybackControlFactory {
  private final IdPlaybackControl_Factory delegateFactory;

  public IdPlaybackControlFactory_Impl(IdPlaybackControl_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public IdPlaybackControl create(Page page) {
    // The page is handed to the delegate unchanged.
    return delegateFactory.get(page);
  }

  public static Provider<IdPlaybackControlFactory> create(IdPlaybackControl_Factory delegateFactory) {
    return InstanceFactory.create(new IdPlaybackControlFactory_Impl(delegateFactory));
  }
}
