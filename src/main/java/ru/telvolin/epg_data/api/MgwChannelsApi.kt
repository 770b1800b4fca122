/*
 * Retrofit interfaces for the MGW channel endpoints. One reads the channel list and the genres;
 * the other reads the user's flags and adds or removes favourites and locks. Paths have no leading
 * slash, so they resolve under the base URL's path.
 */
package ru.telvolin.epg_data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import ru.telvolin.epg_data.api.dto.ChannelFlagsResponse
import ru.telvolin.epg_data.api.dto.ChannelsResponse
import ru.telvolin.epg_data.api.dto.FavoriteChannelRequest
import ru.telvolin.epg_data.api.dto.GenresResponse
import ru.telvolin.epg_data.api.dto.LocksChannelRequest

interface MgwChannelsApi {
    @GET("api/channels")
    suspend fun getAllChannels(): ChannelsResponse

    @GET("api/channels/genres")
    suspend fun getGenres(): GenresResponse
}

/** The user's channel flags (locks, favourites, purchases) and changes to them. */
interface ChannelsFlagsApi {
    @GET("api/channels/flags")
    suspend fun getChannelFlags(): ChannelFlagsResponse

    @POST("api/channels/favorites")
    suspend fun addChannelToFavorite(@Body request: FavoriteChannelRequest)

    @HTTP(method = "DELETE", path = "api/channels/favorites", hasBody = true)
    suspend fun removeChannelFromFavorite(@Body request: FavoriteChannelRequest)

    @POST("api/channels/locks")
    suspend fun lockChannel(@Body request: LocksChannelRequest)

    @HTTP(method = "DELETE", path = "api/channels/locks", hasBody = true)
    suspend fun unlockChannel(@Body request: LocksChannelRequest)
}
