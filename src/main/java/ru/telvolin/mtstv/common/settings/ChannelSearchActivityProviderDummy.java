package ru.telvolin.mtstv.common.settings;

import ru.elsavo.common_api.dependency_invesrion.ChannelSearchActivityProvider;

/**
 * Implements the provider interface without adding any members of its own.
 */
public final class ChannelSearchActivityProviderDummy implements ChannelSearchActivityProvider {
}
