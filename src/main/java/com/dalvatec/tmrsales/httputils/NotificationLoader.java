/*
 * Fetches notification records from the server and keeps a filtered list of them in shared
 * preferences. loadNotifications sends a POST through VollyClient carrying the phone number and
 * the highest record id stored so far. The reply arrives asynchronously in processHttpResponse. It
 * merges the still-valid stored entries with the still-valid received ones, advances the stored
 * record id and saves the merged list back. PrefManager holds the shared state, namely the
 * notification list string and the record id, which removeNotification also rewrites.
 */
package com.dalvatec.tmrsales.httputils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvatec.tmrsales.interfaces.HttpResponseListener;
import com.dalvatec.tmrsales.utils.ConstantsFile;
import com.dalvatec.tmrsales.utils.PrefManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationLoader {
    private final String TAG = "NotificationLoader";
    private Context context = null;
    /**
     * Owns both the stored notification JSON string and the highest record id; every read and
     * write of the list goes through it.
     */
    private final PrefManager prefManager;


    public NotificationLoader(Context context) {
        prefManager = new PrefManager(context);
        this.context = context;


    }

    /**
     * Returns as soon as the request is queued; the stored list only changes later, when the reply
     * is delivered.
     */
    public void loadNotifications() {
        sendNotificationRequest();

    }

    private void sendNotificationRequest() {
        VollyClient voll = new VollyClient(context);
        // Only successful replies are acted on; the error callback leaves the stored list and
        // record id untouched.
        voll.setHttpResponseListener(new HttpResponseListener() {
            @Override
            public void onHttpResponse(JSONObject response_json) {
                processHttpResponse(response_json);

            }

            @Override
            public void onErrorResponse(String response) {

            }
        });

        // Uses the two-argument overload, so this goes out as a POST with the params as its body.
        voll.sendRequest(ConstantsFile.get_notifications, getHttpParams());

    }

    private HashMap<String, String> getHttpParams() {
        HashMap<String, String> params = new HashMap<>();

        String mobile_number=prefManager.getMobileNumber();
        // The highest notification id seen in any earlier reply, sent so each request carries how
        // far the device has already got.
        int record_id=prefManager.getNotificationRecordID();

        params.put("mobile_number", mobile_number);
        params.put("last_record_id",""+record_id);


        return params;
    }


    /**
     * Any JSONException, such as a missing status_code, ends_on or id, jumps to the catch before
     * anything is written, so both preference values stay as they were.
     */
    private void processHttpResponse(JSONObject response){
            try {
                //adding non expired notifications
                JSONArray updated_notifications=new JSONArray();
                String stored_notification=prefManager.getNotificationsList();
                // An empty string means nothing has been stored yet; parsing it as a JSONArray
                // would throw, so the guard skips straight to the reply.
                if (!stored_notification.isEmpty()){
                    JSONArray notifs=new JSONArray(stored_notification);
                    //adding unexpired notifications
                    for(int i=0;i<notifs.length();i++){
                        JSONObject notif=notifs.getJSONObject(i);
                        // Stored entries are re-checked on every refresh, so one that has passed
                        // its end time since the last save is dropped here.
                        if (!isExpired(notif.getString("ends_on"))){
                            updated_notifications.put(notif);
                        }
                        else {
                            Log.d(TAG, "Notification "+notif.getString("id")+" expired!" +
                                    "Date:"+notif.getString("ends_on"));
                        }
                    }
                }

                //adding new ones

                JSONObject jobj=new JSONObject(response.toString());
                String status_code=jobj.getString("status_code");
                // When status_code is not "1", no new entries are added, but the stored list still
                // gets rewritten at the end with only its unexpired entries.
                if (status_code.equals("1")){
                    JSONArray notifications=jobj.getJSONArray("notifications");
                    // Starting from the stored id means the saved id can only stay the same or
                    // grow.
                    int  new_notifs_count=0,max_notif_id=prefManager.getNotificationRecordID();

                    for (int i=0;i<notifications.length();i++){
                        JSONObject jobject=notifications.getJSONObject(i);
                        if (!isExpired(jobject.getString("ends_on"))){
                            // Received entries are appended without comparing their ids against
                            // the stored list.
                            updated_notifications.put(jobject);
                            new_notifs_count++;
                        }
                        else {
                            Log.d(TAG, "Notification(received) "+
                                    jobject.getString("id")+" expired!" +
                                            "Date:"+jobject.getString("ends_on"));
                        }

                        // The max is taken over every received entry, expired or not; with a
                        // stored id of 12 and received ids 13 (expired) and 15, the saved id
                        // becomes 15 and only 15 is added.
                        int id = jobject.getInt("id");
                        if(id >max_notif_id)
                            max_notif_id = id;

                    }
                    //storing max received notification id to shared prefs
                    prefManager.setNotificationRecordID(max_notif_id);

                    // Listeners are told only when at least one unexpired entry arrived; a reply
                    // made up entirely of expired entries still advances the record id silently.
                    if(new_notifs_count>0) {
                        // notify listeners about new notifications via local broadcast
                        Intent intent1 = new Intent(ConstantsFile.NEW_NOTIFICATION_RECD);
                        intent1.putExtra("message", "This is my message!");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                    }
          }
                // Runs whatever the status code, replacing the stored list with the stored and
                // received entries that have not expired.
                prefManager.setNotificationsList(updated_notifications.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }


    }

    /**
     * Parses with the device's default time zone, and counts a time equal to or earlier than now
     * as expired.
     */
    private boolean isExpired(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date dateObj = null;
        try {
            dateObj = sdf.parse(date);
        } catch (ParseException e) {
            Log.v(TAG, e.getLocalizedMessage());
        }

        // A date that fails to parse leaves dateObj null and counts as expired, so such entries
        // are never kept.
        return dateObj == null || dateObj.before(new Date());


    }

    /**
     * Rewrites the stored list without every entry whose integer id matches; an empty stored list
     * is left as it is.
     */
    public void removeNotification(int id) {
        JSONArray updated_notifications=new JSONArray();
        String stored_notification=prefManager.getNotificationsList();

        //filtering
        if (!stored_notification.isEmpty()){
            JSONArray notifs= null;
            try {
                notifs = new JSONArray(stored_notification);
                //keeping all notifications except the removed one
                for(int i=0;i<notifs.length();i++){
                    JSONObject notif=notifs.getJSONObject(i);
                    if (notif.getInt("id")!=id){
                        updated_notifications.put(notif);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only reached when something was stored, so removing from an empty store writes
            // nothing.
            prefManager.setNotificationsList(updated_notifications.toString());


        }



    }
}
