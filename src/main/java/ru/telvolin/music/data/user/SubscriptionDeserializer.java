/*
 * Gson deserializer for the abstract Subscription: it reads the "type" member, picks the matching
 * concrete class, and lets Gson build that class from the same JSON.
 */
package ru.telvolin.music.data.user;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import ru.telvolin.music.api.account.AutoRenewableSubscription;
import ru.telvolin.music.api.account.MtsSubscription;
import ru.telvolin.music.api.account.NoSubscription;
import ru.telvolin.music.api.account.NonAutoRenewableRemainderSubscription;
import ru.telvolin.music.api.account.NonAutoRenewableSubscription;

class SubscriptionDeserializer implements JsonDeserializer<Subscription> {

    @Override
    public Subscription deserialize(final JsonElement json,
                                    final Type type,
                                    final JsonDeserializationContext context) {

        final JsonObject wrapper =
            json.getAsJsonObject();

        // A missing "type" member gives null here and a NullPointerException below; a
        // non-primitive one fails this cast with ClassCastException.
        final JsonPrimitive typeObj =
            (JsonPrimitive) wrapper.get( "type" );

        // valueOf is case-sensitive and throws IllegalArgumentException for a name that matches no
        // constant.
        final Subscription.SubscriptionType subscriptionType =
            Subscription.SubscriptionType.valueOf( typeObj.getAsString() );

        final Class<? extends Subscription> concreteClass;
        switch (subscriptionType) {

            case AUTO_RENEWABLE:
                concreteClass = AutoRenewableSubscription.class;
                break;

            case NON_AUTO_RENEWABLE:
                concreteClass = NonAutoRenewableSubscription.class;
                break;

            case NON_AUTO_RENEWABLE_REMAINDER:
                concreteClass = NonAutoRenewableRemainderSubscription.class;
                break;

            case MTS:
                concreteClass = MtsSubscription.class;
                break;
            // NONE returns a fresh NoSubscription without reading any other fields.
            case NONE:
                return new NoSubscription();
            // Reached only by a constant added to the enum without a case here.
            default:
                throw new EnumConstantNotPresentException( Subscription.SubscriptionType.class, subscriptionType.name() );
        }

        // Passing the concrete class rather than Subscription makes Gson use that class's own
        // adapter, so this deserializer does not run again on the same object.
        return context.deserialize(json, concreteClass);
    }
}
