/*
 * Describes one branding image and derives its layout type from the server-supplied content_format
 * after reading. The banner format strings are matched against content_format, while the
 * collection branding format strings are public constants for other code.
 */
package ru.valvonex.models.content;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class BrandingImage extends BaseValue implements CustomJsonable {
    public static final int TYPE_UNKNOWN = 2;
    public static final int TYPE_TABLET = 1;
    public static final int TYPE_MOBILE = 0;

    public static final String MOBILE_COLLECTION_BRANDING_IMAGE_FORMAT = "branding-600x600";
    public static final String TABLET_COLLECTION_BRANDING_IMAGE_FORMAT = "branding-1640x560";

    private static final String BANNER_TABLET = "banner-1216x230";
    private static final String BANNER_MOBILE = "banner-552x168";

    @Value(isServerField = true)
    public String url;
    @Value(isServerField = true)
    public String content_format;
    @Value
    public @Type int type;

    @Override
    public void read(JsonableReader jr) throws IOException {
        if (content_format != null) {
            switch (content_format.trim()) {
                case BANNER_MOBILE:
                    type = TYPE_MOBILE;
                    break;
                case BANNER_TABLET:
                    type = TYPE_TABLET;
                    break;
                default:
                    type = TYPE_UNKNOWN;
                    break;
            }
        }
    }

    @Override
    public void write(JsonableWriter jw) throws JSONException {

    }

    /**
     * Source-only marker for int values limited to the TYPE_ constants; it has no effect at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }
}
