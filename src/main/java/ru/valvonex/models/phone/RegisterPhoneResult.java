/*
 * Reply to a phone registration request: a success flag and message, the delivery method used and
 * the other methods offered, the code length, the remaining tries, SMS and calls, and the texts
 * for a retry.
 */
package ru.valvonex.models.phone;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; RegisterPhoneResultObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class RegisterPhoneResult extends BaseValue {

    @Value
    public AdditionalMethod[] additional_methods;

    @Value
    public String auth_req_id;

    @Value(jsonKey = "calls_left")
    public int callsLeft;

    @Value
    public int code_length;

    @Value
    public String message;

    @Value
    public DeliveryMethod name;

    @Value
    public int show_next_time;

    @Value(jsonKey = "sms_left")
    public int smsLeft;

    @Value
    public boolean success;

    @Value
    public String text;

    @Value
    public String title;

    @Value
    public int tries_left;

    @Value
    public String try_button;

    /**
     * The counters are plain ints; this class does not check them against zero or any bound.
     */
    @Value
    public int try_seconds;
}
