package ru.telvolin.mtstv.mgw_orwell_api.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import ru.telvolin.mtstv.mgw_orwell_api.model.OrwellChannelsResponse

interface MgwOrwellApi {
    /**
     * The ad and measurement settings of the channels for [timezone]; with the [hash] of the last
     * answer the backend answers nothing (204) while they are unchanged.
     */
    @GET("orwell/channels")
    fun getChannels(
        @Query("timezone") timezone: String,
        @Query("hash") hash: String?,
    ): Call<OrwellChannelsResponse?>
}
