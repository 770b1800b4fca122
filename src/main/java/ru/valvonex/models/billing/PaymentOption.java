/*
 * Holds one way to pay for an item as read from the server: the payment system, its account and
 * key, amounts kept as strings, and free-form purchase parameters.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PaymentOptionObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class PaymentOption extends BaseValue {

    @Value
    public String currency;

    @Value
    public String currency_symbol;

    @Value
    public int discount_program_id;

    @Value
    public String discount_program_title;

    @Value
    public PaymentSystemAccount payment_system_account;

    /**
     * The explicit key ties this camel-case field to the snake-case name it carries in the
     * payload; the neighbouring fields are already spelled like their keys.
     */
    @Value(jsonKey = "personal_account_price")
    public String personalAccountPrice;

    @Value
    public String price;

    @Value
    public String ps_display_name;

    @Value
    public PsKey ps_key;

    @Value
    public PsMethod ps_method;

    @Value
    public java.util.Map<String, String> purchase_params;

    @Value
    public String user_price;

    @Value
    public String user_renewal_price;
}
