/*
 * Empty class with no members; the auth component passes an instance to the provider factory.
 */
package ru.telvolin.music.yandex.auth.di;

public final class YandexAuthBindingsModule {

}
