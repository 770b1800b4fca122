package ru.elsavo.common_api.dom;

/**
 * Unsubscribed channels are never hidden.
 */
public final class AlwaysShowUnsubscribedChannels implements ShouldHideUnsubscribedChannels {
    @Override
    public boolean invoke() {
        return false;
    }
}
