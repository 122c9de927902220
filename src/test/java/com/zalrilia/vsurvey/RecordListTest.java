/*
 * Drives the survey-record and rejected-record lists of MainActivity against records placed in
 * Harness.server(). Each test calls open first, which sets the main and list fields that more and
 * assertPopupShowsFirstRecord read. The assertions fix which rows a user sees, how many come per
 * page, what the detail popup shows and which toast an empty list or a refused token gives.
 */
package com.zalrilia.vsurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalrilia.vsurvey.Database.Patient;
import com.zalrilia.vsurvey.fragment.MasterRecordFragment;
import com.zalrilia.vsurvey.fragment.ViewRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J7 survey records, J8 rejected records. */
@RunWith(RobolectricTestRunner.class)
public class RecordListTest {

    private MainActivity main;
    private RecyclerView list;

    /**
     * Id and NICNumber both get the CNIC, while address and vaccinator take the CNIC from index 12
     * on: 3520212345671 gives House 1 and Worker 1, and the 14-character 35202123456730 gives
     * House 30.
     */
    private static void record(String userId, String cnic, String status, String recordStatus) {
        JsonObject record = new JsonObject();
        record.addProperty("Id", cnic);
        record.addProperty("CreatedBy", userId);
        record.addProperty("NICNumber", cnic);
        record.addProperty("Address", "House " + cnic.substring(12));
        record.addProperty("VaccinationStatus", status);
        record.addProperty("Vaccinator", "Worker " + cnic.substring(12));
        record.addProperty("RecordStatus", recordStatus);
        Harness.server().records.add(record);
    }

    /** Logs in a fresh user, gives the server records, and opens a list from the menu. */
    private String open(int menuItem, String recordStatus, int records) {
        main = Harness.mainScreen();
        String user = new SharedPref(main).GetserverID();
        for (int i = 1; i <= records; i++) {
            record(user, "352021234567" + i, i == 1 ? "No" : "First Dose", recordStatus);
        }
        // The record of user 999 is added on every open, and the exact row counts asserted in the
        // tests show it must not be listed for this user.
        record("999", "3520299999990", "No", recordStatus);
        Harness.open(main, menuItem);
        Harness.settle();
        list = main.findViewById(R.id.recyclerView);
        return user;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void assertPopupShowsFirstRecord() {
        // Row 0 must be record 1, the only one with status No, which the DoseType check below
        // confirms.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Worker 1", text(popup.getWindow().getDecorView(), R.id.Name));
        assertEquals("3520212345671", text(popup.getWindow().getDecorView(), R.id.CNIC));
        assertEquals("No", text(popup.getWindow().getDecorView(), R.id.DoseType));
        popup.findViewById(R.id.close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void surveyRecordsListPopupDeleteAndEdit() {
        open(R.id.menu_records, "true", 2);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("3520212345672", text(row, R.id.HouseholdNumber));
        assertEquals("House 2", text(row, R.id.head));
        assertEquals("First Dose", text(row, R.id.Remarks));
        assertPopupShowsFirstRecord();

        // Both records already fit on the first page, so asking for another page adds nothing.
        assertEquals(2, more());

        ViewRecordFragment screen = (ViewRecordFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        int onServer = Harness.server().records.size();
        // After confirming, only the row count changes while the server keeps every record, so
        // this delete acts on the list alone.
        screen.onInfoDelete(new Patient(), 0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Harness.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(onServer, Harness.server().records.size());

        Patient chosen = new Patient();
        screen.onInfoEdit(chosen, 0);
        Harness.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                instanceof MasterRecordFragment);
        assertEquals(chosen, AppController.saveInspections);
    }

    /** Taps "more" and returns the rows then shown. */
    private int more() {
        main.findViewById(R.id.more).performClick();
        Harness.settle();
        return list.getAdapter().getItemCount();
    }

    @Test
    public void surveyRecordsComeAPageAtATime() {
        String user = open(R.id.menu_records, "true", 30);
        // Added after the list loaded, so record 31 can only arrive with the page fetched on tap;
        // its null status feeds the Remarks check below.
        record(user, "3520299999991", null, "true");
        assertEquals(30, list.getAdapter().getItemCount());
        assertEquals(31, more());
        assertEquals(31, more());

        RecyclerView.ViewHolder shownFirst = list.findViewHolderForAdapterPosition(0);
        // Rebinding a shown holder to position 30 displays the null-status record, which must
        // render as empty text.
        list.getAdapter().bindViewHolder(shownFirst, 30);
        assertEquals("", text(shownFirst.itemView, R.id.Remarks));
    }

    @Test
    public void emptyListAndServerRefusalAreToldToTheUser() {
        open(R.id.menu_records, "true", 0);
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
        // With a token the server refuses, reopening the list toasts Unauthorized and must not
        // leave the latest dialog showing.
        new SharedPref(main).SaveKeyValue("access_token", "stale");
        Harness.open(main, R.id.menu_records);
        Harness.settle();
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rejectedRecordsArePagedFromTheServer() {
        String user = open(R.id.menu_rejected, "Rejected", 31);
        // This record has RecordStatus true, not Rejected, so page counts of 30 then 31, never 32,
        // show the rejected list leaves it out.
        record(user, "3520211111110", "No", "true");
        assertEquals(30, list.getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertPopupShowsFirstRecord();

        assertEquals(31, more());
        assertEquals(31, more());
    }
}
