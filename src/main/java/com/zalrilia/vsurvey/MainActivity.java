/*
 * The single activity that swaps screens into content_frame and tracks GPS fixes. The dashboard is
 * opened only on first creation; after that, each options-menu choice builds a new fragment
 * instance and replaces whatever is shown. While the activity lives, it is registered with the GPS
 * provider and copies every fix into AppController.location for other screens to read. It
 * unregisters in onDestroy.
 */
package com.zalrilia.vsurvey;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zalrilia.vsurvey.fragment.ChangePasswordFragment;
import com.zalrilia.vsurvey.fragment.DashboardFragment;
import com.zalrilia.vsurvey.fragment.MasterRecordFragment;
import com.zalrilia.vsurvey.fragment.RejectedRecordFragment;
import com.zalrilia.vsurvey.fragment.StatFragment;
import com.zalrilia.vsurvey.fragment.TeamRecordFragment;
import com.zalrilia.vsurvey.fragment.ViewRecordFragment;
import com.zalrilia.vsurvey.fragment.ViewTeamRecordFragment;

/**
 * Hosts every screen in content_frame, opened from the options menu, and keeps
 * AppController.location up to date for the survey form.
 */
public class MainActivity extends AppCompatActivity implements LocationListener {

    /**
     * Set in onCreate, so it points at the most recently created instance.
     */
    public static MainActivity main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        main = this;
        setContentView(R.layout.activity_main);
        // On re-creation the fragment manager restores the shown screen itself; opening the
        // dashboard here too would replace it.
        if (savedInstanceState == null) {
            open(new DashboardFragment());
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // Asks for a fix at most every 5000 ms with no minimum distance. Without the location
            // permission the SecurityException is swallowed and no fixes arrive.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, this);
        } catch (SecurityException e) {
            // SplashActivity asks for the location permission before this screen opens.
        }
    }

    void open(Fragment fragment) {
        // Nothing is added to the back stack, so Back leaves the activity rather than returning to
        // the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_dashboard) {
            open(new DashboardFragment());
        } else if (id == R.id.menu_new_record) {
            open(new MasterRecordFragment());
        } else if (id == R.id.menu_records) {
            open(new ViewRecordFragment());
        } else if (id == R.id.menu_rejected) {
            open(new RejectedRecordFragment());
        } else if (id == R.id.menu_new_team) {
            open(new TeamRecordFragment());
        } else if (id == R.id.menu_teams) {
            open(new ViewTeamRecordFragment());
        } else if (id == R.id.menu_stats) {
            open(new StatFragment());
        } else if (id == R.id.menu_change_password) {
            open(new ChangePasswordFragment());
        } else {
            // Only unmatched items reach the superclass and return its answer; every handled item
            // returns true below.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Overwrites the previous fix; AppController.location stays null until the first fix
        // arrives.
        AppController.location = location;
    }

    @Override
    protected void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
    }
}
