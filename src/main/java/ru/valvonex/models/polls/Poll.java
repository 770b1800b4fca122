package ru.valvonex.models.polls;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PollObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Poll extends BaseValue {

    @Value
    public int id;

    @Value
    public PollQuestion[] questions;

    @Value
    public String title;
}
