package ru.valvonex.models.billing;

/** How many subscriptions of the user are active. */
public interface ISubscriptionProvider {

    int getActiveSubscriptionCount();
}
