package ru.telvolin.feature.music.domain;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import ru.telvolin.feature.music.domain.model.MusicUser;

public interface MusicUserCenter {

    @NotNull
    MusicUser latestUser();

    @NotNull
    String getUuid();

    /**
     * Takes a Continuation and returns Object, which may be the coroutine suspension marker rather
     * than the result.
     */
    @NotNull
    Object auth_gIAlu_s(@NotNull String uuid, @NotNull Continuation continuation);
}
