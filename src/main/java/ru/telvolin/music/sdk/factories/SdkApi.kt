/*
 * Adds no members; SdkApi only extends MtsMusicSdkApi under this name.
 */
package ru.telvolin.music.sdk.factories

import ru.telvolin.music.sdk.MtsMusicSdkApi

interface SdkApi : MtsMusicSdkApi
