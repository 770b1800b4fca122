package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ImageObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Image extends BaseValue {

    @Value
    public String content_format;

    @Value
    public int id;

    @Value
    public String path;

    @Value
    public ImageType type;

    @Value
    public String url;

    public Image() {
    }

    public Image(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
