/*
 * Collects autocomplete results of mixed kinds into one list of ISearchResultItem. From JSON it
 * reads an array and picks a model class for each element by its object_type field. In serialized
 * form it stores each item with its runtime class name so the mixed list can be rebuilt. Both read
 * methods append to the list that getItems exposes.
 */
package ru.valvonex.models;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.content.CardlistContent;
import ru.valvonex.models.content.CollectionInfo;
import ru.valvonex.models.content.ISearchResultItem;
import ru.valvonex.models.content.Person;
import ru.valvonex.models.content.SearchResultSemanticQuery;
import ru.valvonex.processor.Value;

@Value
public class AutoCompleteResults extends BaseValue implements CustomJsonable, CustomSerializable {

    /**
     * Returns the field itself, so callers see the live list and can change it.
     */
    public List<ISearchResultItem> getItems() {
        return mItems;
    }

    private final List<ISearchResultItem> mItems = new ArrayList<>();

    @Override
    public void read(JsonableReader jsonable) throws IOException {

        // The root is handled as an array: size gives the element count and get(i) gives each
        // element.
        final JsonNode rootNode = jsonable.getData();
        // One parser over the whole root is passed to every readObject call, together with the
        // element node.
        final JsonParser parser = rootNode.traverse();
        final int n = rootNode.size();

        for (int i = 0; i < n; ++i) {
            final JsonNode itemNode = rootNode.get(i);
            final JsonNode typeNode = itemNode.get("object_type");
            // An element with no object_type field is skipped.
            if (typeNode != null) {
                final String type = typeNode.textValue();
                ISearchResultItem app = null;
                // "video" and "compilation" both become CardlistContent. Any other value, such as
                // "telecast" or "tvchannel", falls to default, leaves app null and is dropped.
                switch (type) {
                    case "video":
                        app = (ISearchResultItem) JacksonJsoner.readObject(parser, itemNode, CardlistContent.class);
                        break;
                    case "semantic_query":
                        app = (ISearchResultItem) JacksonJsoner.readObject(parser, itemNode, SearchResultSemanticQuery.class);
                        break;
                    case "compilation":
                        app = (ISearchResultItem) JacksonJsoner.readObject(parser, itemNode, CardlistContent.class);
                        break;
                    case "collection":
                        app = (ISearchResultItem) JacksonJsoner.readObject(parser, itemNode, CollectionInfo.class);
                        break;
                    case "person":
                        app = (ISearchResultItem) JacksonJsoner.readObject(parser, itemNode, Person.class);
                        break;
                    default:
                        break;
                }
                if (app != null) {
                    mItems.add(app);
                }
            }
        }

    }

    @Override
    public void write(JsonableWriter jsonable) throws JSONException {

    }

    @Override
    public void read(SerializableReader jsonable) throws IOException {
        // Reads back the layout that write produces: a size, then a class name under "type"+i and
        // the object under "value"+i for each index.
        final int size = jsonable.readInt("size");
        for (int i = 0; i < size; i++) {
            try {
                String className = jsonable.readString("type" + i);
                final Object item = jsonable.readObject("value" + i, Class.forName(className));

                // An object that loads but is not an ISearchResultItem is dropped without notice.
                if (item instanceof ISearchResultItem) {
                    final ISearchResultItem resultItem = (ISearchResultItem) item;
                    mItems.add(resultItem);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void write(SerializableWriter jsonable) {
        // Two items give the keys size=2, type0, value0, type1 and value1. The class name stored
        // is each item's runtime class, which read loads again by name.
        jsonable.writeInt("size", mItems.size());
        for (int i = 0; i < mItems.size(); i++) {
            jsonable.writeString("type" + i, mItems.get(i).getClass().getName());
            jsonable.writeObject("value" + i, mItems.get(i));
        }
    }
}
