package ru.valvonex.models.adv;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; AdvStatisticDataObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class AdvStatisticData extends BaseValue {
}
