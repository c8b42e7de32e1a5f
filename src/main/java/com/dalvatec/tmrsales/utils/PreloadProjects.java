/*
 * Fetches the projects list for the stored mobile number and caches it in PrefManager.
 * startPreloading checks connectivity first, showing a toast and returning false when offline;
 * otherwise it sends the request through VollyClient and returns true before any answer arrives. A
 * response whose status_code is "1" is compared as text with the cached list; only a different one
 * is saved and announced by a local broadcast with PROJECTS_LOADED_BROADCAST_ACTION. Errors are
 * shown as a toast and logged.
 */
package com.dalvatec.tmrsales.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvatec.tmrsales.httputils.VollyClient;
import com.dalvatec.tmrsales.interfaces.HttpResponseListener;

import java.util.HashMap;

import org.json.JSONObject;

public class PreloadProjects {
    private static final String TAG = PreloadProjects.class.getSimpleName();
    private final PrefManager prefManager;
    private final Context context;

    public PreloadProjects(Context context) {
        this.context = context;
        prefManager = new PrefManager(context);
    }

    public boolean startPreloading() {
        // Passing true makes the connectivity check show its offline toast itself.
        final boolean isConnected = NetworkConnectivity.isInternetConnected(context, true);
        if(!isConnected){
            return false;
        }

        HashMap<String, String> params = new HashMap<>();
        String mobileNumber = prefManager.getMobileNumber();
        // Example: "+919876543210" is sent as "9876543210"; a number without "+91" is sent as
        // stored.
        if(mobileNumber.startsWith("+91")){
            mobileNumber = mobileNumber.replace("+91", "");
        }
        params.put("mobile_number", mobileNumber);

        VollyClient vollyClient = new VollyClient(context);
        vollyClient.setHttpResponseListener(new HttpResponseListener() {
            @Override
            public void onHttpResponse(JSONObject response) {
                // A refused list is not saved, so the next start asks again.
                if (response.optString("status_code").equals("1")) {
                    processProjectsList(response.toString());
                }
            }

            @Override
            public void onErrorResponse(String errorMessage) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                Log.e(TAG, errorMessage);
            }
        });
        vollyClient.sendRequest(ConstantsFile.getProjects, params);

        // True means only that the request was queued; the result arrives later through the
        // broadcast.
        return true;
    }

    private void processProjectsList(final String newProjectListJSONString) {
        final String currentProjectList = prefManager.getProjectsList();

        // Any textual difference in the response counts as a new list, and an identical one sends
        // no broadcast.
        if(newProjectListJSONString.equals(currentProjectList)) {
            Log.d(TAG, "Projects list is same as current list, skipping...");
            return;
        }

        prefManager.setProjectsList(newProjectListJSONString);

        // send broadcast event so that any listeners can take further decisions
        Intent i = new Intent(ConstantsFile.PROJECTS_LOADED_BROADCAST_ACTION);
        i.putExtra("message", "Projects list ready to display.");
        // LocalBroadcastManager delivers only to receivers registered inside this app.
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }
}
