/*
 * Reports whether the active network is available and connected; any exception during the check
 * counts as offline. When offline and internetRequired is true, it also shows a centered long
 * toast with a wifi image. Below Android R the image is added to the default toast view; from R on
 * the toast gets a custom layout instead. The connection state is returned in both cases.
 */
package com.dalvatec.tmrsales.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalvatec.tmrsales.R;

public class NetworkConnectivity {

    public static boolean isInternetConnected(final Context context, boolean internetRequired) {
        boolean isConnected;
        try{
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, which counts as
            // offline.
            isConnected = (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected());
        }catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
            isConnected = false;
        }

        if(!isConnected && internetRequired){
            Toast toast = Toast.makeText(context, context.getText(R.string.msg_internet_required), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);

            // From Android R a plain text toast has no view to change, so the custom layout is set
            // instead.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                LinearLayout toastContentView = (LinearLayout) toast.getView();
                ImageView image = new ImageView(context);
                image.setImageResource(R.drawable.wifi);
                // Index 0 puts the image before the message text.
                toastContentView.addView(image, 0);
            }else{
                toast.setView(LayoutInflater.from(context).inflate(R.layout.custom_toast_layout, null));
            }
            toast.show();
        }

        return isConnected;
    }
}
