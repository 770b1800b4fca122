package ru.valvonex.models.format;

/** Something that has a content format (a file, a format itself). */
public interface ContentFormatBased {

    ContentFormat getContentFormat();

    String getContentFormatName();
}
