package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ContentStatisticsBlockObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ContentStatisticsBlock extends BaseValue {
}
