/*
 * Models a promo item read from JSON. Generic mapping fills the annotated fields, then read picks
 * the type-specific part of object_info: a UserlistContent, CollectionInfo or PromoCatalogFilters
 * slot, or for season promos two ints. afterRead rewrites the audit URLs and the link through
 * AuditUtils. Most is* predicates combine the type string with a filled slot, so a failed read
 * leaves them false; equality rests on id and type alone.
 */
package ru.valvonex.models.promo;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomAfterRead;
import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.AdditionalData;
import ru.valvonex.models.Control;
import ru.valvonex.models.content.CollectionInfo;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.PromoCatalogFilters;
import ru.valvonex.models.content.UserlistContent;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.AuditUtils;

public final class Promo extends BaseValue implements CustomJsonable, CustomAfterRead {
    private static final String TYPE = "type";
    private static final String AUTOPLAY = "autoplay";
    private static final String OBJECT_ID = "object_id";
    public static final String TYPE_MOBILE_PROMO = "mobile_promo";
    public static final String TYPE_MOBILE_PROMO_ACTION = "mobile_promo_action";
    public static final String TYPE_CONTENT = "content";
    public static final String TYPE_COMPILATION = "compilation";
    public static final String TYPE_SEASON = "compilation_season_description";
    public static final String TYPE_COLLECTION = "collection";
    public static final String TYPE_MOBILE_CATALOG_FILTERS = "mobile_catalog_filters";
    private static final String TITLE = "title";
    private static final String MAIN_ACTION = "main_action";
    private static final String IMAGES = "images";
    private static final String VIDEO = "video";
    private static final String ID = "id";
    private static final String LINK = "link";
    private static final String PX_AUDIT = "px_audit";
    private static final String CLICK_AUDIT = "click_audit";
    private static final String OBJECT_INFO = "object_info";
    private static final String COMPILATION_ID = "compilation_id";
    public static final String SEASON_NUMBER = "season";
    public static final int OBJECT_TYPE_SUBSCRIPTION = 19;
    public static final int OBJECT_TYPE_BUNDLES = 21;
    public static final int OBJECT_TYPE_TV_CHANNELS = 22;
    public static final int OBJECT_TYPE_SPORT = 24;

    @Value(jsonKey = TYPE)
    public String type;
    @Value(jsonKey = AUTOPLAY)
    public boolean autoplay = false;
    @Value(jsonKey = OBJECT_ID)
    public int object_id;
    @Value(jsonKey = TITLE)
    public String title;
    @Value(jsonKey = MAIN_ACTION)
    public Control main_action;
    @Value(jsonKey = IMAGES)
    public PromoImage[] images;
    @Value(jsonKey = ID)
    public int id;
    @Value(jsonKey = LINK)
    public String link = null;
    @Value(jsonKey = PX_AUDIT)
    public String[] px_audit = null;
    @Value(jsonKey = CLICK_AUDIT)
    public String[] click_audit = null;

    /**
     * Declared with three alternative classes for the generic mapping; write serializes this field
     * under object_info rather than the typed slots.
     */
    @Value(alternatives = { UserlistContent.class, CollectionInfo.class, PromoCatalogFilters.class },  jsonKey = OBJECT_INFO)
    public Object object_info;

    @Value
    public UserlistContent object_info_UserlistContent;
    @Value
    public CollectionInfo object_info_CollectionInfo;
    @Value
    public PromoCatalogFilters object_info_PromoCatalogFilters;

    /** Для type == compilation_season_description */
    @Value
    public int seasonCompilationId = -1;
    /**
     * Both season fields stay -1 unless read finds a season promo whose object_info has the keys;
     * seasonNumber is read second, so a failure after the first lookup leaves it -1 while
     * seasonCompilationId is already set.
     */
    @Value
    public int seasonNumber = -1;
    @Value
    public AdditionalData additionalData;

    @Override
    public void read(JsonableReader r) throws IOException {
        // Slots are cleared first so an object read again never keeps a slot from an earlier type.
        object_info_UserlistContent = null;
        object_info_CollectionInfo = null;
        object_info_PromoCatalogFilters = null;
        try {
            // Content and compilation share the UserlistContent slot; isContent and isCompilation
            // then tell them apart by type. Any other type, including the mobile promo ones, fills
            // no slot.
            if (TYPE_CONTENT.equals(type) || TYPE_COMPILATION.equals(type)) {
                object_info_UserlistContent = r.readObject(OBJECT_INFO, UserlistContent.class);
            } else if (TYPE_SEASON.equals(type)) {
                // Reads raw JSON values under object_info instead of mapping an object.
                seasonCompilationId = r.getData().get(OBJECT_INFO).get(COMPILATION_ID).asInt();
                seasonNumber = r.getData().get(OBJECT_INFO).get(SEASON_NUMBER).asInt();
            } else if (TYPE_COLLECTION.equals(type)) {
                object_info_CollectionInfo = r.readObject(OBJECT_INFO, CollectionInfo.class);
            } else if (TYPE_MOBILE_CATALOG_FILTERS.equals(type)) {
                object_info_PromoCatalogFilters = r.readObject(OBJECT_INFO, PromoCatalogFilters.class);
            }
        } catch (Exception e) {
            // Any failure is reported as non-fatal and swallowed, so reading continues with the
            // slots left null.
            Assert.nonFatal(e);
        }
    }

    @Override
    public void write(JsonableWriter w) throws JSONException {
        w.writeObject(OBJECT_INFO, object_info);
    }

    @Override
    public void afterRead() {
        // Each audit URL is replaced in place within the existing array.
        if (px_audit != null) {
            for (int i = 0; i < px_audit.length; i++) {
                px_audit[i] = AuditUtils.replaceRandomParam(px_audit[i]);
            }
        }
        if (click_audit != null) {
            for (int i = 0; i < click_audit.length; i++) {
                click_audit[i] = AuditUtils.replaceRandomParam(click_audit[i]);
            }
        }
        if (link != null) {
            link = AuditUtils.replaceRandomParam(link);
        }
    }

    @Override
    public int hashCode() {
        // Example: id 5 with a null type hashes to 31 * 5 + 0 = 155; it uses the same two fields
        // as equals, so equal promos hash alike.
        return 31 * id + (type != null ? type.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Promo promo = (Promo)o;
        // The type comparison is null-safe: two null types match, a null and a non-null type do
        // not.
        return id == promo.id &&
                !(type != null ? !type.equals(promo.type) : promo.type != null);
    }

    public boolean isAdvertisement() {
        // Covers both mobile promo types; isAction narrows to the action one.
        return (TYPE_MOBILE_PROMO.equals(type) || TYPE_MOBILE_PROMO_ACTION.equals(type));
    }

    public boolean isAction() {
        return TYPE_MOBILE_PROMO_ACTION.equals(type);
    }

    public boolean isContent() {
        // Requires the slot filled by read, so a content promo whose object_info failed to parse
        // is not reported as content.
        return object_info_UserlistContent != null && TYPE_CONTENT.equals(type);
    }

    public boolean isCompilation() {
        return object_info_UserlistContent != null && TYPE_COMPILATION.equals(type);
    }

    public boolean isSeason() {
        // Unlike the other checks, needs only the type, since season data lives in ints, not a
        // slot.
        return TYPE_SEASON.equals(type);
    }

    public boolean isContentOrCompilation() {
        return isContent() || isCompilation();
    }

    public boolean isCollection() {
        return object_info_CollectionInfo != null && TYPE_COLLECTION.equals(type);
    }

    public boolean isMobileCatalogFilters() {
        return object_info_PromoCatalogFilters != null && TYPE_MOBILE_CATALOG_FILTERS.equals(type);
    }

    public ContentPaidType[] getCollectionInfoPaidTypes() {
        // Null when no collection slot was filled.
        return object_info_CollectionInfo != null ? object_info_CollectionInfo.content_paid_types : null;
    }

    /**
     * Returns the first image whose content_format equals format exactly; null when images is null
     * or none match.
     */
    public PromoImage getImage(String format) {
        if (images != null) {
            for (PromoImage image : images) {
                final String content_format = image.content_format;
                if (content_format != null && content_format.equals(format)) {
                    return image;
                }
            }
        }
        return null;
    }

    public String getImageUrl(String format) {
        final PromoImage image = getImage(format);
        return (image != null ? image.url : null);
    }

    /**
     * @return -1, если object_info не задан
     */
    public int getRestrict() {
        // Delegates to the content slot, so collection and filter promos also yield -1.
        return (object_info_UserlistContent != null ? object_info_UserlistContent.getRestrict() : -1);
    }

    public String getTitle() {
        return title;
    }
}
