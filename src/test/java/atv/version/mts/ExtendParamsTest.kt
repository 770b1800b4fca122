/*
 * Builds a Retrofit request whose @QueryMap is an ExtendParams map and checks how each entry
 * reaches the URL: a JSON-array string becomes one query parameter per element, in order, and a
 * plain string stays one parameter.
 */
package atv.version.mts

import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.QueryMap
import ru.valvonex.mapi.retrofit.ResponseDataConverterFactory
import ru.valvonex.mapi.retrofit.params.ExtendParams

/** A collection's extend params in the query of a request, as Retrofit's @QueryMap reads them (built here, not sent). */
class ExtendParamsTest {
    private interface CatalogApi {
        @GET("collection/catalog/")
        fun getCatalog(@QueryMap params: Map<String, String>): Call<ByteArray>
    }

    @Test
    fun aListValueGoesAsOneParameterForEachElement() {
        // Nothing listens at this base URL and nothing needs to, because request() only builds the
        // OkHttp request for the call and never executes it.
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1/").addConverterFactory(ResponseDataConverterFactory()).build()
            .create(CatalogApi::class.java)
        val url = api.getCatalog(ExtendParams(mapOf("paid_type" to "[\"AVOD\",\"SVOD\"]", "sort" to "pop"))).request().url
        assertEquals(listOf("AVOD", "SVOD"), url.queryParameterValues("paid_type"))
        assertEquals(listOf("pop"), url.queryParameterValues("sort"))
    }
}
