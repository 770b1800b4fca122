/*
 * Builds a media3 DefaultRenderersFactory for the player and logs which path was taken. It
 * attaches a LoggableMediaCodecSelector so that codec choices pass through the logger.
 */
package ru.drateza.drateza_player.base

import android.content.Context

import androidx.media3.exoplayer.DefaultRenderersFactory

import ru.drateza.drateza_player.platform_impl.LoggableMediaCodecSelector

//свой рендерер фабрика
class RenderersFactoryProvider(val context: Context, val logger: Logger) {

    companion object {
        /**
         * The flag lives in the companion object, so every provider instance shares it. It starts
         * as false and is nullable, and only an exact true selects the first branch.
         */
        private var isAsyncRenderMode: Boolean? = false
    }

    fun createRenderersFactoryAuto(): DefaultRenderersFactory {
        logger.info("[Player]:RenderersFactoryProvider.createRenderersFactoryAuto isAsyncRenderMode=${isAsyncRenderMode}")
        val renderersFactory = if (isAsyncRenderMode == true) {
            logger.info("[Player]:RenderersFactoryProvider.createAsyncRenderersFactory")
            logger.info("[Player]:RenderersFactoryProvider.createDefaultRenderersFactory")
            DefaultRenderersFactory(context).apply {
                isAsyncRenderMode = true
            }
        } else {
            logger.info("[Player]:RenderersFactoryProvider.createDefaultRenderersFactory")
            DefaultRenderersFactory(context)
        }
        // This is set after either branch, so every factory returned uses the logging codec
        // selector.
        renderersFactory.setMediaCodecSelector(LoggableMediaCodecSelector(logger))
        return renderersFactory
    }
}
