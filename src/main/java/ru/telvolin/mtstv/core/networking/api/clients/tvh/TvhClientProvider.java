/*
 * Interface with no members, so it only serves as a type.
 */
package ru.telvolin.mtstv.core.networking.api.clients.tvh;

public interface TvhClientProvider {
}
