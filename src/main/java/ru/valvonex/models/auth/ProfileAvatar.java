package ru.valvonex.models.auth;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ProfileAvatarObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ProfileAvatar extends BaseValue {

    @Value
    public int id;

    @Value
    public ru.valvonex.models.content.Storyboard image;

    @Value
    public String type;
}
