/*
 * One item of a blocks carousel: an image, a title, subtitle lines, the action it triggers and
 * groot parameters, with a type and a version.
 */
package ru.valvonex.models.pages;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; BlocksCarouselItemObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class BlocksCarouselItem extends BaseValue {

    @Value
    public ru.valvonex.models.Action action;

    @Value
    public ru.valvonex.models.GrootParams groot_params;

    @Value
    public int id;

    @Value
    public ru.valvonex.models.content.Image image;

    /**
     * The subtitle is an array of strings, not a single string.
     */
    @Value
    public String[] subtitle;

    @Value
    public String title;

    @Value
    public BlocksCarouselItemType type;

    @Value
    public int version;
}
