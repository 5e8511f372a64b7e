/*
 * Declares Retrofit suspend calls for one contract, each addressed by the customer and contract
 * ids placed in the URL path. The generated client sends the request and converts the response
 * body into the declared return type.
 */
package obfuscated

import de.talvovio.meincongstar.core.network.mars.productchange.ProductChangeDetailDto
import de.talvovio.meincongstar.core.network.mars.productchange.ProductChangeListDto
import de.talvovio.meincongstar.core.network.mars.productchange.ProductChangeRequest
import de.talvovio.meincongstar.core.network.mars.productchange.ProductChangeStateResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's tariff change resources of a contract: whether a change is allowed, the tariffs
 * it can change to, one tariff in detail (with its flex counterpart) and the change order.
 */
interface ProductChangeApi {

    /**
     * A non-2xx response is thrown as an exception from the suspend call rather than returned as a
     * value.
     */
    @GET("customers/{customerId}/contracts/{contractId}/product-change/state")
    suspend fun fetchProductChangeState(
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
    ): ProductChangeStateResponse

    /**
     * The whole list comes back in one response, with no paging parameters sent.
     */
    @GET("customers/{customerId}/contracts/{contractId}/product-change/products")
    suspend fun fetchProductChangeList(
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
    ): List<ProductChangeListDto>

    /**
     * partnerProductId is a query parameter, which Retrofit leaves out of the URL when it is null.
     */
    @GET("customers/{customerId}/contracts/{contractId}/products/{productId}")
    suspend fun fetchProductDetail(
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Path("productId") productId: String?,
        @Query("partnerProductId") partnerProductId: String?,
    ): ProductChangeDetailDto

    /**
     * With no return value, success is shown only by returning normally. A null correlation id
     * omits the header.
     */
    @POST("customers/{customerId}/contracts/{contractId}/product-change")
    suspend fun changeProduct(
        @Header("X-App-Correlation-Id") correlationId: String?,
        @Path("customerId") customerId: String,
        @Path("contractId") contractId: String,
        @Body request: ProductChangeRequest,
    )
}
