package ru.valvonex.models.auth;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ProfileAvatarGroupObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ProfileAvatarGroup extends BaseValue {

    @Value
    public ProfileAvatar[] avatars;

    @Value
    public int id;
}
