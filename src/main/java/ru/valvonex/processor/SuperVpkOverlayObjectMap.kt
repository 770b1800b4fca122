/*
 * Converts SuperVpkOverlay objects to and from a binary Parcel and named JSON fields, and also
 * provides copying, value equality, hashing and a debug string. The seven properties appear in the
 * same order in clone, equals, hashCode, both parcel methods and toString. The parcel read and
 * write must stay in step, because each value is read back at the position where it was written.
 * The nested data object and the places array go through Copier, Serializer and JacksonJsoner,
 * each given the element class. Booleans, enums and ints are read or written through dedicated
 * helpers or directly on the parcel.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Arrays
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.SuperVpkCommunicationType
import ru.valvonex.models.SuperVpkData
import ru.valvonex.models.SuperVpkOverlay
import ru.valvonex.models.popupnotification.PopupNotificationPlace

public class SuperVpkOverlayObjectMap : ObjectMap<SuperVpkOverlay> {
	override fun clone(source: SuperVpkOverlay): SuperVpkOverlay {
		val out = create()
		out.canBeClosed = source.canBeClosed
		out.communicationType = source.communicationType
		// data and places are passed to Copier with their class, while the boolean, enum, string
		// and int fields are assigned directly.
		out.data = Copier.cloneObject(source.data, SuperVpkData::class.java)
		out.grootIdentifier = source.grootIdentifier
		out.places = Copier.cloneArray(source.places, PopupNotificationPlace::class.java)
		out.ruleId = source.ruleId
		out.scenarioId = source.scenarioId
		return out
	}

	override fun create(): SuperVpkOverlay {
		return SuperVpkOverlay()
	}

	override fun createArray(count: Int): Array<SuperVpkOverlay> {
		// The cast returns an array whose slots are all null until a caller fills them; a count of
		// 0 gives an empty array.
		return arrayOfNulls<SuperVpkOverlay>(count) as Array<SuperVpkOverlay>
	}

	override fun equals(obj1: SuperVpkOverlay, obj2: SuperVpkOverlay): Boolean {
		// data is compared through its own equals via ==. places is compared with Arrays.equals,
		// so separate arrays holding equal places in the same order count as equal, and two null
		// arrays are equal.
		return obj1.canBeClosed == obj2.canBeClosed && obj1.communicationType == obj2.communicationType && obj1.data == obj2.data && obj1.grootIdentifier == obj2.grootIdentifier && Arrays.equals(obj1.places, obj2.places) && obj1.ruleId == obj2.ruleId && obj1.scenarioId == obj2.scenarioId
	}

	override fun hashCode(obj: SuperVpkOverlay): Int {
		var result = 1
		// 1231 and 1237 are the values java.lang.Boolean.hashCode gives for true and false, so the
		// flag contributes as it would in plain Java.
		result = result * 31 + if (obj.canBeClosed) 1231 else 1237
		result = result * 31 + Objects.hashCode(obj.communicationType)
		result = result * 31 + Objects.hashCode(obj.data)
		result = result * 31 + Objects.hashCode(obj.grootIdentifier)
		// Arrays.hashCode gives 0 for a null array and otherwise mixes each place's hash in order,
		// which matches the element-wise equals above.
		result = result * 31 + Arrays.hashCode(obj.places)
		result = result * 31 + obj.ruleId
		result = result * 31 + obj.scenarioId
		return result
	}

	/**
	 * Reads fields in exactly the order write emits them; changing one method without the other
	 * would shift every later value.
	 */
	override fun read(obj: SuperVpkOverlay, parcel: Parcel) {
		obj.canBeClosed = Serializer.readBoolean(parcel)
		obj.communicationType = Serializer.readEnum(parcel, SuperVpkCommunicationType::class.java)
		obj.data = Serializer.read(parcel, SuperVpkData::class.java)
		// intern makes equal strings share one instance, and the safe call leaves a null string as
		// null.
		obj.grootIdentifier = parcel.readString()?.intern()
		obj.places = Serializer.readArray(parcel, PopupNotificationPlace::class.java)
		obj.ruleId = parcel.readInt()
		obj.scenarioId = parcel.readInt()
	}

	override fun toString(obj: SuperVpkOverlay): String {
		val str = StringBuilder()
		// Nulls print as "null": Objects.toString does this for communicationType and data, and
		// Arrays.toString does it for a missing places array.
		str.append("{ ")
		.append("_class_").append('=').append("ru.valvonex.models.SuperVpkOverlay").append(", ")
		.append("canBeClosed").append("=").append(obj.canBeClosed).append(", ")
		str.append("communicationType").append("=").append(Objects.toString(obj.communicationType)).append(", ")
		str.append("data").append("=").append(Objects.toString(obj.data)).append(", ")
		str.append("grootIdentifier").append("=").append(obj.grootIdentifier).append(", ")
		str.append("places").append("=").append(Arrays.toString(obj.places)).append(", ")
		str.append("ruleId").append("=").append(obj.ruleId).append(", ")
		str.append("scenarioId").append("=").append(obj.scenarioId)
		str.append(" }")
		return str.toString()
	}

	override fun write(obj: SuperVpkOverlay, parcel: Parcel) {
		Serializer.writeBoolean(parcel, obj.canBeClosed)
		Serializer.writeEnum(parcel, obj.communicationType)
		Serializer.write(parcel, obj.data, SuperVpkData::class.java)
		parcel.writeString(obj.grootIdentifier)
		Serializer.writeArray(parcel, obj.places, PopupNotificationPlace::class.java)
		parcel.writeInt(obj.ruleId)
		parcel.writeInt(obj.scenarioId)
	}

	/**
	 * Stores the value for a known JSON name on obj and returns true; any other name returns false
	 * with obj unchanged. source is passed on only for the nested data and places readers.
	 */
	override fun read(fieldName: String, obj: SuperVpkOverlay, json: JsonParser, source: JsonNode?): Boolean {
		when (fieldName) {
			"can_be_closed" -> {
				obj.canBeClosed = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"communication_type" -> {
				// The current token's text is handed to readEnum together with the enum class.
				obj.communicationType = JacksonJsoner.readEnum(json.valueAsString, SuperVpkCommunicationType::class.java)
				return true
			}
			"data" -> {
				obj.data = JacksonJsoner.readObject(json, source, SuperVpkData::class.java)
				return true
			}
			"groot_identifier" -> {
				obj.grootIdentifier = json.valueAsString?.intern()
				return true
			}
			"places" -> {
				obj.places = JacksonJsoner.readArray(json, source, PopupNotificationPlace::class.java)
				return true
			}
			"rule_id" -> {
				obj.ruleId = JacksonJsoner.tryParseInteger(json)
				return true
			}
			"scenario_id" -> {
				obj.scenarioId = JacksonJsoner.tryParseInteger(json)
				return true
			}

		}
		return false
	}

	override fun getCurrentVersion(): Int {
		return 1902340922
	}

	/**
	 * Returns a comma-separated list of JSON field paths. Dots step into nested objects and
	 * hyphens join sibling sub-fields, so "data.bullets.icon-text" names icon and text inside
	 * data.bullets.
	 */
	override fun getFieldsParameter(): String {
		return "can_be_closed,communication_type,data.background_img.url,data.texts.text,groot_identifier,places.ui_type,rule_id,scenario_id,data.action-text-title,data.action_params.auto-buy-certificate_key-code-e2e_auth-genre-id-is_trial-n_campaign-n_content-n_medium-n_source-ownership_type-page_id-paid_type-play-purchasable-purchase_options-quality-rate-resumeTime-season-season_id-sort-start_at-subscription_id-trailer-trailer_id-tvchannel_title-type-url-webview-without_limitation,data.bullets.icon-text,data.buttons.action-caption-groot_identifier,data.buttons.action_params.auto-buy-certificate_key-code-e2e_auth-genre-id-is_trial-n_campaign-n_content-n_medium-n_source-ownership_type-page_id-paid_type-play-purchasable-purchase_options-quality-rate-resumeTime-season-season_id-sort-start_at-subscription_id-trailer-trailer_id-tvchannel_title-type-url-webview-without_limitation,data.icon.name-name_without_size"
	}
}
