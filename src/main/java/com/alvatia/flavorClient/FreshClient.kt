/*
 * Retrofit endpoint that posts a free-form map body to the ticket path and emits the parsed reply.
 */
package com.alvatia.flavorClient

import com.alvatia.model.GenericResponseModel
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

@JvmSuppressWildcards
interface FreshClient {
    @POST("/api/v2/tickets")
    fun createTicket(@Body body: Map<String, Any>): Observable<GenericResponseModel>
}
