/*
 * Describes one video file from the server: its address, format name, byte size, frame size and
 * DRM asset id. Where jsonKey is given, it names the JSON key that differs from the field name.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; VideoFileObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class VideoFile extends BaseValue {

    @Value
    public String container;

    @Value(jsonKey = "content_format")
    public String contentFormat;

    /**
     * Filled from the JSON key "drm", not from a key named quality.
     */
    @Value(jsonKey = "drm")
    public String quality;

    @Value(jsonKey = "drm_asset_id")
    public String drmAssetId;

    @Value
    public int height;

    @Value
    public int id;

    @Value(jsonKey = "is_adaptive")
    public boolean isAdaptive;

    @Value(jsonKey = "size_in_bytes")
    public long sizeInBytes;

    @Value
    public String url;

    @Value
    public int width;
}
