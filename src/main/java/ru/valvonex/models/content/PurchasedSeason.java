/*
 * Represents a purchased season as downloadable content. Its season number, title and season id
 * come from its own fields, and nearly every other property is delegated to the embedded
 * compilation object read from the "compilation" JSON key. The delegating methods dereference
 * compilation without a check, so an instance is usable only after mapping has filled that field.
 * If compilation is null, they throw NullPointerException. Identity specific to the season lives
 * in season, title and id, which is why equals adds a season-number comparison on top of the
 * inherited check.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.processor.Value;

public class PurchasedSeason extends DownloadableContent {
    private static final String SEASON = "season";
    private static final String COMPILATION = "compilation";

    @Value(jsonKey = SEASON)
    public int season = -1;
    @Value(jsonKey = COMPILATION)
    public CompilationContent compilation;

    @Override
    public String getSeasonTitle() {
        // Returns this object's own inherited title, while getTitle below returns the
        // compilation's title, so the two can differ for one purchased season.
        return title;
    }

    @Override
    public AdditionalDataInfo[] getAdditionalDataInfo() {
        // Pure delegation, like the getters that follow. The result is whatever the compilation
        // reports, not anything stored on this season.
        return compilation.getAdditionalDataInfo();
    }

    @Override
    public int[] getCategories() {
        return compilation.getCategories();
    }

    @Override
    public Compilation getCompilation() {
        return compilation.getCompilation();
    }

    @Override
    public String getCompilationTitle() {
        return compilation.getTitle();
    }

    @Override
    public ContentPaidType[] getContentPaidTypes() {
        return compilation.getContentPaidTypes();
    }

    @Override
    public String getContentTitle() {
        return compilation.getContentTitle();
    }

    @Override
    public int getCountry() {
        return compilation.getCountry();
    }

    @Override
    public String getDescription() {
        return compilation.getDescription();
    }

    @Override
    public int[] getGenres() {
        return compilation.getGenres();
    }

    @Override
    public int getId() {
        return compilation.getId();
    }

    @Override
    public float getImdbRating() {
        return compilation.getImdbRating();
    }

    @Override
    public float getIviRating() {
        return compilation.getIviRating();
    }

    @Override
    public float getKpRating() {
        return compilation.getKpRating();
    }

    @Override
    public int getKind() {
        return compilation.getKind();
    }

    @Override
    public int getLastEpisode(int season) {
        return compilation.getLastEpisode(this.season);
    }

    @Override
    public int getLastSeason() {
        return compilation.getLastSeason();
    }

    @Override
    public String getPosterUrl(String format) {
        return compilation.getPosterUrl(format);
    }
    @Override
    public String getPromoPosterUrl(String format) {
        // Reads promo_images straight from the compilation's field rather than through a
        // compilation getter, and resolves it for the requested format with the shared static
        // Content.getPromoImageUrl helper.
        return Content.getPromoImageUrl(compilation.promo_images, format);
    }

    @Override
    public int getRestrict() {
        return compilation.getRestrict();
    }

    @Override
    public String getRestrictText() {
        return compilation.getRestrictText();
    }

    @Override
    public int getSeason() {
        return season;
    }

    @Override
    public int getSeasonId() {
        // Gives this object's inherited id, while getId delegates to the compilation. Callers
        // therefore get the compilation's id from getId and this season's own id from here.
        return id;
    }

    @Override
    public SeasonExtraInfo[] getSeasons() {
        return compilation.getSeasons();
    }

    @Override
    public int getSeasonsCount() {
        return compilation.getSeasonsCount();
    }

    @Override
    public String getSynopsis() {
        return compilation.getSynopsis();
    }

    @Override
    public String getThumbUrl(String format) {
        return compilation.getThumbUrl(format);
    }

    @Override
    public String getTitle() {
        return compilation.getTitle();
    }

    @Override
    public AdditionalDataInfo[] getTrailers() {
        return compilation.getTrailers();
    }

    @Override
    public int getYear() {
        return compilation.getYear();
    }

    @Override
    public int[] getYears() {
        return compilation.getYears();
    }

    @Override
    public boolean hasAvod() {
        return compilation.hasAvod();
    }

    @Override
    public boolean hasAwards() {
        return compilation.hasAwards();
    }

    @Override
    public boolean hasBlockbuster() {
        return compilation.hasBlockbuster();
    }

    @Override
    public boolean hasCreators() {
        return compilation.hasCreators();
    }

    @Override
    public boolean hasEst() {
        return compilation.hasEst();
    }

    @Override
    public boolean hasFree() {
        return compilation.hasFree();
    }

    @Override
    public boolean hasPaid() {
        return compilation.hasPaid();
    }

    @Override
    public boolean hasReviews() {
        return compilation.hasReviews();
    }

    @Override
    public boolean hasSeasons() {
        return compilation.hasSeasons();
    }

    @Override
    public boolean hasSerialCategory() {
        return compilation.hasSerialCategory();
    }

    @Override
    public boolean hasSvod() {
        return compilation.hasSvod();
    }

    @Override
    public boolean hasTrailer() {
        return compilation.hasTrailer();
    }

    @Override
    public boolean hasTvod() {
        return compilation.hasTvod();
    }

    @Override
    public boolean isAvailable() {
        return compilation.isAvailable();
    }

    @Override
    public boolean isCartoon() {
        return compilation.isCartoon();
    }

    @Override
    public boolean isCompilation() {
        // Answers from the wrapped compilation's own flag. A season wrapper reports true only when
        // its compilation does, not merely because it holds one.
        return compilation.isCompilation();
    }

    @Override
    public boolean isDrmOnly() {
        return compilation.isDrmOnly();
    }

    @Override
    public boolean isFake() {
        return compilation.isFake();
    }

    @Override
    public boolean isMovie() {
        return compilation.isMovie();
    }

    @Override
    public boolean isPreorderable() {
        return compilation.isPreorderable();
    }

    @Override
    public boolean isUnavailableOnCurrentSubsite() {
        return compilation.isUnavailableOnCurrentSubsite();
    }

    @Override
    public boolean isVideo() {
        return compilation.isVideo();
    }

    @Override
    public boolean equals(Object obj) {
        // Adds the season number to the inherited equality, so two purchases of the same
        // compilation with different seasons compare unequal. The cast to Content runs only after
        // super.equals returned true, because && short-circuits.
        return super.equals(obj) && ((Content) obj).getSeason() == season;
    }

    @Override
    public ProductOptions getProductOptions() {
        return compilation.getProductOptions();
    }

    @Override
    public void setProductOptions(ProductOptions productOptions) {
        // Writes into the shared compilation object, so both this wrapper's getProductOptions and
        // the compilation itself see the new options afterwards.
        compilation.setProductOptions(productOptions);
    }

    @Override
    public AdditionalDataInfo getTrailer() {
        return compilation.getTrailer();
    }

    @Override
    public AdditionalDataInfo getTrailer(int videoQualityKey) {
        return compilation.getTrailer(videoQualityKey);
    }
}
