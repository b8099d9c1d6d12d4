package kr.co.qualarix.accesscontrolapp;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes a Retrofit for one base url, with Gson reading and writing the JSON bodies.
 */
public class APIClient {

    public Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
