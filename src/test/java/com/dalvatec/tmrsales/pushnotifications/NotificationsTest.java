/*
 * Robolectric tests that play Firebase delivery by building MyFirebaseMessagingService and calling
 * it directly. A RemoteMessage made from a Bundle goes to onMessageReceived. The service then
 * fetches notifications from the stub, caches them in PrefManager and posts a system notification,
 * whose tap intent is read back and started. The tests check which activity each command's tap
 * opens, the last_record_id sent on a later fetch, that repeated loads add no Volley worker
 * threads, closing rows on the page, and when a new token is sent. prefs uses the application
 * context, and the values set on it before start() are what the screens read.
 */
package com.dalvatec.tmrsales.pushnotifications;

import static com.dalvatec.tmrsales.activity.AccountTest.next;
import static com.dalvatec.tmrsales.activity.AccountTest.start;
import static com.dalvatec.tmrsales.activity.HomeTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.dalvatec.tmrsales.AgainstStub;
import com.dalvatec.tmrsales.R;
import com.dalvatec.tmrsales.StubServer;
import com.dalvatec.tmrsales.activity.HomeActivity;
import com.dalvatec.tmrsales.activity.LoginActivity;
import com.dalvatec.tmrsales.fragment.Notifications;
import com.dalvatec.tmrsales.utils.PrefManager;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Firebase's delivery is played by building the service and calling it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends AgainstStub {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PrefManager prefs = new PrefManager(context);

    /**
     * Each message gets a new service instance created through Robolectric's service lifecycle, as
     * a system delivery would.
     */
    private static MyFirebaseMessagingService service() {
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /**
     * Only command differs between calls. It decides where the tap leads: HomeActivity for
     * NEW_OFFER and LoginActivity for REG_APPR, in the checks below.
     */
    private static RemoteMessage message(String command) {
        Bundle data = new Bundle();
        data.putString("title", "Offer");
        data.putString("message", "Plots at a special price");
        data.putString("command", command);
        data.putString("image", "");
        return new RemoteMessage(data);
    }

    /**
     * Returns the intent that the notification's PendingIntent holds, read through the shadow
     * rather than by firing it.
     */
    private Intent tapOfTheNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertEquals(1, all.size());
        manager.cancelAll(); // the next message's is then the only one
        Notification shown = all.get(0);
        return shadowOf(shown.contentIntent).getSavedIntent();
    }

    /**
     * Counts the live Volley NetworkDispatcher threads in the JVM; a second request queue would
     * start dispatchers of its own.
     */
    private static long volleyWorkers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    private static RecyclerView rows(HomeActivity home) {
        return home.findViewById(R.id.notificationsList);
    }

    @Test
    public void aPushedMessageEndsOnTheNotificationsPage() throws Exception {
        prefs.setLoginStatus(true);
        prefs.setMobileNumber("9000000301");
        // The notification_page extra opens HomeActivity straight on the notifications page, and
        // with nothing cached it shows the empty view.
        HomeActivity page = start(HomeActivity.class, new Intent(context, HomeActivity.class).putExtra("notification_page", true));
        assertEquals(View.VISIBLE, page.findViewById(R.id.emptyNotificationsView).getVisibility());

        service().onMessageReceived(message("NEW_OFFER"));
        // The stub returns two notifications with ids 3 and 8, and the last one's id, 8, is stored
        // as the record id.
        StubServer.await(() -> rows(page).getAdapter().getItemCount() == 2);
        JSONArray cached = new JSONArray(prefs.getNotificationsList());
        assertEquals("3", cached.getJSONObject(0).getString("id"));
        assertEquals("8", cached.getJSONObject(1).getString("id"));
        assertEquals(8, prefs.getNotificationRecordID());
        assertEquals(View.GONE, page.findViewById(R.id.emptyNotificationsView).getVisibility());
        long workers = volleyWorkers();

        Intent tap = tapOfTheNotification();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        HomeActivity opened = start(HomeActivity.class, tap);
        assertTrue(shown(opened) instanceof Notifications);
        assertEquals(opened.getString(R.string.notifications),
                ((TextView) opened.findViewById(R.id.toolbar_title)).getText().toString());

        // The next fetch sends last_record_id "8", which was stored by the first load.
        int requests = StubServer.lines.size();
        service().onMessageReceived(message("REG_APPR"));
        StubServer.await(() -> StubServer.lines.size() > requests);
        assertTrue(StubServer.lines.get(requests).contains("\"last_record_id\":\"8\""));
        assertEquals(workers, volleyWorkers()); // one request queue serves each load
        Intent approval = tapOfTheNotification();
        assertEquals(LoginActivity.class.getName(), approval.getComponent().getClassName());
        // The approval tap opens LoginActivity, and its next intent leads to HomeActivity, which
        // asks for POST_NOTIFICATIONS.
        HomeActivity home = start(HomeActivity.class, next(start(LoginActivity.class, approval)));
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void closeRemovesANotificationFromThePage() throws Exception {
        // Two cached rows, shown in stored order with ends_on as the date text.
        prefs.setNotificationsList("[{\"id\":\"3\",\"title\":\"Bonus\",\"message\":\"m\",\"ends_on\":\"2099-12-31 23:59:59\"},"
                + "{\"id\":\"8\",\"title\":\"New project\",\"message\":\"m\",\"ends_on\":\"2099-06-30 10:00:00\"}]");
        HomeActivity page = start(HomeActivity.class, new Intent(context, HomeActivity.class).putExtra("notification_page", true));
        StubServer.await(() -> rows(page).getChildCount() == 2);
        View first = rows(page).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Bonus", ((TextView) first.findViewById(R.id.tv_notif_title)).getText().toString());
        assertEquals("2099-12-31 23:59:59", ((TextView) first.findViewById(R.id.tv_notif_date)).getText().toString());

        // Closing a row removes it from the page and from the saved JSON, which leaves id 8 first.
        first.findViewById(R.id.button_close).performClick();
        StubServer.await(() -> rows(page).getChildCount() == 1);
        assertEquals("8", new JSONArray(prefs.getNotificationsList()).getJSONObject(0).getString("id"));
        rows(page).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_close).performClick();
        StubServer.await(() -> true);
        // Closing the last row brings the empty view back.
        assertEquals(View.VISIBLE, page.findViewById(R.id.emptyNotificationsView).getVisibility());
    }

    @Test
    public void aNewTokenReachesTheServerOnlyAfterLogIn() throws Exception {
        int requests = StubServer.lines.size();
        // With no mobile number set, the token is only stored locally; the sleep gives any request
        // time to show up before the check that none did.
        service().onNewToken("token-before");
        assertEquals("token-before", prefs.getTokenID());
        Thread.sleep(300);
        assertEquals(requests, StubServer.lines.size());

        prefs.setMobileNumber("9000000302");
        service().onNewToken("token-after");
        String update = StubServer.awaitLine("POST /sales/api/updatetoken.php");
        assertTrue(update, update.contains("\"token_id\":\"token-after\""));
        // Once the log-in is known, the token is posted, and the stub's answer sets the stored app
        // version.
        StubServer.await(() -> "2.2.19".equals(prefs.getAppVersion()));
    }
}
