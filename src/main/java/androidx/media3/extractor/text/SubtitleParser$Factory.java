/*
 * Declares an empty interface with no methods, usable only as a type.
 */
package androidx.media3.extractor.text;

public interface SubtitleParser$Factory {}
