package ru.telvolin.mtstv.common.parentcontrol

import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating

/**
 * The rating screen of a profile being added: the profile is not on the server yet, so a chosen
 * rating applies at once; the pin is asked when the new profile is saved.
 */
class ParentControlFragmentForAddProfile : ParentsControlFragment() {

    override fun modifyRatingIfAllowed(newParentControlRating: ParentControlRating) {
        changeRating(newParentControlRating)
    }
}
