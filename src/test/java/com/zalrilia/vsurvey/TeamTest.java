/*
 * Covers creating, listing, paging and deleting social-mobilizer teams through the side menu
 * against the fake server. Every test first puts a MainActivity in main; saveTeam and teams each
 * reopen their screen from the menu, so they can run many times on it. Toasts, adapter counts and
 * Harness.server().teams are read back to show the list follows what the server accepted.
 */
package com.zalrilia.vsurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalrilia.vsurvey.fragment.DashboardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J9 new team, J10 teams. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    private MainActivity main;

    private String saveTeam(String name, String mobile, String cnic) {
        Harness.open(main, R.id.menu_new_team);
        Harness.type(main, R.id.SocialMobilizerName, name);
        Harness.type(main, R.id.Mobile, mobile);
        Harness.type(main, R.id.cnic, cnic);
        main.findViewById(R.id.Save).performClick();
        Harness.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    private RecyclerView teams() {
        Harness.open(main, R.id.menu_teams);
        Harness.settle();
        return main.findViewById(R.id.recyclerView);
    }

    private void delete(RecyclerView list, int row, int button) {
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Harness.settle();
    }

    @Test
    public void savedTeamIsListed() {
        main = Harness.mainScreen();
        assertEquals("Saved Successfully!", saveTeam("Sana", "03001234567", "3520212345678"));
        // A successful save returns to the dashboard.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DashboardFragment);
        RecyclerView list = teams();
        assertEquals(1, list.getAdapter().getItemCount());
        TextView mobile = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.Mobile);
        assertEquals("03001234567", mobile.getText().toString());
    }

    @Test
    public void teamsComeAPageAtATime() {
        main = Harness.mainScreen();
        for (int i = 1; i <= 31; i++) {
            JsonObject team = new JsonObject();
            team.addProperty("Id", "page-" + i);
            // 31 teams owned by this user make one full page of 30 and one row left for the next
            // page.
            team.addProperty("CreatedBy", new SharedPref(main).GetserverID());
            team.addProperty("SocialMobilizerName", "Mobilizer " + i);
            Harness.server().teams.add(team);
        }
        RecyclerView list = teams();
        assertEquals(30, list.getAdapter().getItemCount());
        for (int tap = 1; tap <= 2; tap++) {
            main.findViewById(R.id.more).performClick();
            Harness.settle();
            // Both taps end at 31: the first fetches the last team and the second adds nothing.
            assertEquals(31, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void teamRulesStopTheSave() {
        main = Harness.mainScreen();
        // 0300123456 has only 10 digits and 04001234567 starts with 04, so both are refused while
        // 03001234567 is accepted.
        assertEquals("Please enter valid mobile", saveTeam("Sana", "0300123456", "3520212345678"));
        assertEquals("Please enter valid mobile", saveTeam("Sana", "04001234567", "3520212345678"));
        // The CNIC must be bare digits; the dashed form is refused.
        assertEquals("Please enter valid cnic", saveTeam("Sana", "03001234567", "35202-1234567-8"));
        new SharedPref(main).SaveKeyValue("access_token", "stale");
        assertEquals("Please use one account for single device, re-login required.",
                saveTeam("Sana", "03001234567", "3520212345678"));
        // The toast is read straight after the click with no settle, so this check answers at
        // once.
        Harness.type(main, R.id.SocialMobilizerName, "");
        main.findViewById(R.id.Save).performClick();
        assertEquals("Please enter social mobilizer name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesTheTeamOnlyWhenTheServerDoes() {
        main = Harness.mainScreen();
        saveTeam("Sana", "03001234567", "3520212345678");
        saveTeam("Bilal", "03217654321", "3520287654321");
        RecyclerView list = teams();
        assertEquals(2, list.getAdapter().getItemCount());

        // Cancelling keeps both rows.
        delete(list, 0, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, list.getAdapter().getItemCount());

        int onServer = Harness.server().teams.size();
        delete(list, 0, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Team deleted Successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        // A confirmed delete removes the team on the server as well as from the list.
        assertEquals(onServer - 1, Harness.server().teams.size());

        // After that delete the last team on the server is the one still listed; removing it
        // behind the app's back makes the next delete fail there.
        JsonObject left = Harness.server().teams.remove(onServer - 2);
        delete(list, 0, AlertDialog.BUTTON_POSITIVE);
        assertEquals("No team " + left.get("Id").getAsString() + " found for this user.",
                ShadowToast.getTextOfLatestToast());
        // The refused delete leaves the row in place and shows the server's not-found message
        // naming the team's Id.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
