/*
 * Robolectric tests of LoginActivity and MainActivity against Harness's server. The login cases
 * cover a right password (credentials saved, MainActivity started), a wrong one (toast, no new
 * screen) and empty fields (field errors, no dialog). The main-screen case checks that each menu
 * item shows its fragment and that a simulated GPS fix reaches AppController.location.
 */
package com.zalrilia.vsurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalrilia.vsurvey.fragment.ChangePasswordFragment;
import com.zalrilia.vsurvey.fragment.DashboardFragment;
import com.zalrilia.vsurvey.fragment.MasterRecordFragment;
import com.zalrilia.vsurvey.fragment.RejectedRecordFragment;
import com.zalrilia.vsurvey.fragment.StatFragment;
import com.zalrilia.vsurvey.fragment.TeamRecordFragment;
import com.zalrilia.vsurvey.fragment.ViewRecordFragment;
import com.zalrilia.vsurvey.fragment.ViewTeamRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J3 log in, J4 main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Calls Harness.server() first so HttpClient.URL points at the test server before the activity
     * is built. Returns right after the click, without waiting for the answer.
     */
    private LoginActivity login(String user, String password) {
        Harness.server();
        AppController.getInstance().hasinternetAccess = true;
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.input_email)).setText(user);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void rightPasswordSavesCredentialsAndOpensMain() {
        String user = Harness.newUser();
        LoginActivity activity = login(user, "secret");
        // The answer is handled off the main thread and then posted back, so the looper must be
        // idled until the start of the next activity is recorded.
        Harness.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SharedPref pref = new SharedPref(activity);
        assertEquals(true, pref.CheckLoggedIn());
        assertEquals(user, pref.GetLoggedInUser());
        // The saved server ID is the user's "Id", 500 plus the user's sequence number; the first
        // user gives "501".
        assertEquals(Harness.server().users.get(user).get("Id").getAsString(), pref.GetserverID());
    }

    @Test
    public void wrongPasswordIsRefused() {
        // The user exists but the password is wrong, so the toast must show and no activity may
        // start.
        LoginActivity activity = login(Harness.newUser(), "wrong");
        Harness.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Username or password is incorrect!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsShowErrorsAndSendNothing() {
        // Both fields empty: each gets its own error text and no dialog is shown.
        LoginActivity activity = login("", "");
        assertEquals("Enter a username", ((EditText) activity.findViewById(R.id.input_email)).getError());
        assertEquals("Please enter password", ((EditText) activity.findViewById(R.id.input_password)).getError());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void menuOpensEachScreenAndLocationIsKept() {
        MainActivity main = Harness.mainScreen();
        assertEquals(DashboardFragment.class, shown(main).getClass());
        // Items and screens are paired by index. The list ends on the dashboard to check that it
        // can be reopened.
        int[] items = {R.id.menu_new_record, R.id.menu_records, R.id.menu_rejected, R.id.menu_new_team,
                R.id.menu_teams, R.id.menu_stats, R.id.menu_change_password, R.id.menu_dashboard};
        Class<?>[] screens = {MasterRecordFragment.class, ViewRecordFragment.class, RejectedRecordFragment.class,
                TeamRecordFragment.class, ViewTeamRecordFragment.class, StatFragment.class,
                ChangePasswordFragment.class, DashboardFragment.class};
        for (int i = 0; i < items.length; i++) {
            Harness.open(main, items[i]);
            assertEquals(screens[i], shown(main).getClass());
            // Settling lets each screen's server requests finish before the next menu item is
            // opened.
            Harness.settle();
        }

        // The fix reaches onLocationChanged through the GPS registration made in
        // MainActivity.onCreate; mainScreen has already granted the location permissions.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5);
        fix.setLongitude(74.3);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // 1e-9 tolerance for comparing the stored latitude.
        assertEquals(31.5, AppController.location.getLatitude(), 1e-9);
    }

    /**
     * The fragment currently placed in content_frame by MainActivity.open.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
