/*
 * Robolectric tests of SiteVisitFragment, reached through HomeActivity's site_visit menu item as a
 * freshly logged-in agent. pickProjects drives the multi-choice dialog behind projects_list_te,
 * and fillCustomer enters a customer that passes every check. The tests cover the order of the
 * form's checks, where the project choices come from (the list saved in PrefManager or
 * getProjects.php), what saveSiteVisit.php receives, and what happens when the stub refuses a
 * request or the agent leaves before an answer. StubServer.lines logs each request line, so tests
 * can prove what was or wasn't sent.
 */
package com.dalvatec.tmrsales.fragment;

import static com.dalvatec.tmrsales.activity.AccountTest.click;
import static com.dalvatec.tmrsales.activity.AccountTest.type;
import static com.dalvatec.tmrsales.activity.HomeTest.homeAfterLogIn;
import static com.dalvatec.tmrsales.activity.HomeTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalvatec.tmrsales.AgainstStub;
import com.dalvatec.tmrsales.R;
import com.dalvatec.tmrsales.StubServer;
import com.dalvatec.tmrsales.activity.HomeActivity;
import com.dalvatec.tmrsales.utils.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recording a site visit from HomeActivity's menu, as a logged-in agent. */
@RunWith(RobolectricTestRunner.class)
public class SiteVisitTest extends AgainstStub {

    /**
     * Waits until the fragment transaction has really put SiteVisitFragment in place. It returns
     * the same activity so calls can be chained, as in openSiteVisit(homeAfterLogIn()).
     */
    private static HomeActivity openSiteVisit(HomeActivity home) throws InterruptedException {
        shadowOf(home).clickMenuItem(R.id.site_visit);
        StubServer.await(() -> shown(home) instanceof SiteVisitFragment);
        return home;
    }

    /** Opens the project dialog, ticks the given rows and presses OK; returns the dialog's rows. */
    private static ListView pickProjects(HomeActivity home, int... rows) throws InterruptedException {
        click(home, R.id.projects_list_te);
        // Only the newest dialog is taken, so this must run straight after the label's click has
        // opened it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int row : rows) {
            // Rows are zero-based positions. A freshly built row view is clicked the way a tap
            // would, which ticks that row.
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        }
        // With no rows given, OK is pressed with nothing ticked; callers use this to test an empty
        // choice or just to read the dialog's rows.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubServer.await(() -> true);
        return list;
    }

    /**
     * The values pass the checks listed in theChecksStopAtTheFirstFailingFieldAndSendNothing: a
     * one-word letters-only name, a ten-digit mobile and a six-digit pincode.
     */
    private static void fillCustomer(HomeActivity home) {
        type(home, R.id.et_customer_name, "Srinivas");
        type(home, R.id.et_customer_mobile_number, "9848012345");
        type(home, R.id.et_customer_email, "srinivas@mail.example");
        type(home, R.id.et_customer_address_hno, "12-3-45");
        type(home, R.id.et_customer_address_street, "Temple Street");
        type(home, R.id.et_customer_address_city, "Warangal");
        type(home, R.id.et_customer_address_state, "Telangana");
        type(home, R.id.et_customer_address_pincode, "506002");
        type(home, R.id.et_remarks, "Wants an east-facing plot");
    }

    @Test
    public void aFullVisitIsSavedAndTheProjectsListFollows() throws Exception {
        HomeActivity home = openSiteVisit(homeAfterLogIn());
        fillCustomer(home);
        pickProjects(home, 0, 1);
        // The label joins the ticked titles with newlines, while the saved request joins them with
        // commas.
        assertEquals("Green Meadows\nLake View", ((TextView) home.findViewById(R.id.projects_list_te)).getText().toString());
        click(home, R.id.visit_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 is March: the field shows "05/03/2026"
        // (dd/MM/yyyy) and the request carries "2026/03/05" with JSON-escaped slashes.
        picker.updateDate(2026, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubServer.await(() -> true);
        assertEquals("05/03/2026", ((EditText) home.findViewById(R.id.visit_date)).getText().toString());

        click(home, R.id.bt_submit);
        // A successful save moves on to the Projects screen, and only then is the request line
        // read from the stub's log.
        StubServer.await(() -> shown(home) instanceof Projects);
        String saved = StubServer.awaitLine("POST /sales/api/saveSiteVisit.php");
        assertTrue(saved, saved.contains("\"projects\":\"Green Meadows,Lake View\""));
        assertTrue(saved, saved.contains("\"date_of_visit\":\"2026\\/03\\/05\""));
        assertTrue(saved, saved.contains("\"customer_name\":\"Srinivas\""));
    }

    @Test
    public void theProjectsComeFromTheSavedListElseFromTheStub() throws Exception {
        HomeActivity home = homeAfterLogIn();
        PrefManager prefs = new PrefManager(home);
        // A list already saved in PrefManager is used as it is: two titles, A and B, give exactly
        // two rows.
        prefs.setProjectsList("{\"status_code\":\"1\",\"projects\":[{\"project_title\":\"A\"},{\"project_title\":\"B\"}]}");
        openSiteVisit(home);
        ListView saved = pickProjects(home);
        assertEquals(2, saved.getAdapter().getCount());
        assertEquals("B", saved.getAdapter().getItem(1).toString());

        // The current log size marks where the next request will appear, so the first line after
        // it can be checked as the projects fetch.
        int requests = StubServer.lines.size();
        // With an empty saved list, the fragment fetches getProjects.php; going home and back
        // builds a new fragment so the load runs again.
        prefs.setProjectsList("");
        shadowOf(home).clickMenuItem(R.id.home);
        openSiteVisit(home);
        StubServer.await(() -> !prefs.getProjectsList().isEmpty());
        assertTrue(StubServer.lines.get(requests).startsWith("POST /sales/api/getProjects.php"));
        ListView fetched = pickProjects(home);
        assertEquals(3, fetched.getAdapter().getCount());
        assertEquals("Palm Grove", fetched.getAdapter().getItem(2).toString());
    }

    @Test
    public void theChecksStopAtTheFirstFailingFieldAndSendNothing() throws Exception {
        HomeActivity home = openSiteVisit(homeAfterLogIn());
        // Each row gives the message expected on submit, the field to mend and a value that passes
        // that check. "Sri" fails on length and "Sri Devi" fails for its space, before "Sridevi"
        // passes; the mobile number goes the same way. Email and remarks have no row, so an empty
        // value passes them.
        Object[][] steps = {
                {R.string.customer_name_validation, R.id.et_customer_name, "Sri"},
                {R.string.customer_name_length_validation, R.id.et_customer_name, "Sri Devi"},
                {R.string.provide_valid_customer_name, R.id.et_customer_name, "Sridevi"},
                {R.string.phone_number_validation, R.id.et_customer_mobile_number, "98480"},
                {R.string.phone_number_validation_length, R.id.et_customer_mobile_number, "9848012345"},
                {R.string.house_number_validation, R.id.et_customer_address_hno, "12-3-45"},
                {R.string.street_validation, R.id.et_customer_address_street, "Temple Street"},
                {R.string.city_validation, R.id.et_customer_address_city, "Warangal"},
                {R.string.state_validation, R.id.et_customer_address_state, "Telangana"},
                {R.string.pincode_validation, R.id.et_customer_address_pincode, "506002"},
                {R.string.visit_date_validation, R.id.visit_date, "05/03/2026"},
        };
        // each submit shows the message of the first field still wrong; then that field is mended
        for (Object[] step : steps) {
            click(home, R.id.bt_submit);
            assertEquals(home.getString((Integer) step[0]), ShadowToast.getTextOfLatestToast());
            type(home, (Integer) step[1], (String) step[2]);
        }
        // OK with nothing ticked leaves the projects empty
        pickProjects(home);
        // The project check is the only one left failing, so its message comes last.
        assertEquals("", ((TextView) home.findViewById(R.id.projects_list_te)).getText().toString());
        click(home, R.id.bt_submit);
        assertEquals(home.getString(R.string.select_project_validation), ShadowToast.getTextOfLatestToast());
        // None of the failed submits reached the server, since the mended name appears in no
        // request.
        assertTrue(StubServer.lines.stream().noneMatch(l -> l.contains("Sridevi")));
    }

    @Test
    public void aRefusedVisitKeepsTheFormFilled() throws Exception {
        HomeActivity home = openSiteVisit(homeAfterLogIn());
        // The stub refuses this number with "Unknown agent"; the toast shows that message, and the
        // form and the chosen project must stay as they were.
        new PrefManager(home).setMobileNumber("+919999999999");
        fillCustomer(home);
        pickProjects(home, 2);
        type(home, R.id.visit_date, "06/03/2026");
        click(home, R.id.bt_submit);
        StubServer.await(() -> "Unknown agent".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(home) instanceof SiteVisitFragment);
        assertEquals("Srinivas", ((EditText) home.findViewById(R.id.et_customer_name)).getText().toString());
        assertEquals("Palm Grove", ((TextView) home.findViewById(R.id.projects_list_te)).getText().toString());
    }

    @Test
    public void aRefusedListIsAskedAgainAndNoAnswerCrashesTheScreen() throws Exception {
        HomeActivity home = homeAfterLogIn();
        PrefManager prefs = new PrefManager(home);
        // The real number is kept so it can be restored before the later requests.
        String agent = prefs.getMobileNumber();
        prefs.setMobileNumber("+919999999999");
        prefs.setProjectsList("");
        openSiteVisit(home);
        StubServer.await(() -> "Unknown agent".equals(ShadowToast.getTextOfLatestToast()));
        // A refused list is not saved, so the next visit to the screen asks again.
        assertEquals("", prefs.getProjectsList());

        // offline, no list comes and the projects label opens nothing
        ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network is what the app reads as offline; online is put back once the
        // click has been tried.
        shadowOf(network).setActiveNetworkInfo(null);
        shadowOf(home).clickMenuItem(R.id.home);
        openSiteVisit(home);
        click(home, R.id.projects_list_te);
        shadowOf(network).setActiveNetworkInfo(online);

        // the agent leaves before the list, then before the saved visit, comes back
        prefs.setMobileNumber(agent);
        for (int screen : new int[]{R.id.site_visit, R.id.home}) {
            shadowOf(home).clickMenuItem(screen);
            home.getSupportFragmentManager().executePendingTransactions(); // and no answer yet
        }
        // The projects answer arrives after the fragment has gone, and it must still be saved to
        // PrefManager without crashing.
        StubServer.await(() -> !prefs.getProjectsList().isEmpty());
        openSiteVisit(home);
        fillCustomer(home);
        pickProjects(home, 0);
        type(home, R.id.visit_date, "07/03/2026");
        click(home, R.id.bt_submit);
        // The dialog shown while saving is kept, so the test can wait for it to close after the
        // agent has left for home.
        Dialog saving = ShadowDialog.getLatestDialog();
        shadowOf(home).clickMenuItem(R.id.home);
        StubServer.await(() -> !saving.isShowing());
        assertTrue(StubServer.awaitLine("POST /sales/api/saveSiteVisit.php").contains("\"date_of_visit\":\"2026\\/03\\/07\""));
    }
}
