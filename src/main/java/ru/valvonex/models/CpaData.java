/*
 * Immutable set of tracking values: UTM source, term and medium, a user id, an action name, and a
 * content id or a product id. Each shorter constructor fills the id it receives and defaults the
 * other. A product-only instance gets UNDEFINED_CONTENT_ID (-1) as content id, and a content-only
 * instance keeps a null product id.
 */
package ru.valvonex.models;

public class CpaData {

    public static final String PARTNER = "partner";
    private static final String UTM_SOURCE = "partner";
    private static final String UTM_TERM = "utm_term";
    private static final String UTM_MEDIUM = "utm_medium";

    public static final int UNDEFINED_CONTENT_ID = -1;

    public final String UtmSource;
    public final String UtmTerm;
    public final String UtmMedium;

    public final long UserId;
    public final String Action;

    public final int ContentId;
    public final String ProductId;

    public CpaData(int contentId, String productId, String action, String utmSource, String utmTerm, String utmMedium, long userId) {
        UtmSource = utmSource;
        UtmTerm = utmTerm;
        UtmMedium = utmMedium;
        UserId = userId;
        Action = action;
        ContentId = contentId;
        ProductId = productId;
    }

    /**
     * For example, new CpaData(42, "buy", ...) gives ContentId 42 and ProductId null.
     */
    public CpaData(int contentId, String action, String utmSource, String utmTerm, String utmMedium, long userId) {
        this(contentId, null, action, utmSource, utmTerm, utmMedium, userId);
    }

    public CpaData(String productId, String action, String utmSource, String utmTerm, String utmMedium, long userId) {
        this(UNDEFINED_CONTENT_ID, productId, action, utmSource, utmTerm, utmMedium, userId);
    }

    @Override
    public String toString() {
        // Only source and term are printed with labels; user id, action, content id and product id
        // follow unlabelled in that order.
        return UTM_SOURCE + "=" + UtmSource + ", " + UTM_TERM + "=" + UtmTerm + ", " + UserId + ", " + Action + ", " + ContentId + ", "
                + ProductId;
    }
}
