/*
 * Holds a user profile for the UI and lets it be written to an Android Parcel by writeToParcel and
 * rebuilt by the nested Creator, which must read the fields in the same order. Helper methods
 * classify the profile as guest, child by role, child by age level, or unsaved. Other helpers read
 * custom fields or replace them, and the purchase pin flag is kept as the string custom field
 * askPinToPay. Several fields are var, so an instance can change in place, while withAskPinToPay
 * returns a copy instead.
 */
package ru.telvolin.mtstv.huawei.api.domain.model

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import ru.telvolin.mtstv.analytics.profile.UserProfileParentType
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringByName

data class ProfileForUI(
    val id: String,
    var name: String,
    val subscriberID: String,
    var avatar: String,
    var rawAvatar: Drawable? = null,
    val isAdmin: Boolean,
    var parentControlLevel: String,
    val familyRole: FamilyRole,
    val customFields: List<NamedParameter> = emptyList(),
    var phoneNumber: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // rawAvatar is not written to the parcel
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the reads in Creator.createFromParcel, because a reordered
        // write shifts every later read.
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(subscriberID)
        parcel.writeString(avatar)
        // The Boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isAdmin) 1 else 0)
        parcel.writeString(parentControlLevel)
        // The role is stored by its enum name, so the reader's valueOf depends on that name still
        // being a FamilyRole constant.
        parcel.writeString(familyRole.name)
        // The count goes first so the reader knows how many NamedParameter entries follow before
        // phoneNumber.
        parcel.writeInt(customFields.size)
        customFields.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(phoneNumber)
    }

    fun getCustomField(name: String): String {
        return findCustomFieldStringByName(name, customFields)
    }

    fun isGuest(): Boolean {
        // A guest is recognised only by its subscriber id equalling GUEST_HUAWEI_SUB_ID_KEY.
        return subscriberID == GUEST_HUAWEI_SUB_ID_KEY
    }

    /** A child profile by its family role. */
    val isChild: Boolean
        get() = familyRole == FamilyRole.CHILD

    /** A child profile by its parental-control age level (at most [CHILD_LEVEL]). */
    fun isChildPC(): Boolean = (parentControlLevel.toIntOrNull() ?: Int.MAX_VALUE) <= CHILD_LEVEL

    /** Purchases from this profile ask the parental pin (its custom field [ASK_PIN_TO_PAY_FIELD] is "true"). */
    fun isAskPinToPay(): Boolean = getCustomField(ASK_PIN_TO_PAY_FIELD) == true.toString()

    /** This profile with the purchase pin setting [isAsk] in its custom fields. */
    fun withAskPinToPay(isAsk: Boolean): ProfileForUI =
        copy(customFields = customFields.filter { it.key != ASK_PIN_TO_PAY_FIELD } + NamedParameter(ASK_PIN_TO_PAY_FIELD, listOf(isAsk.toString())))

    /** A profile slot filled on the device that the server has not stored yet (no id yet). */
    fun isProfileNotSavedOnServer(): Boolean = id.isEmpty()

    /** The profile kind the analytics events report. */
    val analyticType: UserProfileParentType
        get() = if (isChild) UserProfileParentType.CHILD else UserProfileParentType.ADULT

    class Creator : Parcelable.Creator<ProfileForUI> {
        override fun createFromParcel(parcel: Parcel): ProfileForUI {
            // Each !! throws if the parcel holds null at that position, so these reads rely on the
            // writer's non-null String fields.
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val subscriberID = parcel.readString()!!
            val avatar = parcel.readString()!!
            val isAdmin = parcel.readInt() != 0
            val parentControlLevel = parcel.readString()!!
            // valueOf throws IllegalArgumentException if the stored name is not a FamilyRole
            // constant.
            val familyRole = FamilyRole.valueOf(parcel.readString()!!)
            val count = parcel.readInt()
            val customFields = ArrayList<NamedParameter>(count)
            for (i in 0 until count) {
                // Each entry is read with NamedParameter's own parcel creator, matching its
                // writeToParcel call on the writing side.
                customFields.add(parcelableCreator<NamedParameter>().createFromParcel(parcel))
            }
            val phoneNumber = parcel.readString()!!
            // rawAvatar is not passed, so the rebuilt profile has its default null drawable.
            return ProfileForUI(
                id = id,
                name = name,
                subscriberID = subscriberID,
                avatar = avatar,
                isAdmin = isAdmin,
                parentControlLevel = parentControlLevel,
                familyRole = familyRole,
                customFields = customFields,
                phoneNumber = phoneNumber
            )
        }
        override fun newArray(size: Int): Array<ProfileForUI?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        const val GUEST_HUAWEI_SUB_ID_KEY = "mts_guestid"
        const val DEFAULT_CHILD_AVATAR = "https://static.media.example/content/avatars/avatars_0000_9.jpg"
        /**
         * This is the age level at or below which isChildPC counts a profile as a child. For
         * example, "12" gives true and "18" gives false, while a non-numeric level becomes
         * Int.MAX_VALUE and gives false.
         */
        const val CHILD_LEVEL = 16
        /**
         * withAskPinToPay drops any entry with this key before appending a new one, so the list
         * holds at most one such field after that call.
         */
        const val ASK_PIN_TO_PAY_FIELD = "askPinToPay"

        @JvmField
        val CREATOR: Parcelable.Creator<ProfileForUI> = Creator()
    }
}
