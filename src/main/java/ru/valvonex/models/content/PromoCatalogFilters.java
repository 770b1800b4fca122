/*
 * Holds the catalog filter set of a promo: int values for age, category, country, gender, genre,
 * meta genre and HD availability, a year range, paid types and a sort, plus a title and
 * description.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; PromoCatalogFiltersObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class PromoCatalogFilters extends BaseValue {

    @Value
    public int age;

    @Value
    public int category;

    @Value
    public int country;

    @Value
    public String description;

    @Value
    public int gender;

    @Value
    public int genre;

    @Value
    public int hd_available;

    @Value
    public int id;

    @Value
    public int meta_genre;

    /**
     * The server key is the singular paid_type, but it holds an array that is read into
     * paid_types.
     */
    @Value(jsonKey = "paid_type")
    public ContentPaidType[] paid_types;

    @Value
    public String sort;

    @Value
    public String title;

    @Value
    public int year_from;

    @Value
    public int year_to;
}
