/*
 * Callback contract: one method gets a parsed JSON reply, the other gets error text.
 */
package com.dalvatec.tmrsales.interfaces;

import org.json.JSONObject;

public interface HttpResponseListener {
    void onHttpResponse(JSONObject response_json);

    void onErrorResponse(String response);
}
