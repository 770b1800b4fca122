/*
 * Maps two poster orientations to their string tokens, with VERTICAL as the default.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum ImageType implements TokenizedEnum<ImageType> {
    HORIZONTAL("poster-horizontal"),
    VERTICAL("poster-vertical");
    private final String mValue;

    private ImageType(String value) {
        mValue = value;
    }

    @Override
    public String getToken() {
        return mValue;
    }

    @Override
    public ImageType getDefault() {
        return VERTICAL;
    }
}
