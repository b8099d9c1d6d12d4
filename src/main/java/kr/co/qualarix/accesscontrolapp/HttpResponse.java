/*
 * Gson maps the JSON "body" field into status, and RESULT_OK holds 200.
 */
package kr.co.qualarix.accesscontrolapp;

import com.google.gson.annotations.SerializedName;

public class HttpResponse {

    public static final int RESULT_OK = 200;

    @SerializedName("body")
    public int status;


}
