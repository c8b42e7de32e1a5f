/*
 * Tests PreloadProjects against the stub server. It posts getProjects.php with the agent's number,
 * saves the JSON answer through PrefManager and sends the local broadcast "tmr-projects-loaded"
 * only when the saved list has changed. The second test turns the network off to check that
 * NetworkConnectivity shows its custom toast and that startPreloading returns false.
 */
package com.dalvatec.tmrsales.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.dalvatec.tmrsales.AgainstStub;
import com.dalvatec.tmrsales.R;
import com.dalvatec.tmrsales.StubServer;
import com.dalvatec.tmrsales.activity.AccountTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PreloadProjectsTest extends AgainstStub {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savesTheProjectsAndBroadcastsOnlyAChangedList() throws Exception {
        AtomicInteger broadcasts = new AtomicInteger();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.incrementAndGet();
            }
        }, new IntentFilter("tmr-projects-loaded"));
        AccountTest.registerAgent("9000000001", "secret123");
        // The number is stored with +91, but the request carries it as "9000000001", as the check
        // below shows.
        new PrefManager(context).setMobileNumber("+919000000001");

        assertTrue(new PreloadProjects(context).startPreloading());
        StubServer.await(() -> broadcasts.get() == 1);
        JSONObject saved = new JSONObject(new PrefManager(context).getProjectsList());
        assertEquals("Green Meadows", saved.getJSONArray("projects").getJSONObject(0).getString("project_title"));
        assertTrue(StubServer.awaitLine("POST /sales/api/getProjects.php").contains("\"9000000001\""));

        int requests = StubServer.lines.size();
        // The stub gives the same answer again, so the saved list does not change and no second
        // broadcast may arrive.
        new PreloadProjects(context).startPreloading();
        StubServer.await(() -> StubServer.lines.size() > requests);
        Thread.sleep(500); // the answer's way back to the main looper
        StubServer.await(() -> true);
        assertEquals(1, broadcasts.get());
    }

    @Test
    public void offlineIsFalseAndShowsTheWifiToast() {
        // A null active network is what NetworkConnectivity reads as offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        // Passing true asks for the toast; its text sits in the custom layout's
        // custom_toast_message view.
        assertFalse(NetworkConnectivity.isInternetConnected(context, true));
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message);
        assertEquals(context.getString(R.string.msg_internet_required), message.getText().toString());
        assertFalse(new PreloadProjects(context).startPreloading());
    }
}
