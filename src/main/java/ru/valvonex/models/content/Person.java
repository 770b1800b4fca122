/*
 * Represents a person search result identified by id. It derives an avatar path from its images,
 * and first and last names from the full name when those are not set. Derived names are split
 * once, then cached in their fields.
 */
package ru.valvonex.models.content;

import android.text.TextUtils;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class Person extends BaseValue implements ISearchResultItem {

    private static final String NAME = "name";
    private static final String ID = "id";
    private static final String IMAGES = "images";
    private static final String PERSON_TYPES = "person_types";

    @Value(jsonKey = ID) public int id;

    @Value public String firstName;

    @Value public String lastName;

    @Value(jsonKey = NAME) public String name;

    @Value(jsonKey = PERSON_TYPES) public PersonType[] person_types;

    @Value(jsonKey = IMAGES) public PersonImages images;


    /**
     * Prefers a non-empty portrait path, then a non-empty general image path, and returns null if
     * neither exists.
     */
    public String getAvatar() {
        return images != null && images.imagePortrait != null && !TextUtils.isEmpty(images.imagePortrait.path)
                ? images.imagePortrait.path
                : images != null && images.image != null && !TextUtils.isEmpty(images.image.path)
                ? images.image.path
                : null;
    }

    public String getAvatar(String size) {
        final String path = getAvatar();
        // The size string is appended directly to the path, with no separator added.
        return (path != null) ? path + size : null;
    }

    public String getPersonType(int id) {
        // Linear search that skips null entries and returns the first match's title, or null when
        // none matches.
        if (person_types != null) {
            for (PersonType type : person_types) {
                if (type != null && type.id == id)
                    return type.title;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Person && ((Person) obj).id == this.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public String getFirstName() {
        // Computed once and stored in the field, so later changes to name are not picked up. For
        // "Ann Lee Kay" the first space is at 3, giving "Ann"; a name with no space, or one
        // starting with a space (pos 0), is used whole; an empty name gives "".
        if (firstName == null) {
            if (!TextUtils.isEmpty(name)) {
                final int pos = name.indexOf(" ");
                firstName = (pos > 0 && name.length() > pos)
                        ? name.substring(0, pos)
                        : name;
            } else {
                firstName = "";
            }
        }
        return firstName;
    }

    public String getLastName() {
        if (lastName == null) {
            if (!TextUtils.isEmpty(name)) {
                final int pos = name.indexOf(" ");
                // Takes everything after the first space, so "Ann Lee Kay" gives "Lee Kay"; a name
                // with no space gives "".
                lastName = (pos > 0 && name.length() > pos)
                        ? name.substring(pos + 1)
                        : "";

            } else {
                lastName = "";
            }
        }
        return lastName;
    }

    public String getFirstPersonTypeString() {
        // null when there are no types; otherwise the first entry's title.
        return ArrayUtils.isEmpty(person_types) ? null : person_types[0].title;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitleText() {
        return name;
    }

    @Override
    public ItemType getType() {
        return ItemType.PERSON;
    }
}
