package ru.valvonex.models.polls;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PollQuestionObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class PollQuestion extends BaseValue {

    @Value
    public PollAnswer[] answers;

    @Value
    public int id;

    @Value
    public int poll_id;

    @Value
    public String question;

    @Value
    public int weight;
}
