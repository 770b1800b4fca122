/*
 * Converts VersionInfo objects to and from streamed JSON and a Parcel, and supplies the clone,
 * equality, text and hash operations that ObjectMap requires for that type. JSON is consumed one
 * key at a time through read(fieldName, ...), which dispatches on the key and reports whether it
 * recognised it. write(obj, parcel) and read(obj, parcel) are a matched pair: both visit the same
 * twelve properties in the same order with the same encodings. clone, equals, toString and
 * hashCode walk that same list, so a property added or removed has to be handled in every method
 * to keep them consistent.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Arrays
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.DeviceSettings
import ru.valvonex.models.PasswordRules
import ru.valvonex.models.VersionInfo
import ru.valvonex.models.VersionInfoParameters
import ru.valvonex.models.player.settings.PlayerSettings

class VersionInfoObjectMap : ObjectMap<VersionInfo> {
    /**
     * Returns a fixed constant; nothing here derives it from the property list, so editing the
     * fields leaves it unchanged unless it is changed by hand.
     */
    override fun getCurrentVersion(): Int {
        return 1318115240
    }

    /**
     * Top-level names are separated by commas. An entry such as
     * "password_rules.max_length-min_length" names a nested object, then a dot, then that object's
     * own sub-fields joined by dashes.
     */
    override fun getFieldsParameter(): String {
        return "adv_count_in_block,content_formats,description,device_settings.exoPlayerSettings.enabled,last_version_id,paywall,subsite_id,subsite_title,version,device_settings.autoLogDrmError-board-brand-device-display-log-model-uhdEnabled-verimatrixId-version,parameters.GooglePlay_billing_rules-abtest_exoplayer_for_mp4-adv_request_wait_time-adv_show_wait_time-adv_wait_time-allow_phone_authentication-back_buffer_duration_ms-broadcasting_max_number_of_tries-broadcasting_one_try_timeout-buffer_for_playback_after_rebuffer_ms-buffer_for_playback_ms-change_profile_avatar-chromecast_disabled-com_supported_overlays-cookie_lifetime-critical_update-default_lang_code-default_mediaplayer-disable_fake_bufs_filter-disable_mad-disable_voice_search-disabled_rebilling-enable_dial-enable_easter_egg-enable_mraid-endscreen_nextvideo_timer-endscreen_variant-extended_logging_users-failed_version-fz_show_payment_statement_button-ga_id-googlead_domains-image_compression_level-is_gdpr-max_buffer_ms-min_buffer_ms-new_movies_collection-no_cache_devices-number_of_attempts-player_black_screen_devices-player_log_level-player_next_adv_request_delay-profile_watching_disabled-pyrus_chat_disabled-read_only_cache_devices-replace_lang_checkbox-show_adv_refusing_button-show_login_by_code-start_guide_content_id-start_guide_first_frame-startscreen_promo_period-tvchannels_enabled-tvplus_enabled-use_legacy_collection_screen-use_memory_dependent_load_control-userecho_token,password_rules.max_length-max_length_user_message-min_length-min_length_user_message-password_repeat_user_message"
    }

    override fun create(): VersionInfo {
        return VersionInfo()
    }

    /**
     * Every slot starts as null, so callers must fill each element before they treat the array as
     * VersionInfo values.
     */
    override fun createArray(count: Int): Array<VersionInfo?> {
        return arrayOfNulls(count)
    }

    /**
     * Handles only the key the parser is positioned on. Scalar keys are read from the current
     * token, while nested objects and arrays also receive source so the JacksonJsoner helpers can
     * read them. Note that the JSON key content_formats is stored in the property
     * contents_formats.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: VersionInfo, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "PlayerSettings" -> obj.PlayerSettings = JacksonJsoner.readObject(json, source, PlayerSettings::class.java)
            "adv_count_in_block" -> obj.adv_count_in_block = JacksonJsoner.tryParseInteger(json)
            "content_formats" -> obj.contents_formats = JacksonJsoner.readArray(json, source, String::class.java)
            "description" -> obj.description = json.valueAsString?.intern()
            "device_settings" -> obj.device_settings = JacksonJsoner.readArray(json, source, DeviceSettings::class.java)
            "last_version_id" -> obj.last_version_id = JacksonJsoner.tryParseInteger(json)
            "parameters" -> obj.parameters = JacksonJsoner.readObject(json, source, VersionInfoParameters::class.java)
            "password_rules" -> obj.password_rules = JacksonJsoner.readObject(json, source, PasswordRules::class.java)
            "paywall" -> obj.paywall = JacksonJsoner.tryParseBoolean(json)
            "subsite_id" -> obj.subsite_id = JacksonJsoner.tryParseInteger(json)
            "subsite_title" -> obj.subsite_title = json.valueAsString?.intern()
            "version" -> obj.version = json.valueAsString?.intern()
            else -> return false
        }
        // Reached only after a recognised key. Unknown keys return false from the else branch
        // without touching obj.
        return true
    }

    /**
     * The sequence here is the wire format. The reader at read(obj, parcel) pulls values back in
     * exactly this order, so reordering, inserting or dropping a line on only one side shifts
     * every later value into the wrong property.
     */
    override fun write(obj: VersionInfo, parcel: Parcel) {
        // Nested objects go through Serializer together with their class, and read(obj, parcel)
        // reads them back with that same class.
        Serializer.write(parcel, obj.PlayerSettings, PlayerSettings::class.java)
        // Int properties are written directly, with no marker for presence.
        parcel.writeInt(obj.adv_count_in_block)
        Serializer.writeStringArray(parcel, obj.contents_formats)
        parcel.writeString(obj.description)
        Serializer.writeArray(parcel, obj.device_settings, DeviceSettings::class.java)
        parcel.writeInt(obj.last_version_id)
        Serializer.write(parcel, obj.parameters, VersionInfoParameters::class.java)
        Serializer.write(parcel, obj.password_rules, PasswordRules::class.java)
        // The Boolean goes through the Serializer helper rather than a raw parcel call, and it is
        // read back with Serializer.readBoolean.
        Serializer.writeBoolean(parcel, obj.paywall)
        parcel.writeInt(obj.subsite_id)
        parcel.writeString(obj.subsite_title)
        parcel.writeString(obj.version)
    }

    /**
     * Mirrors write step for step. Strings are interned on the way in, so equal text shares one
     * pooled instance.
     */
    override fun read(obj: VersionInfo, parcel: Parcel) {
        obj.PlayerSettings = Serializer.read(parcel, PlayerSettings::class.java)
        obj.adv_count_in_block = parcel.readInt()
        obj.contents_formats = Serializer.readStringArray(parcel)
        obj.description = parcel.readString()?.intern()
        obj.device_settings = Serializer.readArray(parcel, DeviceSettings::class.java)
        obj.last_version_id = parcel.readInt()
        obj.parameters = Serializer.read(parcel, VersionInfoParameters::class.java)
        obj.password_rules = Serializer.read(parcel, PasswordRules::class.java)
        obj.paywall = Serializer.readBoolean(parcel)
        obj.subsite_id = parcel.readInt()
        obj.subsite_title = parcel.readString()?.intern()
        obj.version = parcel.readString()?.intern()
    }

    /**
     * Nested objects and arrays are copied through Copier. Ints, the Boolean and the strings are
     * assigned as they are, and the strings are then shared between source and result.
     */
    override fun clone(source: VersionInfo): VersionInfo {
        val result = create()
        result.PlayerSettings = Copier.cloneObject(source.PlayerSettings, PlayerSettings::class.java)
        result.adv_count_in_block = source.adv_count_in_block
        result.contents_formats = Copier.cloneArray(source.contents_formats, String::class.java)
        result.description = source.description
        result.device_settings = Copier.cloneArray(source.device_settings, DeviceSettings::class.java)
        result.last_version_id = source.last_version_id
        result.parameters = Copier.cloneObject(source.parameters, VersionInfoParameters::class.java)
        result.password_rules = Copier.cloneObject(source.password_rules, PasswordRules::class.java)
        result.paywall = source.paywall
        result.subsite_id = source.subsite_id
        result.subsite_title = source.subsite_title
        result.version = source.version
        return result
    }

    /**
     * Arrays are compared with Arrays.equals, element by element using each element's equals, so
     * two distinct arrays with equal contents count as equal. Two null values also count as equal.
     */
    override fun equals(obj1: VersionInfo, obj2: VersionInfo): Boolean {
        return Objects.equals(obj1.PlayerSettings, obj2.PlayerSettings) && (obj1.adv_count_in_block == obj2.adv_count_in_block) && Arrays.equals(obj1.contents_formats, obj2.contents_formats) && Objects.equals(obj1.description, obj2.description) && Arrays.equals(obj1.device_settings, obj2.device_settings) && (obj1.last_version_id == obj2.last_version_id) && Objects.equals(obj1.parameters, obj2.parameters) && Objects.equals(obj1.password_rules, obj2.password_rules) && (obj1.paywall == obj2.paywall) && (obj1.subsite_id == obj2.subsite_id) && Objects.equals(obj1.subsite_title, obj2.subsite_title) && Objects.equals(obj1.version, obj2.version)
    }

    /**
     * Null nested objects, arrays and strings all print as the text null, so a null property and
     * one holding the string "null" look the same here.
     */
    override fun toString(obj: VersionInfo): String {
        val sb = java.lang.StringBuilder("{ ")
        sb.append("_class_=").append("ru.valvonex.models.VersionInfo").append(", ")
        sb.append("PlayerSettings=").append(Objects.toString(obj.PlayerSettings)).append(", ")
        sb.append("adv_count_in_block=").append(obj.adv_count_in_block).append(", ")
        sb.append("contents_formats=").append(Arrays.toString(obj.contents_formats)).append(", ")
        sb.append("description=").append(obj.description).append(", ")
        sb.append("device_settings=").append(Arrays.toString(obj.device_settings)).append(", ")
        sb.append("last_version_id=").append(obj.last_version_id).append(", ")
        sb.append("parameters=").append(Objects.toString(obj.parameters)).append(", ")
        sb.append("password_rules=").append(Objects.toString(obj.password_rules)).append(", ")
        sb.append("paywall=").append(obj.paywall).append(", ")
        sb.append("subsite_id=").append(obj.subsite_id).append(", ")
        sb.append("subsite_title=").append(obj.subsite_title).append(", ")
        sb.append("version=").append(obj.version)
        sb.append(" }")
        return sb.toString()
    }

    /**
     * Uses the 31-multiplier scheme over the same properties that equals compares, which keeps
     * equal objects hashing alike. For example, a null PlayerSettings turns 1 into 31, and an
     * adv_count_in_block of 2 then gives 31*31+2 = 963.
     */
    override fun hashCode(obj: VersionInfo): Int {
        var hash = 1
        hash = 31 * hash + (obj.PlayerSettings?.hashCode() ?: 0)
        hash = 31 * hash + obj.adv_count_in_block
        hash = 31 * hash + Arrays.hashCode(obj.contents_formats)
        hash = 31 * hash + (obj.description?.hashCode() ?: 0)
        hash = 31 * hash + Arrays.hashCode(obj.device_settings)
        hash = 31 * hash + obj.last_version_id
        hash = 31 * hash + (obj.parameters?.hashCode() ?: 0)
        hash = 31 * hash + (obj.password_rules?.hashCode() ?: 0)
        // The values 1231 and 1237 are the ones java.lang.Boolean.hashCode returns for true and
        // false.
        hash = 31 * hash + (if (obj.paywall) 1231 else 1237)
        hash = 31 * hash + obj.subsite_id
        hash = 31 * hash + (obj.subsite_title?.hashCode() ?: 0)
        hash = 31 * hash + (obj.version?.hashCode() ?: 0)
        return hash
    }
}
