/*
 * A page block: its type, title and subtitle lines, carousel items and a limit, plus request and
 * groot parameters. It holds data only.
 */
package ru.valvonex.models.pages;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; BlockObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Block extends BaseValue {

    @Value
    public ru.valvonex.models.content.Branding[] branding;

    @Value
    public ru.valvonex.models.SimpleImagePath explanation_image;

    /**
     * The details are an untyped map from string keys to any object, so a reader must cast each
     * value it takes out.
     */
    @Value
    public java.util.Map<String, Object> groot_details;

    @Value
    public ru.valvonex.models.GrootParams groot_params;

    @Value
    public int id;

    @Value
    public BlocksCarouselItem[] items;

    @Value
    public int limit;

    @Value
    public java.util.Map<String, String> request_params;

    @Value
    public String[] subtitle;

    @Value
    public boolean subtitle_place_up;

    @Value
    public String title;

    @Value
    public BlockType type;

    @Value
    public int version;
}
