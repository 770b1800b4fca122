package ru.telvolin.mtstv.common.menu_screens.profile.select;

import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI;

/**
 * Two callbacks for one profile entry: one selects it, one edits it.
 */
public interface OnProfileClick {

    void selectProfile(ProfileForUI profile);

    void editProfile(ProfileForUI profile);

    /** The empty slot was chosen: a new profile is to be created from [profile]. */
    void onCreateTap(ProfileForUI profile);

}
