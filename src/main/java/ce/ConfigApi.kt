/*
 * Retrofit GET to a full URL plus query parameters, giving the whole response with a String body.
 */
package ce

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ConfigApi {
    @GET
    fun get(@Url url: String, @QueryMap params: Map<String, String>): Observable<Response<String>>
}
