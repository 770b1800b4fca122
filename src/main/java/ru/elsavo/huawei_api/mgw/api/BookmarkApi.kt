/*
 * Retrofit suspend calls that save one viewing position and delete several at once; neither reads
 * a response body.
 */
package ru.elsavo.huawei_api.mgw.api

import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.POST
import ru.elsavo.huawei_api.mgw.model.data.DeleteBulkBookmarksRequest
import ru.elsavo.huawei_api.mgw.model.data.SaveBookmarkRequest

/** Viewing positions of movies and episodes on the MGW gateway. */
interface BookmarkApi {
    @POST("api/bookmarks")
    suspend fun saveBookmark(@Body request: SaveBookmarkRequest)

    @HTTP(method = "DELETE", path = "api/bookmarks", hasBody = true)
    suspend fun deleteBookmarks(@Body request: DeleteBulkBookmarksRequest)
}
