/*
 * Declares the elevator-call endpoint: ElvCall posts an ElvCallRequest to the relative path call
 * with a JSON content type header.
 */
package kr.co.qualarix.accesscontrolapp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface APIInterface {

    @Headers("Content-Type: application/json")
    @POST("call")
    Call<HttpResponse> ElvCall(@Body ElvCallRequest body);
}
