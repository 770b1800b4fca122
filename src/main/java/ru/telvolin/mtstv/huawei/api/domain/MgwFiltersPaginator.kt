package ru.telvolin.mtstv.huawei.api.domain

/**
 * Paging of the filtered content: the offset of the next batch and the total the server reported
 * (unknown until the first batch arrives). A new instance starts again from the first batch.
 */
class MgwFiltersPaginator(val limit: Int = PAGE_SIZE) {

    var offset = 0
        private set

    private var total: Int? = null

    /** True before the first batch and while fewer items than the total are loaded. */
    fun shouldGetBatch(): Boolean = total?.let { offset < it } ?: true

    /** An empty batch ends the paging even if the reported total is larger. */
    fun onBatchLoaded(total: Int, batchSize: Int) {
        offset += batchSize
        this.total = if (batchSize == 0) offset else total
    }

    companion object {
        const val PAGE_SIZE = 30
    }
}
