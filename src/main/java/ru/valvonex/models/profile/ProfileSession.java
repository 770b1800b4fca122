/*
 * Value object carrying one session string, mapped from the JSON key "session", with a toString
 * that shows it quoted.
 */
package ru.valvonex.models.profile;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class ProfileSession extends BaseValue {

    private static final String SESSION = "session";

    @Value(jsonKey = SESSION)
    public String session;

    @Override
    public String toString() {
        return "ProfileSession{" +
                "session='" + session + '\'' +
                '}';
    }
}
