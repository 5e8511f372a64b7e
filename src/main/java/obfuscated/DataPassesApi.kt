package obfuscated

import de.talvovio.meincongstar.core.network.mars.bookdatapasses.BookDataPassRequest
import de.talvovio.meincongstar.core.network.mars.datapass.DataPassDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The carrier backend's data pass calls (Retrofit): the passes a contract can book, and booking
 * one. icc names a SIM card when given; null leaves the query parameter out.
 */
interface DataPassesApi {
    @GET("customers/{customerId}/contracts/{contractId}/data-passes/bookables")
    suspend fun getDataPasses(
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Query("icc") icc: String?,
    ): List<DataPassDto>?

    @POST("customers/{customerId}/contracts/{contractId}/data-passes")
    suspend fun bookDataPass(
        @Header("X-App-Correlation-Id") correlationId: String,
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Body bookDataPassRequest: BookDataPassRequest,
    ): Response<Unit>
}
