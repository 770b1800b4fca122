/*
 * Maps `Adv` objects for the `ObjectMap` framework: it makes new and cloned instances, compares
 * and hashes them field by field, renders them as text, moves them through a binary `Parcel`, and
 * fills them from JSON one field at a time. `write` puts every property into the parcel in one
 * fixed sequence, and `read(obj, parcel)` takes them back out in that same sequence into an
 * instance that usually comes from `create`. The JSON `read` is called once per incoming field
 * name and reports whether it recognised that name. `clone`, `equals`, `hashCode`, `toString` and
 * both `read` methods all walk the same set of properties, so a property added to `Adv` must be
 * added to each of them to stay consistent.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.adv.Adv
import ru.valvonex.models.adv.IAdvStatistics
import ru.valvonex.models.adv.Vast
import ru.valvonex.models.files.MediaFile
import ru.valvonex.models.rpc.RpcAdvContext

/**
 * Holds no state of its own, so one instance can serve any number of `Adv` objects; every method
 * works only on the arguments it is given.
 */
public class AdvObjectMap : ObjectMap<Adv> {
	/**
	 * Starts from a blank instance built by `create`, then assigns every property of `source`.
	 * Strings, ints and booleans are assigned directly, which is enough because Kotlin strings are
	 * immutable. Arrays go through `Copier.cloneArray` and nested objects through
	 * `Copier.cloneObject`, each with its element or object class, rather than being assigned
	 * directly.
	 */
	public override fun clone(source: Adv): Adv {
		val adv = create()
		adv.adId = source.adId
		adv.addClick = source.addClick
		// The class token passed here is the interface `IAdvStatistics`, the declared type of the
		// property, not any concrete implementation.
		adv.advStatistics = Copier.cloneObject(source.advStatistics, IAdvStatistics::class.java)
		adv.adv_network_logo_url = source.adv_network_logo_url
		adv.adv_network_title = source.adv_network_title
		adv.campaign_id = source.campaign_id
		adv.can_skip = source.can_skip
		// String arrays such as the click and pixel lists are handed to `Copier` with
		// `String::class.java` as the element type.
		adv.clickTracking = Copier.cloneArray(source.clickTracking, String::class.java)
		adv.clicked = source.clicked
		adv.close_px_audit = source.close_px_audit
		adv.content_type = source.content_type
		adv.duration = source.duration
		adv.errorPixels = Copier.cloneArray(source.errorPixels, String::class.java)
		adv.files = Copier.cloneArray(source.files, MediaFile::class.java)
		adv.id = source.id
		// `isClickable` is treated as an object, not a flag. `Boolean::class.javaObjectType` names
		// the boxed `java.lang.Boolean`, whereas `Boolean::class.java` would name the primitive
		// `boolean`.
		adv.isClickable = Copier.cloneObject(source.isClickable, Boolean::class.javaObjectType)
		adv.isGpmd = source.isGpmd
		adv.isSkipped = source.isSkipped
		adv.isVpaid = source.isVpaid
		adv.link = source.link
		adv.marker = source.marker
		// `mraidFile` is a nested `Vast.AdvMediaFile`, so it goes through `cloneObject` like
		// `advStatistics` and `rpcAdvContext`.
		adv.mraidFile = Copier.cloneObject(source.mraidFile, Vast.AdvMediaFile::class.java)
		adv.mraidUrl = source.mraidUrl
		adv.needShowControls = source.needShowControls
		adv.order_id = source.order_id
		adv.percent_to_mark = source.percent_to_mark
		adv.phone = source.phone
		adv.pxVastAudit = Copier.cloneArray(source.pxVastAudit, String::class.java)
		adv.pxVastAuditAcceptInvitationLinear = Copier.cloneArray(source.pxVastAuditAcceptInvitationLinear, String::class.java)
		adv.pxVastAuditCloseLinear = Copier.cloneArray(source.pxVastAuditCloseLinear, String::class.java)
		adv.pxVastAuditMute = Copier.cloneArray(source.pxVastAuditMute, String::class.java)
		adv.pxVastAuditPause = Copier.cloneArray(source.pxVastAuditPause, String::class.java)
		// This is the only pixel array whose elements are `Vast.Tracking` objects rather than
		// strings, so its element class differs from the surrounding lines.
		adv.pxVastAuditProgress = Copier.cloneArray(source.pxVastAuditProgress, Vast.Tracking::class.java)
		adv.pxVastAuditResume = Copier.cloneArray(source.pxVastAuditResume, String::class.java)
		adv.pxVastAuditSkip = Copier.cloneArray(source.pxVastAuditSkip, String::class.java)
		adv.pxVastAuditUnmute = Copier.cloneArray(source.pxVastAuditUnmute, String::class.java)
		adv.px_audit = Copier.cloneArray(source.px_audit, String::class.java)
		adv.px_audit_100 = source.px_audit_100
		adv.px_audit_25 = source.px_audit_25
		adv.px_audit_50 = source.px_audit_50
		adv.px_audit_75 = source.px_audit_75
		adv.px_audit_click = source.px_audit_click
		adv.px_audits_100 = Copier.cloneArray(source.px_audits_100, String::class.java)
		adv.px_audits_25 = Copier.cloneArray(source.px_audits_25, String::class.java)
		adv.px_audits_50 = Copier.cloneArray(source.px_audits_50, String::class.java)
		adv.px_audits_75 = Copier.cloneArray(source.px_audits_75, String::class.java)
		adv.rpcAdvContext = Copier.cloneObject(source.rpcAdvContext, RpcAdvContext::class.java)
		adv.save_show = source.save_show
		adv.sec_to_mark = source.sec_to_mark
		adv.show_move_adv_site = source.show_move_adv_site
		adv.skipAdv = source.skipAdv
		adv.skipOffset = source.skipOffset
		adv.skipTime = source.skipTime
		adv.skipTime2 = source.skipTime2
		adv.third_party_adv_xml_link = source.third_party_adv_xml_link
		adv.title = source.title
		adv.type = source.type
		// The last property assigned. Any property missing from this list keeps the default that
		// `create` gave it.
		adv.vastString = source.vastString
		return adv
	}

	/**
	 * Builds an empty `Adv` through its no-argument constructor. `clone` relies on this method, so
	 * changing what it returns changes the starting state of every clone.
	 */
	public override fun create(): Adv {
		return Adv()
	}

	/**
	 * Returns an array of `count` null slots for callers to fill. A negative `count` makes
	 * `arrayOfNulls` throw `NegativeArraySizeException`.
	 */
	public override fun createArray(count: Int): Array<Adv?> {
		return arrayOfNulls<Adv>(count)
	}

	/**
	 * Compares the same properties `clone` copies, joined with `&&`, so evaluation stops at the
	 * first mismatch. Array properties use `contentEquals`: two distinct arrays holding equal
	 * elements in the same order count as equal, and length or order differences do not. Scalar
	 * and nested properties use `==`, which delegates to the nested types' own `equals`.
	 */
	public override fun equals(obj1: Adv, obj2: Adv): Boolean {
		return (
			obj1.adId == obj2.adId && obj1.addClick == obj2.addClick && obj1.advStatistics == obj2.advStatistics && obj1.adv_network_logo_url == obj2.adv_network_logo_url && obj1.adv_network_title == obj2.adv_network_title && obj1.campaign_id == obj2.campaign_id && obj1.can_skip == obj2.can_skip && obj1.clickTracking.contentEquals(obj2.clickTracking) && obj1.clicked == obj2.clicked && obj1.close_px_audit == obj2.close_px_audit && obj1.content_type == obj2.content_type && obj1.duration == obj2.duration && obj1.errorPixels.contentEquals(obj2.errorPixels) && obj1.files.contentEquals(obj2.files) && obj1.id == obj2.id && obj1.isClickable == obj2.isClickable && obj1.isGpmd == obj2.isGpmd && obj1.isSkipped == obj2.isSkipped && obj1.isVpaid == obj2.isVpaid && obj1.link == obj2.link && obj1.marker == obj2.marker && obj1.mraidFile == obj2.mraidFile && obj1.mraidUrl == obj2.mraidUrl && obj1.needShowControls == obj2.needShowControls && obj1.order_id == obj2.order_id && obj1.percent_to_mark == obj2.percent_to_mark && obj1.phone == obj2.phone && obj1.pxVastAudit.contentEquals(obj2.pxVastAudit) && obj1.pxVastAuditAcceptInvitationLinear.contentEquals(obj2.pxVastAuditAcceptInvitationLinear) && obj1.pxVastAuditCloseLinear.contentEquals(obj2.pxVastAuditCloseLinear) && obj1.pxVastAuditMute.contentEquals(obj2.pxVastAuditMute) && obj1.pxVastAuditPause.contentEquals(obj2.pxVastAuditPause) && obj1.pxVastAuditProgress.contentEquals(obj2.pxVastAuditProgress) && obj1.pxVastAuditResume.contentEquals(obj2.pxVastAuditResume) && obj1.pxVastAuditSkip.contentEquals(obj2.pxVastAuditSkip) && obj1.pxVastAuditUnmute.contentEquals(obj2.pxVastAuditUnmute) && obj1.px_audit.contentEquals(obj2.px_audit) && obj1.px_audit_100 == obj2.px_audit_100 && obj1.px_audit_25 == obj2.px_audit_25 && obj1.px_audit_50 == obj2.px_audit_50 && obj1.px_audit_75 == obj2.px_audit_75 && obj1.px_audit_click == obj2.px_audit_click && obj1.px_audits_100.contentEquals(obj2.px_audits_100) && obj1.px_audits_25.contentEquals(obj2.px_audits_25) && obj1.px_audits_50.contentEquals(obj2.px_audits_50) && obj1.px_audits_75.contentEquals(obj2.px_audits_75) && obj1.rpcAdvContext == obj2.rpcAdvContext && obj1.save_show == obj2.save_show && obj1.sec_to_mark == obj2.sec_to_mark && obj1.show_move_adv_site == obj2.show_move_adv_site && obj1.skipAdv == obj2.skipAdv && obj1.skipOffset == obj2.skipOffset && obj1.skipTime == obj2.skipTime && obj1.skipTime2 == obj2.skipTime2 && obj1.third_party_adv_xml_link == obj2.third_party_adv_xml_link && obj1.title == obj2.title && obj1.type == obj2.type && obj1.vastString == obj2.vastString
		)
	}

	/**
	 * Builds the hash as a polynomial with multiplier 31: the first term is `31 + hash(adId)`, and
	 * each later step is `31 * result + hash(next)`. For example, if `adId` and `addClick` both
	 * hashed to 0, `result` would be 31 after the first line and 31 * 31 = 961 after the second.
	 * Int arithmetic wraps silently on overflow, which is expected here. Every property used in
	 * `equals` also appears here, and arrays use `contentHashCode`, so objects that `equals`
	 * accepts get equal hashes.
	 */
	public override fun hashCode(obj: Adv): Int {
		var result = 31 + obj.adId.hashCode()
		result = (31 * result) + obj.addClick.hashCode()
		result = (31 * result) + obj.advStatistics.hashCode()
		result = (31 * result) + obj.adv_network_logo_url.hashCode()
		result = (31 * result) + obj.adv_network_title.hashCode()
		// Int properties are added as their own value with no extra hashing, so `campaign_id` = 5
		// adds exactly 5 after the multiply.
		result = (31 * result) + obj.campaign_id
		// Booleans contribute 1231 for true and 1237 for false, the same pair
		// `java.lang.Boolean.hashCode` uses. A true `can_skip` therefore adds 1231 to `31 *
		// result`.
		result = (31 * result) + if (obj.can_skip) {
			1231
		} else {
			1237
		}
		// `contentHashCode` hashes the elements, matching the `contentEquals` comparison in
		// `equals`. A plain `hashCode` on an array would hash its identity and break that
		// agreement.
		result = (31 * result) + obj.clickTracking.contentHashCode()
		result = (31 * result) + if (obj.clicked) {
			1231
		} else {
			1237
		}
		result = (31 * result) + obj.close_px_audit.hashCode()
		result = (31 * result) + obj.content_type.hashCode()
		result = (31 * result) + obj.duration
		result = (31 * result) + obj.errorPixels.contentHashCode()
		result = (31 * result) + obj.files.contentHashCode()
		result = (31 * result) + obj.id
		// `isClickable` is hashed as an object, consistent with its boxed type in `clone`, `read`
		// and `write`.
		result = (31 * result) + obj.isClickable.hashCode()
		result = (31 * result) + if (obj.isGpmd) {
			1231
		} else {
			1237
		}
		result = (31 * result) + if (obj.isSkipped) {
			1231
		} else {
			1237
		}
		result = (31 * result) + if (obj.isVpaid) {
			1231
		} else {
			1237
		}
		result = (31 * result) + obj.link.hashCode()
		result = (31 * result) + obj.marker.hashCode()
		result = (31 * result) + obj.mraidFile.hashCode()
		result = (31 * result) + obj.mraidUrl.hashCode()
		result = (31 * result) + if (obj.needShowControls) {
			1231
		} else {
			1237
		}
		result = (31 * result) + obj.order_id
		result = (31 * result) + obj.percent_to_mark
		result = (31 * result) + obj.phone.hashCode()
		result = (31 * result) + obj.pxVastAudit.contentHashCode()
		result = (31 * result) + obj.pxVastAuditAcceptInvitationLinear.contentHashCode()
		result = (31 * result) + obj.pxVastAuditCloseLinear.contentHashCode()
		result = (31 * result) + obj.pxVastAuditMute.contentHashCode()
		result = (31 * result) + obj.pxVastAuditPause.contentHashCode()
		result = (31 * result) + obj.pxVastAuditProgress.contentHashCode()
		result = (31 * result) + obj.pxVastAuditResume.contentHashCode()
		result = (31 * result) + obj.pxVastAuditSkip.contentHashCode()
		result = (31 * result) + obj.pxVastAuditUnmute.contentHashCode()
		result = (31 * result) + obj.px_audit.contentHashCode()
		result = (31 * result) + obj.px_audit_100.hashCode()
		result = (31 * result) + obj.px_audit_25.hashCode()
		result = (31 * result) + obj.px_audit_50.hashCode()
		result = (31 * result) + obj.px_audit_75.hashCode()
		result = (31 * result) + obj.px_audit_click.hashCode()
		result = (31 * result) + obj.px_audits_100.contentHashCode()
		result = (31 * result) + obj.px_audits_25.contentHashCode()
		result = (31 * result) + obj.px_audits_50.contentHashCode()
		result = (31 * result) + obj.px_audits_75.contentHashCode()
		// Nested objects contribute their own `hashCode`, so their hashing must agree with their
		// own `equals` for this method to stay consistent.
		result = (31 * result) + obj.rpcAdvContext.hashCode()
		result = (31 * result) + if (obj.save_show) {
			1231
		} else {
			1237
		}
		result = (31 * result) + obj.sec_to_mark
		result = (31 * result) + if (obj.show_move_adv_site) {
			1231
		} else {
			1237
		}
		result = (31 * result) + obj.skipAdv.hashCode()
		result = (31 * result) + obj.skipOffset
		result = (31 * result) + obj.skipTime
		result = (31 * result) + obj.skipTime2
		result = (31 * result) + obj.third_party_adv_xml_link.hashCode()
		result = (31 * result) + obj.title.hashCode()
		result = (31 * result) + obj.type.hashCode()
		result = (31 * result) + obj.vastString.hashCode()
		return result
	}

	/**
	 * Fills `obj` from the parcel in exactly the order `write` produced it. Parcel values carry no
	 * names, so reordering, adding or removing one line here without the same change in `write`
	 * shifts every later value onto the wrong property. Each string is interned, so equal strings
	 * read from many parcels share one instance. The safe call keeps a null string null instead of
	 * interning it.
	 */
	public override fun read(obj: Adv, parcel: Parcel) {
		obj.adId = parcel.readString()?.intern()
		obj.addClick = parcel.readString()?.intern()
		// Nested objects are read through `Serializer.read` with the same class token `write` used
		// for them.
		obj.advStatistics = Serializer.read(parcel, IAdvStatistics::class.java)
		obj.adv_network_logo_url = parcel.readString()?.intern()
		obj.adv_network_title = parcel.readString()?.intern()
		// Ints come straight from `parcel.readInt`, matching the `parcel.writeInt` calls in
		// `write`.
		obj.campaign_id = parcel.readInt()
		// Booleans are read through `Serializer.readBoolean`, not a parcel method, to match
		// `Serializer.writeBoolean` on the writing side.
		obj.can_skip = Serializer.readBoolean(parcel)
		// String arrays have their own `Serializer` pair, while object arrays such as `files` use
		// `readArray` with an element class.
		obj.clickTracking = Serializer.readStringArray(parcel)
		obj.clicked = Serializer.readBoolean(parcel)
		obj.close_px_audit = parcel.readString()?.intern()
		obj.content_type = parcel.readString()?.intern()
		obj.duration = parcel.readInt()
		obj.errorPixels = Serializer.readStringArray(parcel)
		obj.files = Serializer.readArray(parcel, MediaFile::class.java)
		obj.id = parcel.readInt()
		// `isClickable` is read as a boxed object through `Serializer.read`, matching how `write`
		// stores it, not through `readBoolean`.
		obj.isClickable = Serializer.read(parcel, Boolean::class.javaObjectType)
		obj.isGpmd = Serializer.readBoolean(parcel)
		obj.isSkipped = Serializer.readBoolean(parcel)
		obj.isVpaid = Serializer.readBoolean(parcel)
		obj.link = parcel.readString()?.intern()
		obj.marker = parcel.readString()?.intern()
		obj.mraidFile = Serializer.read(parcel, Vast.AdvMediaFile::class.java)
		obj.mraidUrl = parcel.readString()?.intern()
		obj.needShowControls = Serializer.readBoolean(parcel)
		obj.order_id = parcel.readInt()
		obj.percent_to_mark = parcel.readInt()
		obj.phone = parcel.readString()?.intern()
		obj.pxVastAudit = Serializer.readStringArray(parcel)
		obj.pxVastAuditAcceptInvitationLinear = Serializer.readStringArray(parcel)
		obj.pxVastAuditCloseLinear = Serializer.readStringArray(parcel)
		obj.pxVastAuditMute = Serializer.readStringArray(parcel)
		obj.pxVastAuditPause = Serializer.readStringArray(parcel)
		obj.pxVastAuditProgress = Serializer.readArray(parcel, Vast.Tracking::class.java)
		obj.pxVastAuditResume = Serializer.readStringArray(parcel)
		obj.pxVastAuditSkip = Serializer.readStringArray(parcel)
		obj.pxVastAuditUnmute = Serializer.readStringArray(parcel)
		obj.px_audit = Serializer.readStringArray(parcel)
		obj.px_audit_100 = parcel.readString()?.intern()
		obj.px_audit_25 = parcel.readString()?.intern()
		obj.px_audit_50 = parcel.readString()?.intern()
		obj.px_audit_75 = parcel.readString()?.intern()
		obj.px_audit_click = parcel.readString()?.intern()
		obj.px_audits_100 = Serializer.readStringArray(parcel)
		obj.px_audits_25 = Serializer.readStringArray(parcel)
		obj.px_audits_50 = Serializer.readStringArray(parcel)
		obj.px_audits_75 = Serializer.readStringArray(parcel)
		obj.rpcAdvContext = Serializer.read(parcel, RpcAdvContext::class.java)
		obj.save_show = Serializer.readBoolean(parcel)
		obj.sec_to_mark = parcel.readInt()
		obj.show_move_adv_site = Serializer.readBoolean(parcel)
		obj.skipAdv = parcel.readString()?.intern()
		obj.skipOffset = parcel.readInt()
		obj.skipTime = parcel.readInt()
		obj.skipTime2 = parcel.readInt()
		obj.third_party_adv_xml_link = parcel.readString()?.intern()
		obj.title = parcel.readString()?.intern()
		obj.type = parcel.readString()?.intern()
		obj.vastString = parcel.readString()?.intern()
	}

	/**
	 * Produces `{ _class_=ru.valvonex.models.adv.Adv, name=value, ... }`, listing the properties
	 * in the same order as the other methods. Arrays are shown with `contentToString`, so their
	 * elements appear instead of an array identity string. Nested objects use their own
	 * `toString`.
	 */
	public override fun toString(obj: Adv): String {
		val builder = StringBuilder()
		builder.append("{")
		// The class label is a fixed literal, so it still reads `Adv` even if a subclass instance
		// is passed in.
		builder.append(" _class_=").append("ru.valvonex.models.adv.Adv")
		builder.append(", adId=").append(obj.adId)
		builder.append(", addClick=").append(obj.addClick)
		builder.append(", advStatistics=").append(obj.advStatistics.toString())
		builder.append(", adv_network_logo_url=").append(obj.adv_network_logo_url)
		builder.append(", adv_network_title=").append(obj.adv_network_title)
		builder.append(", campaign_id=").append(obj.campaign_id)
		builder.append(", can_skip=").append(obj.can_skip)
		builder.append(", clickTracking=").append(obj.clickTracking.contentToString())
		builder.append(", clicked=").append(obj.clicked)
		builder.append(", close_px_audit=").append(obj.close_px_audit)
		builder.append(", content_type=").append(obj.content_type)
		builder.append(", duration=").append(obj.duration)
		builder.append(", errorPixels=").append(obj.errorPixels.contentToString())
		builder.append(", files=").append(obj.files.contentToString())
		builder.append(", id=").append(obj.id)
		builder.append(", isClickable=").append(obj.isClickable.toString())
		builder.append(", isGpmd=").append(obj.isGpmd)
		builder.append(", isSkipped=").append(obj.isSkipped)
		builder.append(", isVpaid=").append(obj.isVpaid)
		builder.append(", link=").append(obj.link)
		builder.append(", marker=").append(obj.marker)
		builder.append(", mraidFile=").append(obj.mraidFile.toString())
		builder.append(", mraidUrl=").append(obj.mraidUrl)
		builder.append(", needShowControls=").append(obj.needShowControls)
		builder.append(", order_id=").append(obj.order_id)
		builder.append(", percent_to_mark=").append(obj.percent_to_mark)
		builder.append(", phone=").append(obj.phone)
		builder.append(", pxVastAudit=").append(obj.pxVastAudit.contentToString())
		builder.append(", pxVastAuditAcceptInvitationLinear=").append(obj.pxVastAuditAcceptInvitationLinear.contentToString())
		builder.append(", pxVastAuditCloseLinear=").append(obj.pxVastAuditCloseLinear.contentToString())
		builder.append(", pxVastAuditMute=").append(obj.pxVastAuditMute.contentToString())
		builder.append(", pxVastAuditPause=").append(obj.pxVastAuditPause.contentToString())
		builder.append(", pxVastAuditProgress=").append(obj.pxVastAuditProgress.contentToString())
		builder.append(", pxVastAuditResume=").append(obj.pxVastAuditResume.contentToString())
		builder.append(", pxVastAuditSkip=").append(obj.pxVastAuditSkip.contentToString())
		builder.append(", pxVastAuditUnmute=").append(obj.pxVastAuditUnmute.contentToString())
		builder.append(", px_audit=").append(obj.px_audit.contentToString())
		builder.append(", px_audit_100=").append(obj.px_audit_100)
		builder.append(", px_audit_25=").append(obj.px_audit_25)
		builder.append(", px_audit_50=").append(obj.px_audit_50)
		builder.append(", px_audit_75=").append(obj.px_audit_75)
		builder.append(", px_audit_click=").append(obj.px_audit_click)
		builder.append(", px_audits_100=").append(obj.px_audits_100.contentToString())
		builder.append(", px_audits_25=").append(obj.px_audits_25.contentToString())
		builder.append(", px_audits_50=").append(obj.px_audits_50.contentToString())
		builder.append(", px_audits_75=").append(obj.px_audits_75.contentToString())
		builder.append(", rpcAdvContext=").append(obj.rpcAdvContext.toString())
		builder.append(", save_show=").append(obj.save_show)
		builder.append(", sec_to_mark=").append(obj.sec_to_mark)
		builder.append(", show_move_adv_site=").append(obj.show_move_adv_site)
		builder.append(", skipAdv=").append(obj.skipAdv)
		builder.append(", skipOffset=").append(obj.skipOffset)
		builder.append(", skipTime=").append(obj.skipTime)
		builder.append(", skipTime2=").append(obj.skipTime2)
		builder.append(", third_party_adv_xml_link=").append(obj.third_party_adv_xml_link)
		builder.append(", title=").append(obj.title)
		builder.append(", type=").append(obj.type)
		builder.append(", vastString=").append(obj.vastString)
		// The leading space here balances the space after the opening brace, giving `{ ... }`.
		builder.append(" }")
		return builder.toString()
	}

	/**
	 * Emits every property in a fixed order that `read(obj, parcel)` depends on, and the two
	 * methods must be changed together. Strings and ints go directly to the parcel. Booleans,
	 * arrays and nested objects go through `Serializer`, with the class token the reading side
	 * passes back in.
	 */
	public override fun write(obj: Adv, parcel: Parcel) {
		parcel.writeString(obj.adId)
		parcel.writeString(obj.addClick)
		// The class token for `advStatistics` is the interface type, the same one `read` uses to
		// rebuild it.
		Serializer.write(parcel, obj.advStatistics, IAdvStatistics::class.java)
		parcel.writeString(obj.adv_network_logo_url)
		parcel.writeString(obj.adv_network_title)
		parcel.writeInt(obj.campaign_id)
		Serializer.writeBoolean(parcel, obj.can_skip)
		Serializer.writeStringArray(parcel, obj.clickTracking)
		Serializer.writeBoolean(parcel, obj.clicked)
		parcel.writeString(obj.close_px_audit)
		parcel.writeString(obj.content_type)
		parcel.writeInt(obj.duration)
		Serializer.writeStringArray(parcel, obj.errorPixels)
		Serializer.writeArray(parcel, obj.files, MediaFile::class.java)
		parcel.writeInt(obj.id)
		Serializer.write(parcel, obj.isClickable, Boolean::class.javaObjectType)
		Serializer.writeBoolean(parcel, obj.isGpmd)
		Serializer.writeBoolean(parcel, obj.isSkipped)
		Serializer.writeBoolean(parcel, obj.isVpaid)
		parcel.writeString(obj.link)
		parcel.writeString(obj.marker)
		Serializer.write(parcel, obj.mraidFile, Vast.AdvMediaFile::class.java)
		parcel.writeString(obj.mraidUrl)
		Serializer.writeBoolean(parcel, obj.needShowControls)
		parcel.writeInt(obj.order_id)
		parcel.writeInt(obj.percent_to_mark)
		parcel.writeString(obj.phone)
		Serializer.writeStringArray(parcel, obj.pxVastAudit)
		Serializer.writeStringArray(parcel, obj.pxVastAuditAcceptInvitationLinear)
		Serializer.writeStringArray(parcel, obj.pxVastAuditCloseLinear)
		Serializer.writeStringArray(parcel, obj.pxVastAuditMute)
		Serializer.writeStringArray(parcel, obj.pxVastAuditPause)
		// `pxVastAuditProgress` is written with `writeArray` and the `Vast.Tracking` element
		// class, not `writeStringArray`, mirroring `read`.
		Serializer.writeArray(parcel, obj.pxVastAuditProgress, Vast.Tracking::class.java)
		Serializer.writeStringArray(parcel, obj.pxVastAuditResume)
		Serializer.writeStringArray(parcel, obj.pxVastAuditSkip)
		Serializer.writeStringArray(parcel, obj.pxVastAuditUnmute)
		Serializer.writeStringArray(parcel, obj.px_audit)
		parcel.writeString(obj.px_audit_100)
		parcel.writeString(obj.px_audit_25)
		parcel.writeString(obj.px_audit_50)
		parcel.writeString(obj.px_audit_75)
		parcel.writeString(obj.px_audit_click)
		Serializer.writeStringArray(parcel, obj.px_audits_100)
		Serializer.writeStringArray(parcel, obj.px_audits_25)
		Serializer.writeStringArray(parcel, obj.px_audits_50)
		Serializer.writeStringArray(parcel, obj.px_audits_75)
		Serializer.write(parcel, obj.rpcAdvContext, RpcAdvContext::class.java)
		Serializer.writeBoolean(parcel, obj.save_show)
		parcel.writeInt(obj.sec_to_mark)
		Serializer.writeBoolean(parcel, obj.show_move_adv_site)
		parcel.writeString(obj.skipAdv)
		parcel.writeInt(obj.skipOffset)
		parcel.writeInt(obj.skipTime)
		parcel.writeInt(obj.skipTime2)
		parcel.writeString(obj.third_party_adv_xml_link)
		parcel.writeString(obj.title)
		parcel.writeString(obj.type)
		parcel.writeString(obj.vastString)
	}

	/**
	 * Assigns one property from the JSON value the parser is currently on, chosen by exact,
	 * case-sensitive match of `fieldName` against the property's own spelling. Each matching
	 * branch consumes the value and returns true. An unknown name leaves `obj` untouched and
	 * returns false, so the caller can decide what to do with it. `source` is passed only to the
	 * nested-object and array readers.
	 */
	public override fun read(fieldName: String, obj: Adv, json: JsonParser, source: JsonNode?): Boolean {
		when (fieldName) {
			"adId" -> {
				// Jackson's `getValueAsString` returns null for a JSON null or for an object or
				// array token, and gives numbers and booleans back as their text. A null result
				// skips `intern` and is stored as null.
				obj.adId = json.getValueAsString()?.intern()
				return true
			}
			"addClick" -> {
				obj.addClick = json.getValueAsString()?.intern()
				return true
			}
			"advStatistics" -> {
				// Nested objects are handed to `JacksonJsoner.readObject` with the interface type,
				// mirroring the class token used for the parcel.
				obj.advStatistics = JacksonJsoner.readObject(json, source, IAdvStatistics::class.java)
				return true
			}
			"adv_network_logo_url" -> {
				obj.adv_network_logo_url = json.getValueAsString()?.intern()
				return true
			}
			"adv_network_title" -> {
				obj.adv_network_title = json.getValueAsString()?.intern()
				return true
			}
			"campaign_id" -> {
				// Int properties are read through `JacksonJsoner.tryParseInteger`, not the
				// parser's typed accessors.
				obj.campaign_id = JacksonJsoner.tryParseInteger(json)
				return true
			}
			"can_skip" -> {
				// Boolean properties are read through `JacksonJsoner.tryParseBoolean`.
				obj.can_skip = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"clickTracking" -> {
				// Arrays are built by `JacksonJsoner.readArray` with their element class. `files`
				// and `pxVastAuditProgress` are the two object arrays; the other arrays are
				// strings.
				obj.clickTracking = JacksonJsoner.readArray(json, source, String::class.java)
				return true
			}
			"clicked" -> {
				obj.clicked = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"close_px_audit" -> {
				obj.close_px_audit = json.getValueAsString()?.intern()
				return true
			}
			"content_type" -> {
				obj.content_type = json.getValueAsString()?.intern()
				return true
			}
			"duration" -> {
				obj.duration = JacksonJsoner.tryParseInteger(json)
				return true
			}
			"errorPixels" -> {
				obj.errorPixels = JacksonJsoner.readArray(json, source, String::class.java)
				return true
			}
			"files" -> {
				obj.files = JacksonJsoner.readArray(json, source, MediaFile::class.java)
				return true
			}
			"id" -> {
				obj.id = JacksonJsoner.tryParseInteger(json)
				return true
			}
			"isClickable" -> {
				// `isClickable` is read as a boxed object through `readObject`, consistent with
				// its handling in the parcel methods.
				obj.isClickable = JacksonJsoner.readObject(json, source, Boolean::class.javaObjectType)
				return true
			}
			"isGpmd" -> {
				obj.isGpmd = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"isSkipped" -> {
				obj.isSkipped = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"isVpaid" -> {
				obj.isVpaid = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"link" -> {
				obj.link = json.getValueAsString()?.intern()
				return true
			}
			"marker" -> {
				obj.marker = json.getValueAsString()?.intern()
				return true
			}
			"mraidFile" -> {
				obj.mraidFile = JacksonJsoner.readObject(json, source, Vast.AdvMediaFile::class.java)
				return true
			}
			"mraidUrl" -> {
				obj.mraidUrl = json.getValueAsString()?.intern()
				return true
			}
			"needShowControls" -> {
				obj.needShowControls = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"order_id" -> {
				obj.order_id = JacksonJsoner.tryParseInteger(json)
				return true
			}
			"percent_to_mark" -> {
				obj.percent_to_mark = JacksonJsoner.tryParseInteger(json)
				return true
			}
			"phone" -> {
				obj.phone = json.getValueAsString()?.intern()
				return true
			}
			"pxVastAudit" -> {
				obj.pxVastAudit = JacksonJsoner.readArray(json, source, String::class.java)
				return true
			}
			"pxVastAuditAcceptInvitationLinear" -> {
				obj.pxVastAuditAcceptInvitationLinear = JacksonJsoner.readArray(json, source, String::class.java)
				return true
			}
			"pxVastAuditCloseLinear" -> {
				obj.pxVastAuditCloseLinear = JacksonJsoner.readArray(json, source, String::class.java)
				return true
			}
			"pxVastAuditMute" -> {
				obj.pxVastAuditMute = JacksonJsoner.readArray(json, source, String::class.java)
				return true
			}
			"pxVastAuditPause" -> {
				obj.pxVastAuditPause = JacksonJsoner.readArray(json, source, String::class.java)
				return true
			}
			"pxVastAuditProgress" -> {
				obj.pxVastAuditProgress = JacksonJsoner.readArray(json, source, Vast.Tracking::class.java)
				return true
			}
			"pxVastAuditResume" -> {
				obj.pxVastAuditResume = JacksonJsoner.readArray(json, source, String::class.java)
				return true
			}
			"pxVastAuditSkip" -> {
				obj.pxVastAuditSkip = JacksonJsoner.readArray(json, source, String::class.java)
				return true
			}
			"pxVastAuditUnmute" -> {
				obj.pxVastAuditUnmute = JacksonJsoner.readArray(json, source, String::class.java)
				return true
			}
			"px_audit" -> {
				obj.px_audit = JacksonJsoner.readArray(json, source, String::class.java)
				return true
			}
			"px_audit_100" -> {
				obj.px_audit_100 = json.getValueAsString()?.intern()
				return true
			}
			"px_audit_25" -> {
				obj.px_audit_25 = json.getValueAsString()?.intern()
				return true
			}
			"px_audit_50" -> {
				obj.px_audit_50 = json.getValueAsString()?.intern()
				return true
			}
			"px_audit_75" -> {
				obj.px_audit_75 = json.getValueAsString()?.intern()
				return true
			}
			"px_audit_click" -> {
				obj.px_audit_click = json.getValueAsString()?.intern()
				return true
			}
			"px_audits_100" -> {
				obj.px_audits_100 = JacksonJsoner.readArray(json, source, String::class.java)
				return true
			}
			"px_audits_25" -> {
				obj.px_audits_25 = JacksonJsoner.readArray(json, source, String::class.java)
				return true
			}
			"px_audits_50" -> {
				obj.px_audits_50 = JacksonJsoner.readArray(json, source, String::class.java)
				return true
			}
			"px_audits_75" -> {
				obj.px_audits_75 = JacksonJsoner.readArray(json, source, String::class.java)
				return true
			}
			"rpcAdvContext" -> {
				obj.rpcAdvContext = JacksonJsoner.readObject(json, source, RpcAdvContext::class.java)
				return true
			}
			"save_show" -> {
				obj.save_show = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"sec_to_mark" -> {
				obj.sec_to_mark = JacksonJsoner.tryParseInteger(json)
				return true
			}
			"show_move_adv_site" -> {
				obj.show_move_adv_site = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"skipAdv" -> {
				obj.skipAdv = json.getValueAsString()?.intern()
				return true
			}
			"skipOffset" -> {
				obj.skipOffset = JacksonJsoner.tryParseInteger(json)
				return true
			}
			"skipTime" -> {
				obj.skipTime = JacksonJsoner.tryParseInteger(json)
				return true
			}
			"skipTime2" -> {
				obj.skipTime2 = JacksonJsoner.tryParseInteger(json)
				return true
			}
			"third_party_adv_xml_link" -> {
				obj.third_party_adv_xml_link = json.getValueAsString()?.intern()
				return true
			}
			"title" -> {
				obj.title = json.getValueAsString()?.intern()
				return true
			}
			"type" -> {
				obj.type = json.getValueAsString()?.intern()
				return true
			}
			"vastString" -> {
				obj.vastString = json.getValueAsString()?.intern()
				return true
			}
		}
		// Reached only when no branch matched, so false always means the name is not one of this
		// class's properties.
		return false
	}

	/**
	 * Returns the same fixed integer on every call; nothing in this class reads or compares it.
	 */
	public override fun getCurrentVersion(): Int {
		return 2083794708
	}

	/**
	 * Returns one comma-separated string of field names in their JSON spelling: 24 top-level
	 * names, then `files` followed by a dot and eight of its sub-field names joined with hyphens.
	 * It is a subset of what the parsers handle. Camel-case properties such as `adId`, `isVpaid`,
	 * `mraidUrl` and every `pxVastAudit` array are not listed, so adding a property to the JSON
	 * `read` does not add it here.
	 */
	public override fun getFieldsParameter(): String {
		return "adv_network_logo_url,adv_network_title,campaign_id," + "can_skip,close_px_audit,content_type,duration,id," + "link,order_id,percent_to_mark,phone,px_audit,px_audit_100," + "px_audit_25,px_audit_50,px_audit_75,px_audit_click,save_show," + "sec_to_mark,show_move_adv_site,third_party_adv_xml_link,title," + "type,files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url"
	}
}
