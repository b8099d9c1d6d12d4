package kr.co.qualarix.accesscontrolapp;

import android.content.Context;
import android.util.Log;

public class ElvCall {

    public void Call(Context cont,String _BASE_URL, String _ID){
        // These final copies are the values the listener and request below use.
        final String BASE_URL = _BASE_URL;
        final String ID = _ID;
        API api = new API(cont, BASE_URL, new APIListener() {
            @Override
            public void onResponse(Object response, String message, int statusCode) {
                // Any non-200 status and any failure are only logged. Nothing is reported back to
                // the caller.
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

        ElvCallRequest elvCallRequest = new ElvCallRequest(ID);

        api.request(api.getApiInterface().ElvCall(elvCallRequest));
    }
}
