package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; BankInfoObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class BankInfo extends BaseValue {

    @Value
    public String backside;

    @Value
    public String grad_end;

    @Value
    public String grad_start;

    @Value
    public String ink_color;

    @Value
    public String logo_url;

    @Value
    public String title;

    @Value
    public String type_logo;
}
