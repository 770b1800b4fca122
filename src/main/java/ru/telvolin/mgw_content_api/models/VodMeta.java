package ru.telvolin.mgw_content_api.models;

public interface VodMeta {
    /**
     * Exposes the content metadata through its single getter.
     */
    ContentMeta getContentMeta();
}
