/*
 * get returns AuthTokens, while update takes a Kotlin Continuation and returns Object, the Java
 * form of a suspending call.
 */
package ru.telvolin.mtstv.core.networking.api.clients.controllers;

import kotlin.coroutines.Continuation;

import ru.telvolin.mtstv.core.networking.api.clients.controllers.models.AuthTokens;

public interface AuthSessionController {
    Object update(Continuation continuation);

    AuthTokens get();
}
