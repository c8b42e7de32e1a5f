/*
 * Helpers for registration and profile screens: sending the push token to the server, building the
 * app version string, and checking names, dd/MM/yyyy dates and a minimum age. sendTokenIDtoServer
 * saves the token locally first, skips the request while no mobile number is stored, then posts
 * mobile number, token, device and version as JSON through VollyClient's queue. The app version is
 * saved in PrefManager only after the server answers without error.
 */
package com.dalvatec.tmrsales.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalvatec.tmrsales.httputils.VollyClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class MyUtils {

    /**
     * The token is stored before the mobile number check, so it is kept even when nothing is sent.
     */
    public void sendTokenIDtoServer(final String token_id, final Context context) {
        // Save token ID:
        final PrefManager pref_ = new PrefManager(context);
        pref_.setTokenID(token_id);

        String mNO = pref_.getMobileNumber();

        // PrefManager returns "" when no number is saved, so the empty check is the usual way out
        // here.
        if (mNO == null || mNO.isEmpty()) {
            // Mobile number is not entered yet. So no need to call Web API.
            // Warning: But issue: If user access app & kept on intro page,
            // after installing, then new token ID is not sent to server.
            return;
        }

        // Example: versionName "2.0" with versionCode 5 gives "2.0.5".
        final String version = getAppVersion(context);

        HashMap<String, String> params_ = new HashMap<String, String>();

        params_.put("mobile_number", mNO);
        params_.put("token_id", token_id);
        params_.put("device", "ANDROID");
        params_.put("app_version", version);

        JSONObject jsonObj = new JSONObject(params_);
        JsonObjectRequest strReq = new JsonObjectRequest(ConstantsFile.updateTokenID, jsonObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Saving the version only on success means the stored version is the last
                        // one the server received.
                        pref_.setAppVersion(version); // Storing app version
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error: ", error.getMessage());
            }
        });
        // The app's one request queue.
        VollyClient.getRequestQueue(context).add(strReq);
    }

    public String getAppVersion(final Context context) {
        // Returned unchanged when the package lookup throws.
        String version = "1.1.1";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName + "." + pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        return version;
    }

    public static boolean isValidName(final String name){
        // True only for one or more ASCII letters; spaces, hyphens, accents or an empty string
        // fail.
        return (name.matches("^[A-Za-z]+$"));
    }

    public static boolean isValidDate(final String date){
        boolean result = false;
        // The pattern checks shape only (day 01-31, month 01-12, four-digit year); the strict
        // parse below rejects dates that do not exist.
        if (date != null && date.matches("^(1[0-9]|0[1-9]|3[0-1]|2[0-9])/(0[1-9]|1[0-2])/[0-9]{4}$")){
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            // strict, so a day the month lacks (31/04, 29/02 of a common year) fails
            sdf.setLenient(false);
            try {
                sdf.parse(date);
                result = true;
            }catch (ParseException e){
                // nothing to do
            }
        }
        return result;
    }

    public static boolean hasMinimumAge(final String DOB, final int DESIRED_AGE){
        boolean result = false;
        if (DOB != null && DOB.matches("^(1[0-9]|0[1-9]|3[0-1]|2[0-9])/(0[1-9]|1[0-2])/[0-9]{4}$")){
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            sdf.setLenient(false);
            try { // parse to validate day/month/year
                Date date = sdf.parse(DOB);
                // A DESIRED_AGE of zero or less always gives false, even for a valid date.
                if (DESIRED_AGE > 0){
                    Date now = new Date();
                    Calendar dob = getCalendar(date);
                    Calendar current = getCalendar(now);
                    int age = current.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
                    // Month * 100 + day orders dates within a year; if the birthday falls later
                    // than today, it has not come yet and one year is taken off. Example: DOB
                    // 15/08/2000, today 10/03/2024: 7*100+15 = 715 > 2*100+10 = 210, so age is 24
                    // - 1 = 23. On the birthday itself the values are equal and no year is taken
                    // off.
                    if (dob.get(Calendar.MONTH) * 100 + dob.get(Calendar.DAY_OF_MONTH) > current.get(Calendar.MONTH) * 100 + current.get(Calendar.DAY_OF_MONTH)){
                        age--;
                    }
                    result = (age >= DESIRED_AGE);
                }
            }catch (ParseException e){
                // nothing to do
            }
        }
        return result;
    }

    public static Calendar getCalendar(final Date date) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }
}
