/*
 * Gson serializer for Subscription that writes the object's own fields and then adds a "type"
 * member holding its type constant name, the member SubscriptionDeserializer reads back.
 */
package ru.telvolin.music.data.user;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class SubscriptionSerializer implements JsonSerializer<Subscription> {

    @Override
    public JsonElement serialize(final Subscription src,
                                 final Type typeOfSrc,
                                 final JsonSerializationContext context) {
        // Serialized with the runtime class of the subscription
        final JsonObject result =
            context.serialize( src ).getAsJsonObject();

        final String typeName =
            src.getType().toString();

        // JsonObject.add replaces any member already named "type", so the value added here
        // overrides one coming from the fields.
        result.add("type", ((typeName == null) ? JsonNull.INSTANCE : new JsonPrimitive(typeName)));

        return result;
    }
}
