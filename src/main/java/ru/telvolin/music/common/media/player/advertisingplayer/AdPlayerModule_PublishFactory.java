/*
 * Produces the raw BehaviorSubject from AdPlayerModule.publish, the subject type that the ad
 * player factory and the advertising service both take.
 */
package ru.telvolin.music.common.media.player.advertisingplayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.BehaviorSubject;

public final class AdPlayerModule_PublishFactory implements Factory<BehaviorSubject> {
  private final AdPlayerModule module;

  public AdPlayerModule_PublishFactory(AdPlayerModule module) {
    this.module = module;
  }

  @Override
  public BehaviorSubject get() {
    return publish(module);
  }

  public static AdPlayerModule_PublishFactory create(AdPlayerModule module) {
    return new AdPlayerModule_PublishFactory(module);
  }

  public static BehaviorSubject publish(AdPlayerModule instance) {
    // A null from publish is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.publish());
  }
}
