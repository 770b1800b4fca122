/*
 * Declares Retrofit endpoints that fetch programme data as suspend calls. Both POST queries send a
 * request body and decode the same ProgramByRangeResponse, while the GET call returns a single
 * ProgramDTO.
 */
package ru.telvolin.epg_data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.telvolin.epg_data.model.program.ProgramByRangeRequest
import ru.telvolin.epg_data.model.program.ProgramByRangeResponse
import ru.telvolin.epg_data.model.program.ProgramByTimeRangeRequest
import ru.telvolin.epg_data.model.program.ProgramDTO

interface MgwProgramsApi {
    @POST("api/programs/getByProgramRange")
    suspend fun getProgramsByProgramRange(@Body request: ProgramByRangeRequest): ProgramByRangeResponse

    @POST("api/programs/getByTimeRange")
    suspend fun getProgramsByTimeRange(@Body request: ProgramByTimeRangeRequest): ProgramByRangeResponse

    /**
     * The id is substituted into the {programId} path segment.
     */
    @GET("api/programs/{programId}")
    suspend fun getProgramById(@Path(value = "programId") id: String): ProgramDTO
}
