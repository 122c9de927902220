/*
 * Robolectric tests that run the app against Harness's in-process server. They seed records for a
 * fresh user and check the dashboard and statistics figures. They drive the change-password screen
 * through success and through local refusals. They also test how MultiSelectionSpinner shows its
 * selection and reports it to its listener.
 */
package com.zalrilia.vsurvey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J5 dashboard, J11 statistics, J12 change password, J13 multi-choice control. */
@RunWith(RobolectricTestRunner.class)
public class CountsAndSettingsTest {

    /**
     * Assigned by each test through Harness.mainScreen or openWithRecords.
     */
    private MainActivity main;

    /** Six records of a fresh user: five today, one earlier; CNICs odd (male) and even (female). */
    private void openWithRecords(int menuItem) {
        main = Harness.mainScreen();
        String user = new SharedPref(main).GetserverID();
        // The first value is both the NIC suffix and the date selector. The statuses come out as
        // No ×3 (1, 3, 2), First Dose ×2 (4, 5) and Second Dose ×1 (7).
        String[][] records = {{"1", "No"}, {"3", "No"}, {"2", "No"}, {"4", "First Dose"}, {"5", "First Dose"},
                {"7", "Second Dose"}};
        for (String[] values : records) {
            JsonObject record = new JsonObject();
            record.addProperty("CreatedBy", user);
            record.addProperty("NICNumber", "352021234567" + values[0]);
            record.addProperty("VaccinationStatus", values[1]);
            // Only record "5" predates today, so TodayRecord counts 5 of the 6 records.
            record.addProperty("CreatedOn", values[0].equals("5") ? "2026-01-05" : AppController.date);
            Harness.server().records.add(record);
        }
        // Settling after opening lets the screen's server requests finish and render before the
        // assertions run.
        Harness.open(main, menuItem);
        Harness.settle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition only returns holders that are laid out, so the test fixes
     * the screen size used to lay out the three rows.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void dashboardShowsTotalsAndARowPerStatus() {
        openWithRecords(R.id.menu_dashboard);
        assertEquals(new SharedPref(main).GetLoggedInUser(), text(R.id.kitStationName));
        assertEquals("6", text(R.id.TotalCount));
        assertEquals("5", text(R.id.TodayRecord));
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        // Three distinct statuses give three rows; the expected string below fixes both their
        // order and their counts.
        assertEquals(3, rows.getAdapter().getItemCount());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            TextView name = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.Name);
            TextView count = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.Count);
            shown.append(name.getText()).append('=').append(count.getText()).append(';');
        }
        assertEquals("No=3;First Dose=2;Second Dose=1;", shown.toString());
    }

    @Test
    public void statisticsShowTheSixFigures() {
        openWithRecords(R.id.menu_stats);
        // No is 1 and 3 (odd, male) plus 2 (even, female), giving 2 and 1. First Dose is 5 (odd)
        // and 4 (even), giving 1 and 1.
        assertEquals("2", text(R.id.UnVacMale));
        assertEquals("1", text(R.id.UnVacFemale));
        assertEquals("1", text(R.id.PartiallyMale));
        assertEquals("1", text(R.id.PartiallyFemale));
        // The expected remaining count of 15 is the target of 20 less the five records created
        // today.
        assertEquals("20", text(R.id.TodayTarget));
        assertEquals("15", text(R.id.TodayRemaining));
    }

    /**
     * Passing null for old leaves the old-password field empty; the method returns the latest
     * toast text.
     */
    private String changePassword(String old, String password, String confirm) {
        Harness.open(main, R.id.menu_change_password);
        if (old != null) {
            Harness.type(main, R.id.OldPassword, old);
        }
        Harness.type(main, R.id.NewPassword, password);
        Harness.type(main, R.id.ConfirmPassword, confirm);
        // Settling after the click lets any server call and its toast complete before the toast is
        // read.
        main.findViewById(R.id.Save).performClick();
        Harness.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changedPasswordLogsOutAndLogsInAgain() {
        main = Harness.mainScreen();
        String user = new SharedPref(main).GetLoggedInUser();
        // After a change the app must log out, start LoginActivity and store the new password on
        // the server. Harness.logIn throws if the server then refuses the new password.
        assertEquals("Password Change Successfully, Please re-login", changePassword("secret", "fresh1", "fresh1"));
        assertFalse(new SharedPref(main).CheckLoggedIn());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("fresh1", Harness.server().users.get(user).get("Password").getAsString());
        Harness.logIn(user, "fresh1");
    }

    @Test
    public void passwordRulesAndServerRefusal() {
        main = Harness.mainScreen();
        // Three refusals: an empty old password, a wrong old password and a mismatched
        // confirmation. Each produces its own toast.
        assertEquals("Please enter old password value", changePassword(null, "a", "a"));
        assertEquals("Please enter correct old password", changePassword("wrong", "a", "a"));
        assertEquals("The new password and confirmation password do not match.", changePassword("secret", "a", "b"));
    }

    @Test
    public void multiSelectionShowsChosenItemsOrTheAllText() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MultiSelectionSpinner spinner = new MultiSelectionSpinner(activity);
        spinner.setAllText("All");
        // A one-element array lets the listener lambda store the last reported selection.
        boolean[][] reported = new boolean[1][];
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"a", "b", "c"}), false, selected -> reported[0] = selected.clone());

        // Choosing a and b and then pressing OK shows them joined by ", " and reports the matching
        // flags.
        choose(spinner, AlertDialog.BUTTON_POSITIVE, 0, 1);
        assertEquals("a, b", spinner.getText().toString());
        assertArrayEquals(new boolean[]{true, true, false}, reported[0]);
        // Adding c selects all three, so the text becomes the all-text instead of a list.
        choose(spinner, AlertDialog.BUTTON_POSITIVE, 2);
        assertEquals("All", spinner.getText().toString());
        // Toggling a and then pressing Cancel keeps every flag set and the text "All".
        choose(spinner, AlertDialog.BUTTON_NEGATIVE, 0);
        assertEquals("All", spinner.getText().toString());
        assertArrayEquals(new boolean[]{true, true, true}, spinner.getSelected());
    }

    /**
     * Opens the dialog by clicking the spinner, clicks each listed position (position and id are
     * both the index), presses the given button, then idles the looper so the dialog callbacks
     * run.
     */
    private static void choose(MultiSelectionSpinner spinner, int button, int... items) {
        spinner.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int item : items) {
            dialog.getListView().performItemClick(null, item, item);
        }
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
