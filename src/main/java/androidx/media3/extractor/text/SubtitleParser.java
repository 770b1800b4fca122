/*
 * Declares a parser that reports cues for a byte range to a consumer. A default method collects
 * those cues into one legacy Subtitle by running parse synchronously and building a list
 * afterwards.
 */
package androidx.media3.extractor.text;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.ExoPlayerImpl$$ExternalSyntheticLambda4;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableList$Builder;
import com.google.common.collect.ImmutableList$Itr;

public interface SubtitleParser {

    default Subtitle parseToLegacySubtitle(int offset, byte[] data, int length) {
        ImmutableList list;
        ImmutableList$Itr itr = ImmutableList.EMPTY_ITR;
        ImmutableList$Builder builder = new ImmutableList$Builder();
        SubtitleParser$OutputOptions outputOptions = SubtitleParser$OutputOptions.ALL;
        ExoPlayerImpl$$ExternalSyntheticLambda4 consumer = new ExoPlayerImpl$$ExternalSyntheticLambda4(builder, 16);
        // Reorders the arguments from (offset, data, length) into parse's (data, offset, length),
        // asking for ALL output. The consumer wraps the builder.
        parse(data, offset, length, outputOptions, consumer);
        // Built only after parse returns, so the list holds whatever parse handed to the
        // builder-bound consumer.
        list = builder.build();
        return new CuesWithTimingSubtitle(list);
    }

    /**
     * Does nothing unless an implementation overrides it.
     */
    default void reset() {}

    void parse(byte[] data, int offset, int length, SubtitleParser$OutputOptions outputOptions, Consumer output);
}
