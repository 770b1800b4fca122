package ru.telvolin.feature_content_screen_impl;

import ru.telvolin.feature_content_screen_api.ContentScreenProvider;

/**
 * ContentScreenProvider declares no methods, so this class defines none.
 */
public final class ContentScreenProviderImpl implements ContentScreenProvider {
}
