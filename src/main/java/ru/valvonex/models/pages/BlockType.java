/*
 * Lists the kinds of page block, each paired with the string token that names it in data, and
 * exposes that token and a default value through TokenizedEnum. isSearch groups some of the search
 * result kinds.
 */
package ru.valvonex.models.pages;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum BlockType implements TokenizedEnum<BlockType> {
    PROMO("promo"),
    MINI_PROMO("minipromo"),
    UNFINISHED("unfinished"),
    FAVOURITES("favourites"),
    COLLECTION("collection"),
    PERSONS("persons"),
    /**
     * Constant names and tokens do not always agree, as here and for QUICK_LINKS and
     * CATEGORY_BLOCK, so any lookup by string must use the token, not name().
     */
    GENRES("categories"),
    FILTERS("filters"),
    FILTERS_POPULAR("filters_popular"),
    ADS_CATEGORY("ads_category"),
    BUNDLE("bundle"),
    SEARCH_TEXT("search_results_by_text"),
    SEARCH_SEMANTIC("search_results_semantic"),
    SEARCH_PERSONS("search_results_persons"),
    SEARCH_RECOMMENDATIONS("search_recommendations"),
    SEARCH_EMPTY("search_results_empty"),
    TV_CHANNELS_CATEGORY("tvchannel_category"),
    TUNE_RECOMMENDATIONS("tune_recommendations"),
    FAKE_COLLECTION("fake_collection"),
    LAST_WATCHED_RECOMMENDATIONS("last_watched_recommendations"),
    SEARCH_PRESETS("search_presets"),
    VIDEO_PROMO("video_promo"),
    PURCHASED_BROADCASTS("purchased_broadcasts"),
    SPORT_BROADCASTS("sport_broadcasts"),
    SPORT_PROMO("sport_promo"),
    EMPTY_SPORT_PROMO("empty_sport_promo"),
    AVATAR_GROUP("avatar_group"),
    QUICK_LINKS("sausage"),
    MENU("menu"),
    SIMPLE_TABS("simple_tabs"),
    TABS("tabs"),
    TITLE("title"),
    SPORT_UNAVAILABLE("sport_unavailable"),
    CATEGORY_BLOCK("categories_tiles"),
    LANDING_BUTTONS_BLOCK("landing_buttons"),
    BLOCKS_CAROUSEL("blocks_carousel"),
    HYDRA_BLOCK("hydra_block"),;

    public final String Token;

    BlockType(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public BlockType getDefault() {
        // PROMO is the value returned as the default.
        return PROMO;
    }

    public boolean isSearch() {
        // SEARCH_EMPTY and SEARCH_PRESETS are left out, so an empty-results block or a presets
        // block does not count as a search block.
        return this == SEARCH_TEXT || this == SEARCH_RECOMMENDATIONS || this == SEARCH_SEMANTIC || this == SEARCH_PERSONS;
    }
}
