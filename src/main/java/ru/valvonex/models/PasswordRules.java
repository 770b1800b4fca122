/*
 * Holds the server's password length limits and their user messages, each mapped from a snake_case
 * key that differs from its field name.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PasswordRulesObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class PasswordRules extends BaseValue {

    /**
     * The key is set explicitly, so renaming these fields keeps the mapping, while changing
     * jsonKey breaks it.
     */
    @Value(jsonKey = "min_length")
    public int minLength;

    @Value(jsonKey = "max_length")
    public int maxLength;

    @Value(jsonKey = "min_length_user_message")
    public String minLengthErrorMsg;

    @Value(jsonKey = "max_length_user_message")
    public String maxLengthErrorMsg;

    @Value(jsonKey = "password_repeat_user_message")
    public String pswdDontMatchErrorMsg;
}
