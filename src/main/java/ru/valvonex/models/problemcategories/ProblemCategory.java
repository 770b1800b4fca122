package ru.valvonex.models.problemcategories;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ProblemCategoryObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ProblemCategory extends BaseValue {

    @Value
    public String icon;

    @Value
    public int id;

    @Value
    public String title;
}
