package ru.valvonex.models.metagenre;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; MetaGenreObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class MetaGenre extends BaseValue {

    @Value
    public MetaGenreImage[] background;

    @Value
    public int[] genre_list;

    @Value
    public ru.valvonex.models.content.GenreIcons icons;

    @Value
    public int id;

    @Value
    public String title;
}
