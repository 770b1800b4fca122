/*
 * Adds nothing to FileProvider; all behavior comes from the AndroidX base class.
 */
package ru.telvolin.music.database.providers

import androidx.core.content.FileProvider

class StubFileProvider : FileProvider()
