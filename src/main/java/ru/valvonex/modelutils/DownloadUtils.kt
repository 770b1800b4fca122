/*
 * Decides whether a content item can be downloaded, or which purchase would make that possible,
 * and picks a byte size for a download. Single items and compilations take separate paths in
 * getContentDownloadableStatus, and both fall back to getStatusForPurchaseOptions, which ranks
 * options with subscriptions first. For compilations, the first episode comes from
 * getFirstEpisodeFromSeasons.
 */
package ru.valvonex.modelutils

import ru.valvonex.download.task.ContentDownloadTask
import ru.valvonex.models.billing.PurchaseOption
import ru.valvonex.models.content.IContent
import ru.valvonex.models.content.Season
import ru.valvonex.models.content.Video
import ru.valvonex.models.files.MediaFile
import ru.valvonex.player.adapter.factory.PlayerCapabilitiesChecker

object DownloadUtils {
    /**
     * Only DOWNLOADABLE reports canDownloadNow true, and only DOWNLOAD_DISABLE reports canDownload
     * false, so the three BUY_ values mean downloading becomes possible after a purchase.
     */
    enum class DownloadableStatus {
        DOWNLOADABLE {
            override fun canDownloadNow(): Boolean = true
        },
        BUY_SUBSCRIPTION, BUY_EST, BUY_TVOD, DOWNLOAD_DISABLE {
            override fun canDownload(): Boolean = false
        };

        open fun canDownload(): Boolean = true
        open fun canDownloadNow(): Boolean = false
    }

    /**
     * DOWNLOAD_DISABLE covers null content, disallowed downloads, missing product options, and
     * DRM-only content on a device without DRM support. A purchase marked downloadable returns
     * DOWNLOADABLE before any options are ranked.
     */
    @JvmStatic
    fun getContentDownloadableStatus(content: IContent?, localSeasons: Array<Season>?): DownloadableStatus {
        return if (content == null) {
            DownloadableStatus.DOWNLOAD_DISABLE
        } else if (!content.isCompilation) {
            val productOptions = content.productOptions
            if (!content.isAllowDownload || productOptions == null) {
                DownloadableStatus.DOWNLOAD_DISABLE
            } else if (content.isDrmOnly && !PlayerCapabilitiesChecker.isDrmSupported()) {
                DownloadableStatus.DOWNLOAD_DISABLE
            } else if (!content.isPurchased) {
                getStatusForPurchaseOptions(productOptions.purchase_options)
            } else {
                // A purchased item with no downloadable purchase only reports a subscription or
                // EST as the way forward, and BUY_TVOD becomes DOWNLOAD_DISABLE.
                val purchases = productOptions.purchases
                for (purchase in purchases) {
                    if (purchase != null && purchase.downloadable) {
                        return DownloadableStatus.DOWNLOADABLE
                    }
                }
                val status = getStatusForPurchaseOptions(productOptions.purchase_options)
                if (status === DownloadableStatus.BUY_EST) {
                    status
                } else if (status === DownloadableStatus.BUY_SUBSCRIPTION) status else DownloadableStatus.DOWNLOAD_DISABLE
            }
        } else {
            // Flags are OR-ed across non-null seasons: one season with allow_download passes the
            // first check, and one downloadable season makes the whole compilation DOWNLOADABLE.
            val seasons = content.seasons
            var isAllowDownload = false
            var isDownloadable = false
            if (seasons != null && seasons.isNotEmpty()) {
                for (season in seasons) {
                    if (season != null) {
                        if (season.allow_download) {
                            isAllowDownload = true
                        }
                        if (season.downloadable) {
                            isDownloadable = true
                        }
                    }
                }
            }
            if (!isAllowDownload) {
                DownloadableStatus.DOWNLOAD_DISABLE
            } else if (isDownloadable) {
                DownloadableStatus.DOWNLOADABLE
            } else if (content.isDrmOnly && !PlayerCapabilitiesChecker.isDrmSupported()) {
                DownloadableStatus.DOWNLOAD_DISABLE
            } else {
                // The remaining checks read the first episode of localSeasons, not
                // content.seasons; with no episode or no product options the result is
                // DOWNLOAD_DISABLE.
                val video = getFirstEpisodeFromSeasons(localSeasons)
                val options = video?.productOptions
                if (options != null) {
                    val purchases = options.purchases
                    if (purchases != null) {
                        for (purchase in purchases) {
                            if (purchase?.downloadable == true) {
                                return DownloadableStatus.DOWNLOADABLE
                            }
                        }
                    }
                    val purchaseOptions = options.purchase_options
                    getStatusForPurchaseOptions(purchaseOptions)
                } else {
                    DownloadableStatus.DOWNLOAD_DISABLE
                }
            }
        }
    }

    /**
     * A size counts only when above zero, and the task's size wins over the file's. A task
     * reporting 0 with a 5000-byte file yields 5000, and non-positive or null for both yields 0.
     */
    @JvmStatic
    fun getFileSize(downloadTask: ContentDownloadTask?, file: MediaFile?): Long {
        val downloadTaskSize = downloadTask?.sizeInBytes ?: 0L
        if (downloadTaskSize > 0L) {
            return downloadTaskSize
        }
        if (file != null) {
            val mediaFileSize = file.sizeBytes
            if (mediaFileSize > 0L) {
                return mediaFileSize
            }
        }
        return 0L
    }

    /**
     * Returns null when the array is null or empty, its first season is null, or that season has
     * no episodes; later seasons are never consulted.
     */
    @JvmStatic
    fun getFirstEpisodeFromSeasons(localSeasons: Array<Season>?): Video? {
        val firstSeason = localSeasons?.getOrNull(0)
        val episodes = firstSeason?.episodes
        if (episodes.isNullOrEmpty()) {
            return null
        }
        return episodes[0]
    }

    /**
     * The stable sort reorders the given array in place. Example: [EST downloadable, subscription
     * not downloadable, TVOD downloadable] becomes [subscription, EST, TVOD]; the subscription is
     * skipped and EST gives BUY_EST. A downloadable temporal subscription still gives
     * BUY_SUBSCRIPTION.
     */
    fun getStatusForPurchaseOptions(purchaseOptions: Array<PurchaseOption>?): DownloadableStatus {
        if (purchaseOptions == null || purchaseOptions.isEmpty()) {
            return DownloadableStatus.DOWNLOAD_DISABLE
        }
        // subscriptions go first
        purchaseOptions.sortWith { o1, o2 ->
            if (o1.isSubscription() == o2.isSubscription()) {
                return@sortWith 0
            }
            if (o1.isSubscription()) -1 else 1
        }
        for (option in purchaseOptions) {
            if (option.downloadable) {
                return if (option.isSubscription) DownloadableStatus.BUY_SUBSCRIPTION else if (option.isTemporal) DownloadableStatus.BUY_TVOD else DownloadableStatus.BUY_EST
            }
        }
        return DownloadableStatus.DOWNLOAD_DISABLE
    }
}
