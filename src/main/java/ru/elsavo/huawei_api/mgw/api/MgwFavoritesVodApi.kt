/*
 * Retrofit suspend calls that add and remove favourite VODs, each sending a request body and
 * reading no response body.
 */
package ru.elsavo.huawei_api.mgw.api

import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.POST
import ru.elsavo.huawei_api.mgw.model.data.AddFavoriteRequest
import ru.elsavo.huawei_api.mgw.model.data.DeleteFavoriteRequest

/** The user's favourite films and series on MGW. */
interface MgwFavoritesVodApi {
    @POST("api/favorites/vods")
    suspend fun addFavorites(@Body request: AddFavoriteRequest)

    @HTTP(method = "DELETE", path = "api/favorites/vods", hasBody = true)
    suspend fun deleteFavorites(@Body request: DeleteFavoriteRequest)
}
