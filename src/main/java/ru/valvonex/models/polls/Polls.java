package ru.valvonex.models.polls;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PollsObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Polls extends BaseValue {

    @Value
    public Poll[] polls;
}
