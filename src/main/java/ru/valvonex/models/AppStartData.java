/*
 * Holds the attribution parameters of an app start as strings under fixed keys, in utm_, g_ and n_
 * groups, with change timestamps for the utm and n groups. Storage comes from BaseParamsContainer
 * through set and get. Each constructor sets a different subset of keys, and the getters read them
 * back by the same literals. getKnownKeys gives the container its key list from UtmConstants.
 */
package ru.valvonex.models;

import java.util.Collection;
import java.util.Map;

import ru.valvonex.constants.UtmConstants;

public final class AppStartData extends BaseParamsContainer {

    public AppStartData() {
    }

    /**
     * Sets six keys and leaves out the term, content and change-datetime keys.
     */
    public AppStartData(String utmCampaign, String utmSource, String utmMedium, String gCampaign,
                        String gSource, String gMedium) {

        set("utm_campaign", utmCampaign);
        set("utm_source", utmSource);
        set("utm_medium", utmMedium);
        set("g_campaign", gCampaign);
        set("g_source", gSource);
        set("g_medium", gMedium);
    }

    /**
     * The argument order is campaign, source, medium, content. The 16-argument constructor takes
     * its n_ values in a different order, so check positions when switching between the two.
     */
    public AppStartData(String nCampaign, String nSource, String nMedium, String nContent) {

        set("n_campaign", nCampaign);
        set("n_source", nSource);
        set("n_medium", nMedium);
        set("n_content", nContent);
    }

    /**
     * Sets nine keys: the six from the first constructor plus utm_term, g_term and
     * utm_change_datetime.
     */
    public AppStartData(String utmCampaign, String utmSource, String utmTerm, String utmMedium,
                        String utmChangeDatetime, String gCampaign, String gSource, String gTerm,
                        String gMedium) {

        set("utm_campaign", utmCampaign);
        set("utm_source", utmSource);
        set("utm_term", utmTerm);
        set("utm_medium", utmMedium);
        set("utm_change_datetime", utmChangeDatetime);
        set("g_campaign", gCampaign);
        set("g_source", gSource);
        set("g_term", gTerm);
        set("g_medium", gMedium);
    }

    /**
     * Sets all sixteen keys. Parameters run utm first, then g, then n in the order medium, source,
     * content, campaign, change datetime.
     */
    public AppStartData(String utmCampaign, String utmSource, String utmTerm, String utmMedium,
                        String utmContent, String utmChangeDatetime, String gCampaign, String gSource,
                        String gTerm, String gMedium, String gContent, String nMedium, String nSource,
                        String nContent, String nCampaign, String nChangeDatetime) {

        set("utm_campaign", utmCampaign);
        set("utm_source", utmSource);
        set("utm_term", utmTerm);
        set("utm_medium", utmMedium);
        set("utm_content", utmContent);
        set("utm_change_datetime", utmChangeDatetime);
        set("g_campaign", gCampaign);
        set("g_source", gSource);
        set("g_term", gTerm);
        set("g_medium", gMedium);
        set("g_content", gContent);
        set("n_medium", nMedium);
        set("n_source", nSource);
        set("n_content", nContent);
        set("n_campaign", nCampaign);
        set("n_change_datetime", nChangeDatetime);
    }

    /**
     * Passes the map straight to BaseParamsContainer, which decides how its entries are taken in.
     */
    public AppStartData(final Map<String, String> params) {
        super(params);
    }

    public String getUtmCampaign() {
        return get("utm_campaign");
    }

    public String getUtmSource() {
        return get("utm_source");
    }

    public String getUtmTerm() {
        return get("utm_term");
    }

    public String getUtmContent() {
        return get("utm_content");
    }

    public String getUtmMedium() {
        return get("utm_medium");
    }

    public String getUtmChangeDatetime() {
        return get("utm_change_datetime");
    }

    public String getGCampaign() {
        return get("g_campaign");
    }

    public String getGSource() {
        return get("g_source");
    }

    public String getGTerm() {
        return get("g_term");
    }

    public String getGContent() {
        return get("g_content");
    }

    public String getGMedium() {
        return get("g_medium");
    }

    public String getNotificationCampaign() {
        return get("n_campaign");
    }

    public String getNotificationSource() {
        return get("n_source");
    }

    public String getNotificationMedium() {
        return get("n_medium");
    }

    public String getNotificationContent() {
        return get("n_content");
    }

    public String getNotificationChangeDatetime() {
        return get("n_change_datetime");
    }

    private static final String G_MEDIUM_CPA = "cpa";

    /**
     * True only when g_medium is exactly lower-case "cpa". Because equals is called on the
     * constant, a null or missing g_medium gives false rather than throwing.
     */
    public boolean hasReferer() {
        return G_MEDIUM_CPA.equals(getGMedium());
    }

    /**
     * The known keys come from UtmConstants.PARAMS, not from the literals that the setters and
     * getters here use.
     */
    @Override
    public Collection<String> getKnownKeys() {
        return UtmConstants.PARAMS;
    }

}
