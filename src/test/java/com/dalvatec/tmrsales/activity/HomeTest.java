/*
 * Robolectric tests that drive HomeActivity against the stub server after a real
 * register-and-log-in flow. homeAfterLogIn registers a fresh agent, starts HomeActivity from the
 * intent the log-in produces, and returns once PrefManager holds the preloaded projects. shown and
 * title read the fragment in fragment_container and the toolbar text, and the other test classes
 * import homeAfterLogIn and shown. The tests then check the carousel, a project's page, each menu
 * item's screen and the rows of the projects list.
 */
package com.dalvatec.tmrsales.activity;

import static com.dalvatec.tmrsales.activity.AccountTest.logIn;
import static com.dalvatec.tmrsales.activity.AccountTest.registerAgent;
import static com.dalvatec.tmrsales.activity.AccountTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvatec.tmrsales.HomeFragment;
import com.dalvatec.tmrsales.AgainstStub;
import com.dalvatec.tmrsales.R;
import com.dalvatec.tmrsales.StubServer;
import com.dalvatec.tmrsales.fragment.Notifications;
import com.dalvatec.tmrsales.fragment.Projects;
import com.dalvatec.tmrsales.fragment.SiteLayoutFragment;
import com.dalvatec.tmrsales.fragment.SiteVisitFragment;
import com.dalvatec.tmrsales.utils.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HomeActivity after log-in: the carousel, a project's page, the menu and the projects list. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AgainstStub {
    /**
     * Static, so it keeps counting across test methods and classes in the same JVM, and each
     * homeAfterLogIn call registers a mobile number not used before.
     */
    private static int agents;

    /** A new agent logs in; HomeActivity opens and has preloaded the stub's projects. */
    public static HomeActivity homeAfterLogIn() throws Exception {
        // The first call gives "9000000101" and the second "9000000102"; %02d pads only up to 99,
        // and the hundredth call would give the eleven-digit "90000001100".
        String mobile = "90000001" + String.format("%02d", ++agents);
        registerAgent(mobile, "secret123");
        HomeActivity home = start(HomeActivity.class, logIn(mobile, "secret123"));
        // Returning only after the projects are saved keeps callers from racing the preload; the
        // carousel and list checks below rely on the stub's three projects.
        StubServer.await(() -> !new PrefManager(home).getProjectsList().isEmpty());
        return home;
    }

    /**
     * Returns null when the container holds no fragment; the tests compare its class to tell which
     * screen is showing.
     */
    public static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static String title(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void theCarouselShowsEachProjectOnceAndATapOpensIt() throws Exception {
        HomeActivity home = homeAfterLogIn();
        RecyclerView carousel = home.findViewById(R.id.recyclerView);
        // Waiting for three laid-out children makes sure view holders exist before positions are
        // looked up.
        StubServer.await(() -> carousel.getChildCount() == 3);
        // Sending the projects-loaded broadcast again must not add items: the adapter count has to
        // stay at three.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("tmr-projects-loaded"));
        // An already-true condition is used only to let the broadcast be handled before the count
        // is read.
        StubServer.await(() -> true);
        assertEquals(3, carousel.getAdapter().getItemCount());

        // A tap on a carousel item starts a new activity rather than swapping fragments, so the
        // intent is read from the shadow; position 1 holds the project with id "9".
        carousel.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent project = shadowOf(home).getNextStartedActivity();
        assertEquals("9", project.getStringExtra("project_id"));

        // The project page is HomeActivity again, started with the project_id extra, and it loads
        // that id into the site-layout WebView.
        HomeActivity page = start(HomeActivity.class, project);
        assertTrue(shown(page) instanceof SiteLayoutFragment);
        assertEquals(page.getString(R.string.site_layout), title(page));
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/project_layout.php?project_id=9"));
    }

    @Test
    public void theMenuOpensEachScreen() throws Exception {
        HomeActivity home = homeAfterLogIn();
        assertTrue(shown(home) instanceof HomeFragment);
        // Parallel arrays: items[i] must open screens[i]. Ending on home checks the way back to
        // HomeFragment and that the title returns to app_name.
        int[] items = {R.id.projects, R.id.site_visit, R.id.notifications, R.id.home};
        Class<?>[] screens = {Projects.class, SiteVisitFragment.class, Notifications.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(shadowOf(home).clickMenuItem(items[i]));
            StubServer.await(() -> true);
            assertEquals(screens[i], shown(home).getClass());
        }
        assertEquals(home.getString(R.string.app_name), title(home));
    }

    @Test
    public void theProjectsListShowsTheStubsProjects() throws Exception {
        HomeActivity home = homeAfterLogIn();
        shadowOf(home).clickMenuItem(R.id.projects);
        StubServer.await(() -> true);
        RecyclerView list = home.findViewById(R.id.projects_recycler_view);
        StubServer.await(() -> list.getChildCount() == 3);
        assertEquals(home.getString(R.string.projects), title(home));
        // The row at position 2 is the stub's third project, and its counts are prefixed with
        // "Total plots: " and "Available plots: ".
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(2);
        assertEquals("Palm Grove", ((TextView) row.itemView.findViewById(R.id.tv_project_title)).getText().toString());
        assertEquals("Sadashivpet", ((TextView) row.itemView.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("Total plots: 200", ((TextView) row.itemView.findViewById(R.id.tv_total_plots)).getText().toString());
        assertEquals("Available plots: 150", ((TextView) row.itemView.findViewById(R.id.tv_available_plots)).getText().toString());
    }
}
