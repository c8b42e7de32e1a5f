/*
 * Shows the notifications stored in PrefManager as a JSON array. It redraws them whenever a
 * NEW_NOTIFICATION_RECD local broadcast arrives or a row is dismissed. Each redraw re-reads the
 * stored text and binds a fresh adapter, showing the empty view when the array has no entries. The
 * receiver is registered in onCreateView and unregistered in onDestroyView, matching the lifetime
 * of the views it redraws.
 */
package com.dalvatec.tmrsales.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvatec.tmrsales.R;
import com.dalvatec.tmrsales.activity.HomeActivity;
import com.dalvatec.tmrsales.httputils.NotificationLoader;
import com.dalvatec.tmrsales.utils.ConstantsFile;
import com.dalvatec.tmrsales.utils.PrefManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the cached notifications; each row can be dismissed.
 */
public class Notifications extends Fragment {

    private RecyclerView notificationsList;
    private View emptyNotificationsView;

    /**
     * Redraws from storage rather than from the intent, so it shows whatever the stored list holds
     * when the broadcast arrives.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showNotifications();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        HomeActivity.setToolbartitle(getActivity(), getString(R.string.notifications));

        notificationsList = view.findViewById(R.id.notificationsList);
        notificationsList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        emptyNotificationsView = view.findViewById(R.id.emptyNotificationsView);
        showNotifications();

        // Registered after the first draw; the pairing with onDestroyView keeps the receiver from
        // touching views that no longer exist.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(broadcastReceiver,
                new IntentFilter(ConstantsFile.NEW_NOTIFICATION_RECD));
        return view;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    /**
     * An empty stored string and text that is not a JSON array both leave the empty array, so the
     * list shows nothing and the empty view appears. The parse error is only printed.
     */
    private void showNotifications() {
        JSONArray notifications = new JSONArray();
        String stored = new PrefManager(requireContext()).getNotificationsList();
        try {
            if (!stored.isEmpty()) {
                notifications = new JSONArray(stored);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each call sets a new adapter in place of the old one, so no change notifications are
        // needed.
        notificationsList.setAdapter(new NotificationsAdapter(notifications));
        emptyNotificationsView.setVisibility(notifications.length() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * An inner, non-static class, so row clicks can call the fragment's showNotifications and
     * requireContext.
     */
    private class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {

        private final JSONArray notifications;

        NotificationsAdapter(JSONArray notifications) {
            this.notifications = notifications;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            JSONObject notification = notifications.optJSONObject(position);
            // optInt gives 0 when the id is missing or not a number, and optString gives an empty
            // string for missing text. The date line shows ends_on.
            final int id = notification.optInt("id");
            holder.title.setText(notification.optString("title"));
            holder.message.setText(notification.optString("message"));
            holder.date.setText(notification.optString("ends_on"));
            holder.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the notification through NotificationLoader, then re-reads the
                    // stored list and rebinds. The list then reflects whatever the removal left in
                    // storage.
                    new NotificationLoader(requireContext()).removeNotification(id);
                    showNotifications();
                }
            });
        }

        @Override
        public int getItemCount() {
            return notifications.length();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView title, message, date;
            final View close;

            ViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_notif_title);
                message = itemView.findViewById(R.id.tv_message);
                date = itemView.findViewById(R.id.tv_notif_date);
                close = itemView.findViewById(R.id.button_close);
            }
        }
    }
}
