package ru.elsavo.common_api.dom;

/**
 * Whether channel lists hide the channels the subscriber has not subscribed to; Kotlin callers
 * call it as a function.
 */
public interface ShouldHideUnsubscribedChannels {
    boolean invoke();
}
