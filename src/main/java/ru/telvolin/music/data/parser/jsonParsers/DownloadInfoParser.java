/*
 * Turns a JSON array of download variants into a DownloadInfoResponse. The constructor gives the
 * base class a factory for empty responses. parseResult reads the array one object at a time
 * through parseDownloadInfo, then hands the list and the response's info collection to
 * YCollections.replace.
 */
package ru.telvolin.music.data.parser.jsonParsers;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;

import ru.telvolin.music.data.audio.Codec;
import ru.telvolin.music.data.audio.DownloadInfo;
import ru.telvolin.music.data.parser.AbstractJsonReader;
import ru.telvolin.music.data.parser.util.JsonArrayParser;
import ru.telvolin.music.data.parser.util.JsonTemplateParser;
import ru.telvolin.music.network.response.DownloadInfoResponse;
import ru.telvolin.music.utils.collect.YCollections;

public class DownloadInfoParser extends JsonTemplateParser<DownloadInfoResponse> {

    public DownloadInfoParser() {
        super(DownloadInfoResponse::new);
    }

    @Override
    public void parseResult(DownloadInfoResponse result, AbstractJsonReader reader) throws IOException {
        List<DownloadInfo> downloadInfoList = JsonArrayParser
                .withItemParser(this::parseDownloadInfo)
                .parse(reader);

        YCollections.replace(result.info, downloadInfoList);
    }

    /**
     * The reader must sit at an object's start, and the object is consumed through its closing
     * brace so the array parser can read the next item.
     */
    private DownloadInfo parseDownloadInfo(AbstractJsonReader reader) throws IOException {
        final DownloadInfo res = new DownloadInfo();
        reader.beginObject();
        // Keys may come in any order. A missing key leaves its field unassigned here, and a
        // repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            String key = reader.nextName();
            if ("codec".equals(key)) {
                res.codec = Codec.fromValue(reader.nextString());
            } else if ("bitrateInKbps".equals(key)) {
                res.bitrate = reader.nextInt();
            } else if ("gain".equals(key)) {
                res.gain = reader.nextBoolean();
            } else if ("downloadInfoUrl".equals(key)) {
                // OkHttp's parse returns null for a malformed URL, so this field can be null.
                res.downloadInfoUrl = HttpUrl.Companion.parse(reader.nextString());
            } else {
                // Values under unknown keys still go to skipValue so the loop lands on the next
                // name.
                skipValue(key, reader);
            }
        }
        reader.endObject();
        return res;
    }
}
