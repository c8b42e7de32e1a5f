/*
 * Shows one page at a time in the fragment container. onCreate starts the project preload, asks
 * for the notification permission and picks the first page from the launching intent's extras;
 * after that, options-menu choices swap pages. Every swap goes through showFragment, which
 * replaces the current page without adding it to the back stack. Fragments call the static
 * setToolbartitle to label the shared toolbar.
 */
package com.dalvatec.tmrsales.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dalvatec.tmrsales.HomeFragment;
import com.dalvatec.tmrsales.R;
import com.dalvatec.tmrsales.fragment.Notifications;
import com.dalvatec.tmrsales.fragment.Projects;
import com.dalvatec.tmrsales.fragment.SiteLayoutFragment;
import com.dalvatec.tmrsales.fragment.SiteVisitFragment;
import com.dalvatec.tmrsales.utils.PreloadProjects;

/**
 * Hosts the app's pages in R.id.fragment_container, chosen from the menu or by the intent's extras.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Sets the text of the toolbar_title view in the given activity's layout. That activity must
     * contain the view, or findViewById returns null and setText throws a NullPointerException.
     */
    public static void setToolbartitle(Activity activity, String title) {
        TextView toolbarTitle = activity.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.ar_toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because titles go into the toolbar_title view through
        // setToolbartitle.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        new PreloadProjects(this).startPreloading();
        // from Android 13 on, pushed notifications show only once this is granted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }

        // Extras pick the first page: From equal to "projects" opens that project's layout from
        // project_id, and a true notification_page opens the notifications list. Anything else,
        // including no extras at all, opens the home page; getBoolean yields false when the key is
        // absent.
        Bundle extras = getIntent().getExtras();
        if (extras != null && "projects".equals(extras.getString("From"))) {
            showFragment(SiteLayoutFragment.newInstance(extras.getString("project_id")));
        } else if (extras != null && extras.getBoolean("notification_page")) {
            showFragment(new Notifications());
        } else {
            showFragment(new HomeFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_drawer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items that match a page replace the current page and return true to mark the event
        // handled; any other id goes to the superclass.
        int id = item.getItemId();
        if (id == R.id.home) {
            showFragment(new HomeFragment());
        } else if (id == R.id.projects) {
            showFragment(new Projects());
        } else if (id == R.id.site_visit) {
            showFragment(new SiteVisitFragment());
        } else if (id == R.id.notifications) {
            showFragment(new Notifications());
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
