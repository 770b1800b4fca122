package ru.valvonex.models.user;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; LoginJoinObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class LoginJoin extends BaseValue {

    @Value
    public String external;

    @Value
    public LoginJoinType type;

    public LoginJoin() {
    }

    public LoginJoin(LoginJoinType type, String external) {
        this.type = type;
        this.external = external;
    }
}
