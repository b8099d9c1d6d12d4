/*
 * Request body for the ElvCall endpoint, which Gson serializes as a single BLEID field.
 */
package kr.co.qualarix.accesscontrolapp;

import com.google.gson.annotations.SerializedName;

public class ElvCallRequest {

    public ElvCallRequest(String id) {
        BLEID = id;
    }

    @SerializedName("BLEID")
    public String BLEID;
}
