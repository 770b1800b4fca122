/*
 * Extends Content with offline-related data: a DRM-only flag, a download permission, and product
 * options for the item and its replicas. These are exposed through overrides of Content's
 * accessors and setters.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.processor.Value;

/**
 * Контент, который можно загрузить оффлайн
 */
public class DownloadableContent extends Content {

    private static final String DRM_ONLY = "drm_only";
    private static final String ALLOW_DOWNLOAD = "allow_download";
    @Value(jsonKey = DRM_ONLY)
    public boolean drmOnly;
    @Value(jsonKey = ALLOW_DOWNLOAD)
    public boolean allow_download;

    @Value
    public ProductOptions[] replicasProductOptions;

    @Value
    public ProductOptions productOptions;

    @Override
    public ProductOptions getProductOptions() {
        return productOptions;
    }

    @Override
    public ProductOptions[] getReplicasProductOptions() {
        return replicasProductOptions;
    }

    /**
     * Copies the base content fields first, then the download permission and both product option
     * fields from the source. drmOnly is not taken from the source and keeps its current value.
     */
    public void initDownloadableContentFields(IContent info) {
        initBaseContentFields(info);
        this.allow_download = info.isAllowDownload();
        this.productOptions = info.getProductOptions();
        this.replicasProductOptions = info.getReplicasProductOptions();
    }

    @Override
    public boolean isAllowDownload() {
        return allow_download;
    }

    @Override
    public boolean isDrmOnly() {
        return drmOnly;
    }

    @Override
    public void setDurationMinutes(int minutes) {
        // Writes the inherited duration_minutes field directly.
        duration_minutes = minutes;
    }

    @Override
    public void setProductOptions(ProductOptions productOptions) {
        this.productOptions = productOptions;
    }

    @Override
    public void setReplicasProductOptions(ProductOptions[] replicasProductOptions) {
        this.replicasProductOptions = replicasProductOptions;
    }
}
