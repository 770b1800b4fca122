/*
 * Wraps a list of Country values and moves it between JSON, the app's serialized form and clones.
 * JSON input is an object keyed by country id, while the serialized form stores the countries as
 * one array under a fixed key. getCountries turns the list back into an array for callers.
 */
package ru.valvonex.models.content;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.CustomCloneable;
import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ParseUtils;

@Value
public final class CountryList extends BaseValue implements CustomJsonable, CustomSerializable, CustomCloneable<CountryList> {
    private static final String COUNTRY_LIST_ITEMS = "CountryList.items";

    private List<Country> mCountries;

    @Override
    public void read(JsonableReader jsonableReader) throws IOException {
        // Each key of the JSON object is parsed as the country id and its value is read as a
        // Country. The country's id field is then overwritten with the parsed key, so the key wins
        // over any id inside the object.
        mCountries = new ArrayList<>();
        for (String key : jsonableReader) {
            final int id = ParseUtils.tryParseInt(key);
            final Country country = jsonableReader.readObject(key, Country.class);
            country.id = id;
            mCountries.add(country);
        }
    }

    @Override
    public void write(JsonableWriter jsonableWriter) throws JSONException {
        //nothing
    }

    @Override
    public void clone(CountryList countryList) {
        // The list is rebuilt from Copier.cloneArray applied to the other list's countries,
        // wrapped as a modifiable list.
        mCountries = ArrayUtils.asModifiableList(Copier.cloneArray(countryList.getCountries(), Country.class));
    }

    @Override
    public void read(SerializableReader serializableReader) throws IOException {
        // The array must be present; the assertion rejects a missing entry before the list is
        // built.
        final Country[] countries = serializableReader.readObjectArray(COUNTRY_LIST_ITEMS, Country.class);
        Assert.assertNotNull(countries);
        mCountries = ArrayUtils.asModifiableList(countries);
    }

    @Override
    public void write(SerializableWriter serializableWriter) {
        if (mCountries != null) {
            serializableWriter.writeObjectArray(COUNTRY_LIST_ITEMS, ArrayUtils.toArray(mCountries));
        }
    }

    public Country[] getCountries() {
        return ArrayUtils.toArray(mCountries, Country.class);
    }
}
