/*
 * Retrofit interface that POSTs a PostItem body to the relative path "call".
 */
package kr.co.qualarix.accesscontrolapp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MyAPI {

    @POST("call")
    Call<ResItem> Post_call(@Body PostItem body);

}
