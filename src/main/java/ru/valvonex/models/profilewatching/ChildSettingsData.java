/*
 * Settings gathered for a child profile: gender, age in years and month of birth, avatar, chosen
 * collection ids, and flags for editing, creation and an unset age.
 */
package ru.valvonex.models.profilewatching;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ChildSettingsDataObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ChildSettingsData extends BaseValue {

    @Value
    public int[] collectionIds;

    @Value
    public ru.valvonex.constants.Constants.GENDER gender;

    @Value
    public boolean isAgeNotSet;

    @Value
    public boolean isEdit;

    @Value
    public boolean isProfileCreated;

    @Value
    public int monthOfBirth;

    @Value
    public ru.valvonex.models.auth.ProfileAvatar profileAvatar;

    /**
     * yearsOld and monthOfBirth are separate ints, so the age is stored in two parts.
     */
    @Value
    public int yearsOld;
}
