package ru.valvonex.models.landing;

import java.io.Serializable;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/** An image of a landing block: its URL, format and size. */
public class LandingImage extends BaseValue implements Serializable {

    @Value
    public String content_format;

    @Value
    public int height;

    @Value
    public String url;

    @Value
    public int width;
}
