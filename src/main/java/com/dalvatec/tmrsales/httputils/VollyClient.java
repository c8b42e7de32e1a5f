/*
 * Wraps Volley so callers can send a map of string parameters and get back a JSONObject through an
 * HttpResponseListener. Every instance shares one static RequestQueue, which is created lazily
 * under a class-level lock. Each request serialises the parameter map as a JSON body. Volley calls
 * the anonymous listeners, which parse the reply text and hand it to whichever callback the
 * instance holds at that moment.
 */
package com.dalvatec.tmrsales.httputils;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dalvatec.tmrsales.interfaces.HttpResponseListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VollyClient {

    private final Context context;
    private static final String TAG = "VollyClient";
    private HttpResponseListener callback = null;
    /**
     * Static, so it outlives every VollyClient instance and is shared by all of them.
     */
    private static RequestQueue requestQueue;

    /**
     * The app's one request queue, started on first use; its worker threads serve every request.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // The application context is used so that the long-lived static queue keeps no
            // reference to a shorter-lived caller context such as an activity.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }


    public VollyClient(Context context) {
        this.context = context;

    }

    /**
     * Defaults to POST, which is the method that sends the JSON body built below.
     */
    public  void sendRequest(String url, final HashMap<String, String> params) {
        sendRequest(url, params, Request.Method.POST);
    }

    /**
     * Each call goes through the app's one RequestQueue, and the reply is delivered on the main
     * thread.
     */
    public void sendRequest(String url, final HashMap<String, String> params, int request_type) {

        RequestQueue queue = getRequestQueue(context);

        Log.e(TAG, "Request URL: " + url);
        Log.e(TAG, "Request Params: " + params);

        try {



            StringRequest strReq = new StringRequest(request_type,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    // The field is read when the reply arrives, so the listener must be set before
                    // then; with no listener, the reply is discarded.
                    if( callback != null ) {
                        try {

                            // A reply that is not a JSON object throws here; the trace is printed
                            // and the listener is not called at all.
                            callback.onHttpResponse( new JSONObject(response) );

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Listeners get only this prefixed text, not the VolleyError itself, so status
                    // codes are not passed on.
                    if( callback != null )
                        callback.onErrorResponse( "Unexpected error from server: " + error.toString() );
                    Log.e(TAG, error.toString());
                }

            }
            ) {

                // params are sent as a JSON body
                @Override
                public byte[] getBody() throws AuthFailureError {
                    byte[] body = null;
                    String s = new JSONObject(params).toString();
                    if(s != null ) {
                        try {
                            body = s.getBytes("utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    return body;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

            };

            // Sets an initial timeout of 0 ms, with Volley's default retry count and backoff
            // multiplier.
            RetryPolicy policy = new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            strReq.setRetryPolicy(policy);

            // Adding request to request queue
            queue.add(strReq);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Replaces any earlier listener; call this before sendRequest so the reply has somewhere to
     * go.
     */
    public void setHttpResponseListener(HttpResponseListener callback ) {
        this.callback = callback;
    }


}
