/*
 * Sends a request carrying the given identifier through the API helper's ElvCall endpoint and only
 * logs the outcome. A 200 status logs success, while any other status in onResponse, or a call to
 * onFailure, logs a failure with a distinct message.
 */
package kr.co.qualarix.accesscontrolapp;

import android.content.Context;
import android.util.Log;

public class ElvCall {

    public void Call(Context cont,String baseUrl, String id){
        API api = new API(cont, baseUrl, new APIListener() {
            @Override
            public void onResponse(Object response, String message, int statusCode) {
                switch (statusCode) {
                    case HttpResponse.RESULT_OK:
                        Log.d("BLE SCAN INFO","ELV CALL OK");
                        break;
                    default:
                        Log.d("BLE SCAN INFO","ELV CALL FAILED 1");
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode) {

                Log.d("BLE SCAN INFO","ELV CALL FAILED 2");
            }
        });

        ElvCallRequest elvCallRequest = new ElvCallRequest(id);

        // Call has no return value, so the result is reported only through the listener's log
        // lines.
        api.request(api.getApiInterface().ElvCall(elvCallRequest));
    }
}
