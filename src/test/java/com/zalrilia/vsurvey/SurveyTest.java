/*
 * Walks the new-record form from the side menu to a saved survey record and checks what reaches
 * the fake server and the local Patient table. fill must run first, since it creates the activity
 * held in main and clears AppController.location; locate and takePhoto then supply the GPS fix and
 * door photo the save needs, and save returns the toast the form answers with. The expected
 * messages also pin the order in which the form checks its fields. The last test calls the static
 * Patient queries directly to show how each sync flag value decides which rows they return.
 */
package com.zalrilia.vsurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.zalrilia.vsurvey.Database.Patient;
import com.zalrilia.vsurvey.fragment.DashboardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** J6 new survey record, J14 the local Patient store. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    private MainActivity main;

    private View view(int id) {
        return main.findViewById(id);
    }

    private void type(int id, String text) {
        Harness.type(main, id, text);
    }

    /** Taps a searchable spinner and picks the item at position from its dialog. */
    private void pick(int spinnerId, int position) {
        // The spinner is opened with a raw down and up touch at (0,0), both stamped with the same
        // time, rather than with performClick; its dialog is then taken as the latest dialog.
        long now = SystemClock.uptimeMillis();
        view(spinnerId).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view(spinnerId).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The position doubles as the row id, and no item view is passed because only the list's
        // item-click handling is exercised.
        dialog.getListView().performItemClick(null, position, position);
        // A second of looper time plus settle lets work started by the pick finish before the form
        // is checked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Harness.settle();
    }

    /** Opens the form and fills district, tehsil, UC, address, name, CNIC and the status. */
    private void fill(String cnic, int status) {
        main = Harness.mainScreen();
        // Clearing the static fix means nothing left from an earlier test can satisfy the location
        // check; a save passes it only after locate.
        AppController.location = null;
        Harness.open(main, R.id.menu_new_record);
        Harness.settle();
        pick(R.id.District, 1);
        // The tehsil row must be visible after a district is picked, or the next pick cannot reach
        // it.
        assertEquals(View.VISIBLE, view(R.id.TehsilLayout).getVisibility());
        pick(R.id.Tehsil, 2);
        type(R.id.Uc, "UC-12");
        type(R.id.Address, "House 7, Street 3");
        type(R.id.Name, "Amina");
        type(R.id.cnic, cnic);
        // status is a status button id such as R.id.first or R.id.No; with No the VacLayout block
        // is hidden, as statusNoSavesWithoutFollowUps checks.
        view(status).performClick();
    }

    private void locate() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5);
        fix.setLongitude(74.3);
        // The fix goes through the shadow LocationManager, so the app gets it as a GPS update;
        // idle delivers it.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes the door photo with a camera app that writes a JPEG into the offered file. */
    private void takePhoto() throws Exception {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // A made-up camera activity with an ACTION_IMAGE_CAPTURE filter gives the capture intent
        // an activity to resolve to.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(camera, filter);
        // Robolectric keeps the public Pictures folder outside its external storage root, and
        // each test in another folder that FileProvider would keep from the first.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // sCache is FileProvider's private static map of path strategies per authority; emptying
        // it makes the next lookup rebuild from the new storage root.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        view(R.id.DoorImage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The app must have created an empty JPEG_ file in Pictures before starting the camera,
        // and the test writes into the first one as the camera would.
        File[] shots = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.startsWith("JPEG_"));
        try (FileOutputStream out = new FileOutputStream(shots[0])) {
            // A 1600 by 1200 bitmap compressed at quality 90 gives a real, decodable JPEG rather
            // than an empty file.
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, so the app has to read the photo from the file it
        // offered.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        ImageView preview = (ImageView) view(R.id.iImagePreview);
        // A drawable on the preview is the sign the photo was loaded; the wait ends only then.
        Harness.await(() -> preview.getDrawable() != null);
    }

    private String save() {
        view(R.id.Save).performClick();
        Harness.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    private JsonObject lastServerRecord() {
        List<JsonObject> records = Harness.server().records;
        return records.get(records.size() - 1);
    }

    @Test
    public void filledFormIsSavedOnServerAndLocally() throws Exception {
        fill("3520212345671", R.id.first);
        view(R.id.house).performClick();
        view(R.id.feverNo).performClick();
        type(R.id.Remarks, "none");
        locate();
        takePhoto();
        assertEquals("Record saved successfully!", save());

        JsonObject record = lastServerRecord();
        String user = new SharedPref(main).GetserverID();
        assertEquals(user, record.get("CreatedBy").getAsString());
        assertEquals("LHR", record.get("District").getAsString());
        assertEquals("LHR-2", record.get("Tehsil").getAsString());
        assertEquals("3520212345671", record.get("NICNumber").getAsString());
        assertEquals("First Dose", record.get("VaccinationStatus").getAsString());
        // R.id.house is sent as VaccinatedAt House and feverNo as IsFever No.
        assertEquals("House", record.get("VaccinatedAt").getAsString());
        assertEquals("No", record.get("IsFever").getAsString());
        // The saved date must equal the static AppController.date, not a date worked out in the
        // test.
        assertEquals(AppController.date, record.get("VaccinatedDate").getAsString());
        assertEquals(31.5, record.get("Lat").getAsDouble(), 1e-9);
        assertFalse(record.get("Image").getAsString().isEmpty());

        List<Patient> local = Patient.getAllInspection(user);
        assertEquals(1, local.size());
        // The local row keeps the same Image string the server got, and what was typed into Name
        // is stored as the vaccinator.
        assertEquals(record.get("Image").getAsString(), local.get(0).getDoorPicture());
        assertEquals("Amina", local.get(0).getVaccinator());

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DashboardFragment);
        Harness.settle();
        // After the save the form returns to the dashboard, whose TotalCount then reads 1 for this
        // user's single record.
        assertEquals("1", ((android.widget.TextView) view(R.id.TotalCount)).getText().toString());
    }

    @Test
    public void statusNoSavesWithoutFollowUps() throws Exception {
        fill("3520212345672", R.id.No);
        // With status No the follow-up block is hidden, and the record must lack VaccinatedDate
        // and IsFever altogether, since Gson's get gives null only for absent keys.
        assertEquals(View.GONE, view(R.id.VacLayout).getVisibility());
        locate();
        takePhoto();
        assertEquals("Record saved successfully!", save());
        JsonObject record = lastServerRecord();
        assertEquals("No", record.get("VaccinationStatus").getAsString());
        assertNull(record.get("VaccinatedDate"));
        assertNull(record.get("IsFever"));
    }

    @Test
    public void formRulesStopTheSave() throws Exception {
        // Name is filled and status is No, so the messages show CNIC is checked before location
        // and location before the photo; this CNIC has 12 digits.
        fill("352021234567", R.id.No);
        assertEquals("Please enter valid CNIC", save());
        type(R.id.cnic, "3520212345672");
        assertEquals("Location unavailable, please try again in couple of seconds!", save());
        locate();
        assertEquals("Please attach door picture!", save());
        view(R.id.second).performClick();
        // With Second Dose chosen, the vaccination-place prompt comes ahead of the missing photo;
        // the escaped text is compared exactly.
        assertEquals("Please select \u06af\u06be\u0631 \u067e\u0631 \u0644\u06af\u0627 \u062a\u06be\u0627 \u06cc\u0627 "
                + "\u0645\u0631\u06a9\u0632\u0650 \u0635\u062d\u062a \u067e\u0631\u061f", save());
        // A refused save must leave the button enabled so the user can try again.
        assertTrue(view(R.id.Save).isEnabled());
        type(R.id.Name, "");
        // An empty name is reported ahead of the place prompt that was shown a moment before.
        assertEquals("Please enter Name", save());
    }

    @Test
    public void staleTokenAsksForReLogin() throws Exception {
        fill("3520212345672", R.id.No);
        locate();
        takePhoto();
        // A saved access token the server rejects turns the upload into the single-device re-login
        // message.
        new SharedPref(main).SaveKeyValue("access_token", "stale");
        assertEquals("Please use one account for single device, re-login required.", save());
    }

    @Test
    public void patientQueriesFollowTheSyncFlag() {
        Harness.server();
        // Each row holds server id, creator and sync flag; AUTOINCREMENT gives local Ids 1 to 5 in
        // insert order, so here they match the server ids and the integer arguments below name the
        // same rows either way.
        String[][] rows = {{"1", "A", "0"}, {"2", "A", "1"}, {"3", "A", "2"}, {"4", "B", "0"}, {"5", "A", "0"}};
        for (String[] row : rows) {
            Patient patient = new Patient();
            patient.setServerid(row[0]);
            patient.setCreatedBy(row[1]);
            patient.setSync(row[2]);
            patient.save();
        }
        // getAllInspection returns A's rows with flag 0 and getAllExceptStatusData A's rows with
        // any flag but 2; B's row 4 is left out of both.
        assertEquals("[1, 5]", ids(Patient.getAllInspection("A")));
        assertEquals("[1, 2, 5]", ids(Patient.getAllExceptStatusData("A")));
        // The next two lists show row 1 leaves flag 0 without becoming 2, while row 5 becomes 2.
        Patient.UpdateData(1);
        Patient.StatusData(5);
        assertEquals("[]", ids(Patient.getAllInspection("A")));
        assertEquals("[1, 2]", ids(Patient.getAllExceptStatusData("A")));
        Patient.DeleteData(2);
        // getAllRecord ignores the flag: all of A's rows except the deleted row 2.
        assertEquals("[1, 3, 5]", ids(Patient.getAllRecord("A")));
        // Afterwards A's rows 1, 3 and 5 are back at flag 0, and getAllins counts the four
        // remaining rows of both creators.
        Patient.UpdateflagData();
        assertEquals("[1, 3, 5]", ids(Patient.getAllInspection("A")));
        assertEquals(4, Patient.getAllins().size());
    }

    private static String ids(List<Patient> patients) {
        StringBuilder out = new StringBuilder();
        for (Patient patient : patients) {
            // Joins server ids as [1, 5] so a whole query result compares as one string; no rows
            // give [].
            out.append(out.length() == 0 ? "" : ", ").append(patient.getServerid());
        }
        return "[" + out + "]";
    }
}
