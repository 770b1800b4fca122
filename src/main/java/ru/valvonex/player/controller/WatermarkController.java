package ru.valvonex.player.controller;

import ru.valvonex.models.content.Watermark;

/**
 * Shows the watermark the video descriptor carries over the picture; null hides it.
 */
public interface WatermarkController {

    void showHideWatermark(Watermark watermark);
}
