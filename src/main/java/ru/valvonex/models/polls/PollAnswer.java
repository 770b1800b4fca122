package ru.valvonex.models.polls;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PollAnswerObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class PollAnswer extends BaseValue {

    @Value
    public String answer;

    @Value
    public int id;

    @Value
    public int question_id;

    @Value
    public int weight;
}
