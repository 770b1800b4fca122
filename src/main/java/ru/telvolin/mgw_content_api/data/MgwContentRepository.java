package ru.telvolin.mgw_content_api.data;

/**
 * Declares no methods, so this type only tags its implementers.
 */
public interface MgwContentRepository {
}
