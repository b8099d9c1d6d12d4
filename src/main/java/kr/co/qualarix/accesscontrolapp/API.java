/*
 * Wraps a Retrofit client for one base URL and sends calls through request, which reports each
 * outcome to a single APIListener.
 */
package kr.co.qualarix.accesscontrolapp;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class API {

    private APIClient mApiClient;
    private APIInterface mApiInterface;
    private APIListener mListener;
    private Context mContext;

    /**
     * The Retrofit instance comes from APIClient.getClient(url); create builds the APIInterface
     * implementation once, and getApiInterface hands it out so callers can build calls for
     * request.
     */
    public API(Context context, String url, APIListener listener) {
        mApiClient = new APIClient();
        Retrofit retrofit = mApiClient.getClient(url);
        mApiInterface = retrofit.create(APIInterface.class);

        mListener = listener;
        mContext = context;
    }

    public APIInterface getApiInterface() {
        return mApiInterface;
    }

    /**
     * With no network, onFailure(0) runs at once and the call is never sent. Otherwise it runs
     * asynchronously; success needs a 2xx status and a non-null body, and passes the HTTP message
     * and the body's status. Every failure reports 0.
     */
    public void request(Call<HttpResponse> call) {

        if(!Utils.isAvailableNetwork(mContext)){
            mListener.onFailure(0);
            return;
        }

        call.enqueue(new Callback<HttpResponse>() {
            @Override
            public void onResponse(Call<HttpResponse> call, Response<HttpResponse> response) {
                HttpResponse httpResponse = response.body();
                if (httpResponse != null && response.isSuccessful()) {
                    mListener.onResponse(httpResponse, response.message(), httpResponse.status);
                } else {
                    mListener.onFailure(0);
                }
            }

            @Override
            public void onFailure(Call<HttpResponse> call, Throwable t) {
                call.cancel();
                mListener.onFailure(0);
            }
        });
    }
}
