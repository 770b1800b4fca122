/*
 * Shared Gson that applies both Subscription adapters, plus the list Type to pass with it, as in
 * GSON.fromJson(json, GSON_LIST_TYPE_SUBSCRIPTIONS), to read a JSON array into
 * ArrayList<Subscription>.
 */
package ru.telvolin.music.data.user;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public abstract class SubscriptionsTransformers {

    public static final Type GSON_LIST_TYPE_SUBSCRIPTIONS =
        new SubscriptionListTypeToken().getType();

    public static final Gson GSON =
        new GsonBuilder()
            .registerTypeAdapter( Subscription.class, new SubscriptionDeserializer() )
            .registerTypeAdapter( Subscription.class, new SubscriptionSerializer() )
            .create();
}
