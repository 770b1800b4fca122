/*
 * Describes one downloadable or streamable file: its id, URL, content format name, sizes and an
 * adaptive flag. Equality and hashing use only id, url and content_format, so two instances that
 * differ in size or is_adaptive still compare equal. The format name is resolved again through
 * ContentFormat.fromName on every getContentFormat call.
 */
package ru.valvonex.models.files;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentFormatBased;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ObjectUtils;

public class ContentFile extends BaseValue
        implements CustomJsonable, ContentFormatBased {

    private static final String ID = "id";
    @Value(jsonKey = ID)
    public int id;

    private static final String URL = "url";
    @Value(jsonKey = URL)
    public String url;

    private static final String CONTENT_FORMAT = "content_format";
    @Value(jsonKey = CONTENT_FORMAT)
    public String content_format;

    private static final String SIZE_IN_BYTES = "size_in_bytes";
    @Value(jsonKey = SIZE_IN_BYTES)
    public long size_in_bytes;

    /**
     * Has no JSON key; getSizeBytes prefers it over size_in_bytes whenever it holds a positive
     * value, and -1 marks it as unset.
     */
    @Value
    public long size = -1;

    private static final String IS_ADAPTIVE = "is_adaptive";
    @Value(jsonKey = IS_ADAPTIVE)
    public boolean is_adaptive;

    public ContentFile() {
    }

    public ContentFile(final String url, final String contentFormat) {
        this.url = url;
        content_format = contentFormat;
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        final ContentFile that = (ContentFile) object;
        if (id != that.id) return false;
        if (!ObjectUtils.equals(url, that.url)) return false;
        if (!ObjectUtils.equals(content_format, that.content_format)) return false;
        return true;
    }

    @Override
    public ContentFormat getContentFormat() {
        return ContentFormat.fromName(content_format);
    }

    public long getSizeBytes() {
        // Example: size -1 with size_in_bytes 5000 returns 5000, while size 4096 returns 4096
        // whatever size_in_bytes holds.
        return size > 0 ? size : size_in_bytes;
    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (content_format != null ? content_format.hashCode() : 0);
        return result;
    }

    @Override
    public void read(JsonableReader jr) throws IOException {
        if (url != null) {
            final String WVM_EXT = ".wvm";
            if (url.contains(WVM_EXT)) {
                url = url.replace("http://", "widevine://");
            }
        }
    }

    @Override
    public void write(JsonableWriter jw) throws JSONException {

    }

    @Override
    public String getContentFormatName() {
        return content_format;
    }

    @Override
    public String toString() {
        // Prints as the format name, an @ sign, then the URL; a null part prints as null.
        return content_format + '@' + url;
    }
}
