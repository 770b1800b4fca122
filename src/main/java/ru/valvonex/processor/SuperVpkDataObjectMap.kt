/*
 * Maps SuperVpkData to and from JSON and a Parcel, and gives it copy, equality, hashing and text
 * forms over nine fields, six of them nested objects or arrays. Nested values are never built
 * here. JSON reading defers to JacksonJsoner.readObject and readArray, Parcel I/O to Serializer,
 * and cloning to Copier, each given the element class. The Parcel read and write walk the fields
 * in one shared order, and equals and hashCode cover the same nine fields.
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
import ru.valvonex.models.Action
import ru.valvonex.models.ActionParams
import ru.valvonex.models.Control
import ru.valvonex.models.SimpleImageUrl
import ru.valvonex.models.SuperVpkData
import ru.valvonex.models.popupnotification.PopupNotificationIcon
import ru.valvonex.models.popupnotification.VpkBullet
import ru.valvonex.models.popupnotification.VpkText

class SuperVpkDataObjectMap : ObjectMap<SuperVpkData> {
	public override fun getCurrentVersion(): Int {
		// A fixed constant; no method of this class consults it.
		return 1082123712
	}

	public override fun getFieldsParameter(): String {
		// Each comma-separated entry is a JSON key, optionally followed by a dot and hyphen-joined
		// child keys. For example, bullets.icon-text names icon and text inside bullets. The long
		// action_params list appears twice: once at top level and once under buttons.
		return "action,background_img.url,text,texts.text,title,action_params.auto-buy-certificate_key-code-e2e_auth-genre-id-is_trial-n_campaign-n_content-n_medium-n_source-ownership_type-page_id-paid_type-play-purchasable-purchase_options-quality-rate-resumeTime-season-season_id-sort-start_at-subscription_id-trailer-trailer_id-tvchannel_title-type-url-webview-without_limitation,bullets.icon-text,buttons.action-caption-groot_identifier,buttons.action_params.auto-buy-certificate_key-code-e2e_auth-genre-id-is_trial-n_campaign-n_content-n_medium-n_source-ownership_type-page_id-paid_type-play-purchasable-purchase_options-quality-rate-resumeTime-season-season_id-sort-start_at-subscription_id-trailer-trailer_id-tvchannel_title-type-url-webview-without_limitation,icon.name-name_without_size"
	}

	public override fun create(): SuperVpkData {
		return SuperVpkData()
	}

	public override fun createArray(count: Int): Array<SuperVpkData?> {
		return arrayOfNulls<SuperVpkData>(count)
	}

	/**
	 * Создаёт новый объект и копирует в него все поля объекта source
	 * @param source объект, из которого идёт чтение
	 */
	public override fun clone(source: SuperVpkData): SuperVpkData {
		// action, text and title are an enum and strings, so they are assigned directly. The six
		// nested fields go through Copier with their class: cloneObject for single objects and
		// cloneArray for arrays.
		val data = create()
		data.action = source.action
		data.actionParams = Copier.cloneObject(source.actionParams, ActionParams::class.java)
		data.backgroundImg = Copier.cloneObject(source.backgroundImg, SimpleImageUrl::class.java)
		data.bullets = Copier.cloneArray(source.bullets, VpkBullet::class.java)
		data.buttons = Copier.cloneArray(source.buttons, Control::class.java)
		data.icon = Copier.cloneObject(source.icon, PopupNotificationIcon::class.java)
		data.text = source.text
		data.texts = Copier.cloneArray(source.texts, VpkText::class.java)
		data.title = source.title
		return data
	}

	@Throws(IOException::class)
	public override fun read(fieldName: String, obj: SuperVpkData, json: JsonParser, source: JsonNode?): Boolean {
		// JSON keys are snake_case (action_params, background_img) while the properties are
		// camelCase, so this when does the renaming. Nested cases pass both the streaming parser
		// and the optional source node to JacksonJsoner. A true result means the key was consumed,
		// and false means it is not a SuperVpkData field.
		when (fieldName) {
			"action" -> {
				obj.action = JacksonJsoner.readEnum(json.valueAsString, Action::class.java)
				return true
			}
			"action_params" -> {
				obj.actionParams = JacksonJsoner.readObject(json, source, ActionParams::class.java)
				return true
			}
			"background_img" -> {
				obj.backgroundImg = JacksonJsoner.readObject(json, source, SimpleImageUrl::class.java)
				return true
			}
			"bullets" -> {
				obj.bullets = JacksonJsoner.readArray(json, source, VpkBullet::class.java)
				return true
			}
			"buttons" -> {
				obj.buttons = JacksonJsoner.readArray(json, source, Control::class.java)
				return true
			}
			"icon" -> {
				obj.icon = JacksonJsoner.readObject(json, source, PopupNotificationIcon::class.java)
				return true
			}
			"text" -> {
				// intern pools repeated strings, and for a JSON null, ?. leaves the field null.
				obj.text = json.valueAsString?.intern()
				return true
			}
			"texts" -> {
				obj.texts = JacksonJsoner.readArray(json, source, VpkText::class.java)
				return true
			}
			"title" -> {
				obj.title = json.valueAsString?.intern()
				return true
			}
		}
		return false
	}

	public override fun read(obj: SuperVpkData, parcel: Parcel) {
		// Same order as write: enum, two objects, two arrays, one object, a string, an array, then
		// a string. No field names are stored, so both methods must change together, or every
		// later field reads the wrong data.
		obj.action = Serializer.readEnum(parcel, Action::class.java)
		obj.actionParams = Serializer.read(parcel, ActionParams::class.java)
		obj.backgroundImg = Serializer.read(parcel, SimpleImageUrl::class.java)
		obj.bullets = Serializer.readArray(parcel, VpkBullet::class.java)
		obj.buttons = Serializer.readArray(parcel, Control::class.java)
		obj.icon = Serializer.read(parcel, PopupNotificationIcon::class.java)
		obj.text = parcel.readString()?.intern()
		obj.texts = Serializer.readArray(parcel, VpkText::class.java)
		obj.title = parcel.readString()?.intern()
	}

	public override fun write(obj: SuperVpkData, parcel: Parcel) {
		// Each nested write names the same class that read(obj, parcel) passes for that field.
		Serializer.writeEnum(parcel, obj.action)
		Serializer.write(parcel, obj.actionParams, ActionParams::class.java)
		Serializer.write(parcel, obj.backgroundImg, SimpleImageUrl::class.java)
		Serializer.writeArray(parcel, obj.bullets, VpkBullet::class.java)
		Serializer.writeArray(parcel, obj.buttons, Control::class.java)
		Serializer.write(parcel, obj.icon, PopupNotificationIcon::class.java)
		parcel.writeString(obj.text)
		Serializer.writeArray(parcel, obj.texts, VpkText::class.java)
		parcel.writeString(obj.title)
	}

	public override fun equals(obj1: SuperVpkData, obj2: SuperVpkData): Boolean {
		// action uses === because enum constants are singletons. Arrays.equals compares element by
		// element with each element's equals and treats two null arrays as equal. Objects.equals
		// handles the nullable single objects and strings.
		return obj1.action === obj2.action && Objects.equals(obj1.actionParams, obj2.actionParams) && Objects.equals(obj1.backgroundImg, obj2.backgroundImg) && Arrays.equals(obj1.bullets, obj2.bullets) && Arrays.equals(obj1.buttons, obj2.buttons) && Objects.equals(obj1.icon, obj2.icon) && Objects.equals(obj1.text, obj2.text) && Arrays.equals(obj1.texts, obj2.texts) && Objects.equals(obj1.title, obj2.title)
	}

	public override fun toString(obj: SuperVpkData): String {
		val builder = StringBuilder()
		builder.append("{")
		builder.append(" _class_=ru.valvonex.models.SuperVpkData,")
		builder.append(" action=")
		builder.append(obj.action)
		builder.append(",")
		builder.append(" actionParams=")
		builder.append(obj.actionParams)
		builder.append(",")
		builder.append(" backgroundImg=")
		builder.append(obj.backgroundImg)
		builder.append(",")
		builder.append(" bullets=")
		// Arrays.toString prints the elements, such as [a, b], rather than the array's identity,
		// and a null array prints as null.
		builder.append(Arrays.toString(obj.bullets))
		builder.append(",")
		builder.append(" buttons=")
		builder.append(Arrays.toString(obj.buttons))
		builder.append(",")
		builder.append(" icon=")
		builder.append(obj.icon)
		builder.append(",")
		builder.append(" text=")
		builder.append(obj.text)
		builder.append(",")
		builder.append(" texts=")
		builder.append(Arrays.toString(obj.texts))
		builder.append(",")
		builder.append(" title=")
		builder.append(obj.title)
		builder.append(" }")
		return builder.toString()
	}

	public override fun hashCode(obj: SuperVpkData): Int {
		var hashCode = 1
		// These explicit null checks add 0 for null, just as Objects.hashCode does for icon, text
		// and title below.
		hashCode = 31 * hashCode + (if (obj.action == null) 0 else obj.action!!.hashCode())
		hashCode = 31 * hashCode + (if (obj.actionParams == null) 0 else obj.actionParams!!.hashCode())
		hashCode = 31 * hashCode + (if (obj.backgroundImg == null) 0 else obj.backgroundImg!!.hashCode())
		// Arrays.hashCode combines element hashes and returns 0 for a null array, which keeps it
		// consistent with Arrays.equals in equals.
		hashCode = 31 * hashCode + Arrays.hashCode(obj.bullets)
		hashCode = 31 * hashCode + Arrays.hashCode(obj.buttons)
		hashCode = 31 * hashCode + Objects.hashCode(obj.icon)
		hashCode = 31 * hashCode + Objects.hashCode(obj.text)
		hashCode = 31 * hashCode + Arrays.hashCode(obj.texts)
		hashCode = 31 * hashCode + Objects.hashCode(obj.title)
		return hashCode
	}
}
