/*
 * Builds an ordered map from two-letter keys to names read from custom fields whose names are
 * custAudio followed by the key in upper case. Each of the eight keys is looked up in the same
 * list by UnsignedKt.findCustomFieldStringByName, and only found values are added.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.UnsignedKt;

public final class HuaweiLanguagesUseCase$Companion {

    // Maps language codes to their translated names taken from the custom fields, when present
    public static LinkedHashMap<String, String> createTranslatedLanguagesMap(@org.jetbrains.annotations.Nullable()
    List customFields) {
        // LinkedHashMap keeps insertion order, so entries come out in the fixed order of the
        // lookups below, not sorted. A null field list gives an empty map, never null.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (customFields != null) {
            // When a lookup returns null its key is left out. For example, if only custAudioCH and
            // custAudioIO are found, the map holds ch and then io.
            String el = UnsignedKt.findCustomFieldStringByName("custAudioEL", customFields);
            if (el != null) {
                map.put("el", el);
            }
            String rm = UnsignedKt.findCustomFieldStringByName("custAudioRM", customFields);
            if (rm != null) {
                map.put("rm", rm);
            }
            String to = UnsignedKt.findCustomFieldStringByName("custAudioTO", customFields);
            if (to != null) {
                map.put("to", to);
            }
            String an = UnsignedKt.findCustomFieldStringByName("custAudioAN", customFields);
            if (an != null) {
                map.put("an", an);
            }
            String ch = UnsignedKt.findCustomFieldStringByName("custAudioCH", customFields);
            if (ch != null) {
                map.put("ch", ch);
            }
            String gv = UnsignedKt.findCustomFieldStringByName("custAudioGV", customFields);
            if (gv != null) {
                map.put("gv", gv);
            }
            String ie = UnsignedKt.findCustomFieldStringByName("custAudioIE", customFields);
            if (ie != null) {
                map.put("ie", ie);
            }
            String io = UnsignedKt.findCustomFieldStringByName("custAudioIO", customFields);
            if (io != null) {
                map.put("io", io);
            }
        }
        return map;
    }
}
