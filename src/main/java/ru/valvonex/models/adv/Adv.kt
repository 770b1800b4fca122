package ru.valvonex.models.adv

import android.content.ContentValues
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import ru.valvonex.mapping.CustomAfterRead
import ru.valvonex.mapping.value.BaseValue
import ru.valvonex.models.VersionInfo
import ru.valvonex.models.files.MediaFile
import ru.valvonex.models.rpc.RpcAdvContext
import ru.valvonex.processor.Value
import ru.valvonex.utils.ArrayUtils

class Adv : BaseValue(), CustomAfterRead {

    @Value(jsonKey = ID)
    @JvmField
    var id = 0

    @Value(jsonKey = CAMPAIGN_ID)
    @JvmField
    var campaign_id = 0

    @Value(jsonKey = ORDER_ID)
    @JvmField
    var order_id = 0

    @Value(jsonKey = PHONE)
    @JvmField
    var phone: String? = null

    @Value(jsonKey = DURATION)
    @JvmField
    var duration = 0

    @Value(jsonKey = ADV_NETWORK_LOGO_URL)
    @Deprecated("")
    @JvmField
    var adv_network_logo_url: String? = null

    @Value(jsonKey = ADV_NETWORK_TITLE)
    @JvmField
    var adv_network_title: String? = null

    @Value(jsonKey = CONTENT_TYPE)
    @JvmField
    var content_type: String? = null

    @Value(jsonKey = FILES)
    @JvmField
    var files: Array<MediaFile>? = null

    /**
     * Use setMraidFile() rather than assigning this field directly, because a direct assignment
     * leaves mraidUrl, duration, isVpaid and mraidLoaded unchanged.
     */
    @Value
    @JvmField
    var mraidFile: Vast.AdvMediaFile? = null

    @Value
    @JvmField
    var mraidUrl: String? = null

    @Value(jsonKey = LINK)
    @JvmField
    var link: String? = null

    @Value(jsonKey = THIRD_PARTY_ADV_XML_LINK)
    @JvmField
    var third_party_adv_xml_link: String? = null

    @Value
    @JvmField
    var advStatistics: IAdvStatistics? = null

    @Value(jsonKey = PX_AUDIT)
    @JvmField
    var px_audit: Array<String?>? = null

    @Value(jsonKey = PX_AUDIT_25)
    @JvmField
    var px_audit_25: String? = null

    @Value(jsonKey = PX_AUDIT_50)
    @JvmField
    var px_audit_50: String? = null

    @Value(jsonKey = PX_AUDIT_75)
    @JvmField
    var px_audit_75: String? = null

    @Value(jsonKey = PX_AUDIT_100)
    @JvmField
    var px_audit_100: String? = null

    @Value(jsonKey = PX_AUDIT_CLOSE)
    @JvmField
    var close_px_audit: String? = null

    /**
     * afterRead() rebuilds px_audits_25 through px_audits_100 from the single px_audit_25..100
     * strings, so any value read into these arrays is overwritten.
     */
    @Value
    @JvmField
    var px_audits_25: Array<String?>? = null

    @Value
    @JvmField
    var px_audits_50: Array<String?>? = null

    @Value
    @JvmField
    var px_audits_75: Array<String?>? = null

    @Value
    @JvmField
    var px_audits_100: Array<String?>? = null

    @Value(jsonKey = PX_AUDIT_CLICK)
    @JvmField
    var px_audit_click: String? = null

    @Value
    @JvmField
    var addClick: String? = null

    @Value(jsonKey = SHOW_MOVE_ADV_SITE)
    @JvmField
    var show_move_adv_site: Boolean = false

    @Value
    @JvmField
    var vastString: String? = null

    @Value
    @JvmField
    var pxVastAudit: Array<String?>? = null

    @Value
    @JvmField
    var pxVastAuditAcceptInvitationLinear: Array<String?>? = null

    @Value
    @JvmField
    var pxVastAuditUnmute: Array<String?>? = null

    @Value
    @JvmField
    var pxVastAuditCloseLinear: Array<String?>? = null

    @Value
    @JvmField
    var pxVastAuditSkip: Array<String?>? = null

    @Value
    @JvmField
    var pxVastAuditProgress: Array<Vast.Tracking>? = null

    @Value
    @JvmField
    var pxVastAuditPause: Array<String?>? = null

    @Value
    @JvmField
    var pxVastAuditResume: Array<String?>? = null

    @Value
    @JvmField
    var pxVastAuditMute: Array<String?>? = null

    @Value
    @JvmField
    var errorPixels: Array<String?>? = null

    @Value
    @JvmField
    var clickTracking: Array<String?>? = null

    @Value(jsonKey = CAN_SKIP)
    @JvmField
    var can_skip = false

    @Value(jsonKey = SAVE_SHOW)
    @JvmField
    var save_show = false

    @Value(jsonKey = SEC_TO_MARK)
    @JvmField
    var sec_to_mark = 0

    @Value(jsonKey = PERCENT_TO_MARK)
    @JvmField
    var percent_to_mark = 0

    /**
     * skipTime, skipTime2 and skipOffset are the raw inputs that getSkipTime() in the companion
     * reduces to a single skip second.
     */
    @Value
    @JvmField
    var skipTime = 0

    @Value
    @JvmField
    var skipTime2 = 0

    @Value
    @JvmField
    var skipOffset = 0

    @Value
    @JvmField
    var isClickable: Boolean? = null

    @Value
    @JvmField
    var needShowControls = true

    @Value
    @JvmField
    var isSkipped: Boolean = false

    @Value
    @JvmField
    var isVpaid: Boolean = false

    @Value
    @JvmField
    var clicked = false

    @Value
    @JvmField
    var rpcAdvContext: RpcAdvContext? = null

    @Value
    @JvmField
    var adId: String? = null

    @Value
    @JvmField
    var isGpmd: Boolean = false

    @Value
    @JvmField
    var marker: String? = null

    @Value(jsonKey = TITLE)
    @JvmField
    var title: String? = null

    @Value(jsonKey = TYPE)
    @JvmField
    var type: String? = null

    @Value
    @JvmField
    var skipAdv: String? = null

    @JvmField
    var mraidLoaded: Boolean = false

    /**
     * Returns "" for a null title and cuts longer titles to six characters plus "...". For
     * example, "Network" (7 chars) becomes "Networ...", while a title of exactly six characters is
     * returned unchanged.
     */
    fun getAdvNetworkTitle(): String {
        if (adv_network_title == null) return ""
        return if (adv_network_title!!.length > 6)
            adv_network_title!!.substring(0, 6) + "..."
        else adv_network_title!!
    }

    /**
     * Returns duration, which setMraidFile() overwrites with the MRAID file's duration, or with 0
     * when the file is null.
     */
    fun getDurationSec(): Int {
        return duration
    }

    /**
     * The result depends only on whether mraidFile is set, so NONE is never returned here. The
     * String field `type` is a separate value.
     */
    fun getType(): AdvType {
        return if (mraidFile != null) AdvType.MRAID else AdvType.VIDEO
    }

    /**
     * Prints mraidUrl, then each file's url, then the base class's own text.
     */
    override fun toString(): String {
        return "{" + mraidUrl + " " + ArrayUtils.toString(files) { x -> x.url } + " " + super.toString() + "}"
    }

    enum class AdvType {
        NONE,
        MRAID,
        VIDEO
    }

    enum class AdvSkipStatus {
        NONE,
        SKIP,
        CLOSE
    }

    /**
     * Only id, campaign_id and order_id come from this advert; the other row values come from the
     * arguments. The last-adv-block column is left out here and is filled by the companion's
     * getContentValues(linuxTime).
     */
    fun getContentValues(watchedId: String?, linuxTime: Long, site: String?, advType: String?): ContentValues {
        val values = ContentValues()
        values.put(COLUMN_ID, id)
        values.put(COLUMN_CAMPAIGN_ID, campaign_id)
        values.put(COLUMN_ORDER_ID, order_id)
        values.put(COLUMN_WATCHED_ID, watchedId)
        values.put(COLUMN_LINUX_TIME, linuxTime)
        values.put(COLUMN_SITE, site)
        values.put(COLUMN_TYPE, advType)
        return values
    }

    /**
     * The single-URL quartile pixels are wrapped as one-element arrays, so a null px_audit_25
     * becomes an array holding one null rather than a null array. The phone check runs before the
     * link check, so an invalid phone is cleared first and a phone-like link can then take its
     * place. For example, phone "abc" with link "+12345" ends with phone "+12345" and link null. A
     * phone-like link is always cleared, even when phone already had a value.
     */
    override fun afterRead() {
        px_audits_25 = arrayOf(px_audit_25)
        px_audits_50 = arrayOf(px_audit_50)
        px_audits_75 = arrayOf(px_audit_75)
        px_audits_100 = arrayOf(px_audit_100)
        if (!TextUtils.isEmpty(phone) && !PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
            phone = null
        }
        if (!TextUtils.isEmpty(link) && PhoneNumberUtils.isGlobalPhoneNumber(link)) {
            if (TextUtils.isEmpty(phone)) {
                phone = link
            }
            link = null
        }
    }

    /**
     * The classes must match exactly, so a subclass instance is never equal, and arrays are
     * compared by content. Only the fields listed here count: skipTime2, skipOffset, isVpaid,
     * px_audit_click, the VAST arrays other than pxVastAudit, pxVastAuditPause and
     * pxVastAuditResume, and the other unlisted fields do not affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (Adv::class.java != other.javaClass) return false
        if (!super.equals(other)) return false
        val adv = other as Adv
        if (campaign_id != adv.campaign_id) return false
        if (can_skip != adv.can_skip) return false
        if (clicked != adv.clicked) return false
        if (duration != adv.duration) return false
        if (id != adv.id) return false
        if (mraidLoaded != adv.mraidLoaded) return false
        if (order_id != adv.order_id) return false
        if (percent_to_mark != adv.percent_to_mark) return false
        if (save_show != adv.save_show) return false
        if (sec_to_mark != adv.sec_to_mark) return false
        if (show_move_adv_site != adv.show_move_adv_site) return false
        if (skipTime != adv.skipTime) return false
        if (addClick != adv.addClick) return false
        if (advStatistics != adv.advStatistics) return false
        if (!clickTracking.contentEquals(adv.clickTracking)) return false
        if (close_px_audit != adv.close_px_audit) return false
        if (content_type != adv.content_type) return false
        if (rpcAdvContext != adv.rpcAdvContext) return false
        if (!files.contentEquals(adv.files)) return false
        if (link != adv.link) return false
        if (mraidFile != adv.mraidFile) return false
        if (mraidUrl != adv.mraidUrl) return false
        if (phone != adv.phone) return false
        if (!px_audit.contentEquals(adv.px_audit)) return false
        if (!TextUtils.equals(px_audit_100, adv.px_audit_100)) return false
        if (!TextUtils.equals(px_audit_25, adv.px_audit_25)) return false
        if (!TextUtils.equals(px_audit_50, adv.px_audit_50)) return false
        if (!TextUtils.equals(px_audit_75, adv.px_audit_75)) return false
        if (!pxVastAudit.contentEquals(adv.pxVastAudit)) return false
        if (!pxVastAuditPause.contentEquals(adv.pxVastAuditPause)) return false
        if (!pxVastAuditResume.contentEquals(adv.pxVastAuditResume)) return false
        if (skipAdv != adv.skipAdv) return false
        if (third_party_adv_xml_link != adv.third_party_adv_xml_link) return false
        if (adv_network_logo_url != adv.adv_network_logo_url) return false
        if (adv_network_title != adv.adv_network_title) return false
        if (title != adv.title) return false
        return if (type != adv.type) false else true
    }

    /**
     * Whether this counts as IMA is decided entirely by Vast.isIma() from the version info and
     * third_party_adv_xml_link.
     */
    fun isGoogleIma(versionInfo: VersionInfo?): Boolean {
        return Vast.isIma(versionInfo, third_party_adv_xml_link)
    }

    fun isGpmdIma(): Boolean {
        return isGpmd
    }

    /**
     * Returns true if either the isGpmd flag or the Vast-based check says IMA; the flag is checked
     * first, so Vast.isIma() is skipped when the flag is set.
     */
    fun isIma(versionInfo: VersionInfo?): Boolean {
        return isGpmdIma() || isGoogleIma(versionInfo)
    }

    /**
     * Setting a new file always clears mraidLoaded. A non-null file supplies mraidUrl, duration
     * and its own isVpaid value, while null clears mraidUrl, sets duration to 0 and sets isVpaid
     * to false.
     */
    fun setMraidFile(mraidFile: Vast.AdvMediaFile?) {
        mraidLoaded = false
        this.mraidFile = mraidFile
        isVpaid = mraidFile != null && mraidFile.isVpaid
        if (this.mraidFile != null) {
            mraidUrl = this.mraidFile!!.url
            duration = this.mraidFile!!.duration
        } else {
            mraidUrl = null
            duration = 0
        }
    }

    companion object {

        private const val CAMPAIGN_ID = "campaign_id"
        private const val CAN_SKIP = "can_skip"
        private const val THIRD_PARTY_ADV_XML_LINK = "third_party_adv_xml_link"
        private const val ADV_NETWORK_TITLE = "adv_network_title"
        private const val ADV_NETWORK_LOGO_URL = "adv_network_logo_url"
        private const val ID = "id"
        private const val ORDER_ID = "order_id"
        private const val PHONE = "phone"
        private const val LINK = "link"
        private const val DURATION = "duration"
        private const val SEC_TO_MARK = "sec_to_mark"
        private const val PERCENT_TO_MARK = "percent_to_mark"
        private const val FILES = "files"
        private const val CONTENT_TYPE = "content_type"
        private const val TITLE = "title"
        private const val TYPE = "type"
        private const val SAVE_SHOW = "save_show"
        private const val SHOW_MOVE_ADV_SITE = "show_move_adv_site"

        /**
         * These pixel keys are public, unlike the other JSON keys above.
         */
        const val PX_AUDIT = "px_audit"
        const val PX_AUDIT_25 = "px_audit_25"
        const val PX_AUDIT_50 = "px_audit_50"
        const val PX_AUDIT_75 = "px_audit_75"
        const val PX_AUDIT_100 = "px_audit_100"
        const val PX_AUDIT_CLICK = "px_audit_click"
        const val PX_AUDIT_CLOSE = "close_px_audit"

        //------------- vast-------------
        const val CONTENT_TYPE_VAST = "vast"
        const val CONTENT_TYPE_VAST_VI = "vast_vi"

        /**
         * The column names for id, campaign and order reuse the JSON key strings, so renaming one
         * of those keys also renames its column in SQL_CREATE and getContentValues().
         */
        const val TABLE = "avd"
        const val COLUMN_ID = ID
        const val COLUMN_CAMPAIGN_ID = CAMPAIGN_ID
        const val COLUMN_ORDER_ID = ORDER_ID
        const val COLUMN_WATCHED_ID = "watched_id"
        const val COLUMN_LINUX_TIME = "linux_time"
        const val COLUMN_SITE = "site"
        const val COLUMN_LAST_ADV_BLOCK_LINUX_TIME = "last_adv_block_linux_time"
        const val COLUMN_TYPE = TYPE
        /**
         * The table has eight columns, in the order id, campaign_id, order_id, watched_id, site,
         * linux_time, last_adv_block_linux_time, type.
         */
        const val SQL_CREATE = "CREATE TABLE " + TABLE + " (" + COLUMN_ID +
                " INTEGER," + COLUMN_CAMPAIGN_ID + " INTEGER," + COLUMN_ORDER_ID + " INTEGER," +
                COLUMN_WATCHED_ID + " TEXT," + COLUMN_SITE + " TEXT," + COLUMN_LINUX_TIME + " TIME," + COLUMN_LAST_ADV_BLOCK_LINUX_TIME + " TIME," + COLUMN_TYPE + " TEXT);"

        /**
         * Builds a ContentValues holding only the last-adv-block time column and none of the other
         * columns.
         */
        @JvmStatic
        fun getContentValues(linuxTime: Long): ContentValues {
            val values = ContentValues()
            values.put(COLUMN_LAST_ADV_BLOCK_LINUX_TIME, linuxTime)
            return values
        }

        // types
        const val TYPE_PREROLL = "preroll"
        const val TYPE_PAUSEROLL = "pauseroll"
        const val TYPE_MIDROLL = "midroll"
        const val TYPE_POSTROLL = "postroll"

        /**
         * Both POSTROLL_PAUSE and POSTROLL map to "postroll". Any other block type gives null,
         * which then goes into COLUMN_TYPE through getContentValues().
         */
        @JvmStatic
        fun getAdvType(type: AdvBlockType): String? {
            var advType: String? = null
            when (type) {
                AdvBlockType.PREROLL -> advType = TYPE_PREROLL
                AdvBlockType.PAUSEROLL -> advType = TYPE_PAUSEROLL
                AdvBlockType.MIDROLL -> advType = TYPE_MIDROLL
                AdvBlockType.POSTROLL_PAUSE, AdvBlockType.POSTROLL -> advType = TYPE_POSTROLL
                else -> advType = null
            }
            return advType
        }

        // Picks skipTime, else skipTime2, as the skip second; the smaller of it and a valid skipOffset wins
        @JvmStatic
        fun getSkipTime(skipTime: Int, skipTime2: Int, skipOffset: Int, advDuration: Int): Int {
            // All three ranges include both ends, so 0 and advDuration itself are valid, and a
            // negative advDuration makes every value invalid.
            val skipTimeValid = skipTime in 0..advDuration
            val skipTime2Valid = skipTime2 in 0..advDuration
            val skipOffsetValid = skipOffset in 0..advDuration
            val skipSec = if (skipTimeValid)
                skipTime
            else
                if (skipTime2Valid) skipTime2 else -1
            val skipPercent = if (skipOffsetValid) skipOffset else -1

            // Returns -1 when neither value is valid, the one valid value when only one is valid,
            // and the smaller one otherwise. For example, skipTime -1, skipTime2 5, skipOffset 8
            // and duration 30 give skipSec 5 and skipPercent 8, so the result is 5. With duration
            // 4, skipTime2 and skipOffset are both out of range, so the result is -1.
            return if (skipSec < 0 && skipPercent < 0) -1 else if (skipPercent < 0) skipSec else if (skipSec < 0) skipPercent else Math.min(skipSec, skipPercent)
        }
    }
}
