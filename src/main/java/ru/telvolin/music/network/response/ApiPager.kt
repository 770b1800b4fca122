package ru.telvolin.music.network.response

/**
 * Which page of a paged list of the music service to ask for: the page's number (from 0) and how
 * many items a page holds. [DEFAULT] stands before the first page, so `DEFAULT.next()` is the first.
 * The code gives no page size; 20 was chosen.
 */
data class ApiPager(val currentPage: Int, val perPage: Int) {

    /** The page after this one, of the same size. */
    fun next(): ApiPager = copy(currentPage = currentPage + 1)

    /** Names the page in cache keys: its number and size. */
    fun key(): String = "${currentPage}_$perPage"

    companion object {
        @JvmField
        val DEFAULT = ApiPager(currentPage = -1, perPage = 20)
    }
}
