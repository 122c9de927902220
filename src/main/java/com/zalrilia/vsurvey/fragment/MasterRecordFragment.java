/*
 * A form screen that collects one vaccination survey record and saves it as a Patient through
 * ServerCalls.SaveOfflineData. The inputs are a district and a tehsil from spinners filled by the
 * server, free-text fields, radio choices, a record date and a door photo. Answers pass through
 * instance fields: radio clicks and spinner picks write their *Value string at once, text fields
 * copy theirs when focus leaves, and the photo flow (selectImage, camera or gallery,
 * onActivityResult, ImageCompressionAsyncTask) fills door_image_64. Tehsils are fetched only after
 * a district is chosen, keyed by that district's code. Save clears focus, validate checks the
 * answers in a fixed order, and submit builds and sends the record, then opens DashboardFragment
 * on success.
 */
package com.zalrilia.vsurvey.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.zalrilia.vsurvey.AppController;
import com.zalrilia.vsurvey.Database.Patient;
import com.zalrilia.vsurvey.MainActivity;
import com.zalrilia.vsurvey.Models.GenericResponse;
import com.zalrilia.vsurvey.Models.TehsilDistrictResponse;
import com.zalrilia.vsurvey.R;
import com.zalrilia.vsurvey.SharedPref;
import com.zalrilia.vsurvey.utils.CustomSearchableSpinner;
import com.zalrilia.vsurvey.utils.ServerCalls;
import com.iceteck.silicompressorr.SiliCompressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each answer lives in a String field that stays null until it is set, and validate treats null as
 * unanswered, so the widgets themselves are never read at save time.
 */
public class MasterRecordFragment extends Fragment {

    Button Save;
    EditText Remarks, cnic, Uc, Address, date, Name;
    TextView RecordDateText;
    ImageButton RecordDate;
    FragmentManager fragmentManager;
    ProgressDialog PD;
    CustomSearchableSpinner Tehsil, District;
    /**
     * These lists back the spinners, whose position 0 is a prompt entry, so spinner position p
     * maps to list index p - 1.
     */
    List<TehsilDistrictResponse> TehsilsList, DistrictList;
    RadioButton No, feverdn, booster, wheredn, hf, house, feveryes, feverNo,
            first, second;
    /**
     * VaccValue holds the label of the radio button that was clicked, and submit and validate
     * compare it with "No" to decide whether the follow-up answers apply.
     */
    String createdBy = null, RemarksValue = null, cnicValue = null,
            AddressValue = null, RecordDateValue = null,
            districtValue = null, tehsilValue = null,
            UcValue = null, VaccValue = null, WhereValue = null,
            FeverValue = null, NameValue = null;

    LinearLayout districtLayout, TehsilLayout, VacLayout;

    String[] tArray = new String[]{}, disArray = new String[]{};
    ImageButton DoorImage;
    /**
     * Shows the compressed door photo as a thumbnail; tapping it opens the photo at full size.
     */
    private ImageView iImagePreview;
    /**
     * Uri of the compressed door photo file, set in onPostExecute and read by loadPhoto and
     * showPreview.
     */
    private Uri ImageUri_i;
    /**
     * Passed to createMediaFile to choose a JPEG_ name, a .jpg suffix and the Pictures directory
     * instead of the video settings.
     */
    private static final int TYPE_IMAGE = 1;
    private static final int CAMERA_REQUEST_1 = 1;
    /**
     * Set by createMediaFile before the camera starts and read when the camera result returns, so
     * it must survive until onActivityResult runs.
     */
    private String mCurrentPhotoPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.master_info_fragment, container, false);

        Save = rootView.findViewById(R.id.Save);
        Remarks = rootView.findViewById(R.id.Remarks);
        cnic = rootView.findViewById(R.id.cnic);
        Uc = rootView.findViewById(R.id.Uc);
        Address = rootView.findViewById(R.id.Address);
        RecordDateText = rootView.findViewById(R.id.RecordDateText);
        RecordDate = rootView.findViewById(R.id.RecordDate);
        Tehsil = rootView.findViewById(R.id.Tehsil);
        District = rootView.findViewById(R.id.District);
        districtLayout = rootView.findViewById(R.id.districtLayout);
        TehsilLayout = rootView.findViewById(R.id.TehsilLayout);

        No = rootView.findViewById(R.id.No);
        feverdn = rootView.findViewById(R.id.feverdn);
        first = rootView.findViewById(R.id.first);
        second = rootView.findViewById(R.id.second);
        booster = rootView.findViewById(R.id.booster);
        wheredn = rootView.findViewById(R.id.wheredn);
        hf = rootView.findViewById(R.id.hf);
        house = rootView.findViewById(R.id.house);
        feveryes = rootView.findViewById(R.id.feveryes);
        feverNo = rootView.findViewById(R.id.feverNo);
        date = rootView.findViewById(R.id.date);
        Name = rootView.findViewById(R.id.Name);
        iImagePreview = rootView.findViewById(R.id.iImagePreview);
        DoorImage = rootView.findViewById(R.id.DoorImage);
        VacLayout = rootView.findViewById(R.id.VacLayout);

        fragmentManager = getFragmentManager();
        // The creator id is read once, when the view is created, and stamped on every record this
        // screen saves.
        createdBy = new SharedPref(getContext()).GetserverID();

        // Shown without a cancel option while submit waits for the save callback.
        PD = new ProgressDialog(MainActivity.main);
        MainActivity.main.setTitle(getResources().getString(R.string.app_name));

        // Starts the asynchronous district load, and the District spinner stays empty until the
        // response arrives.
        initDistrict();

        // The record date starts as AppController.date, and the picker or the date field may
        // replace it later.
        RecordDateValue = AppController.date;
        RecordDateText.setText(RecordDateValue);

        // Choosing "No" hides VacLayout, which holds the follow-up questions, and submit then
        // leaves fever, place, date and remarks unset; every other status shows the layout again.
        No.setOnClickListener(v -> {
            VaccValue = No.getText().toString();
            VacLayout.setVisibility(View.GONE);
        });

        first.setOnClickListener(v -> {
            VaccValue = first.getText().toString();
            VacLayout.setVisibility(View.VISIBLE);
        });

        second.setOnClickListener(v -> {
            VaccValue = second.getText().toString();
            VacLayout.setVisibility(View.VISIBLE);
        });

        booster.setOnClickListener(v -> {
            VaccValue = booster.getText().toString();
            VacLayout.setVisibility(View.VISIBLE);
        });

        // Each radio group writes the clicked button's label into its answer field, so the saved
        // value is the visible text.
        wheredn.setOnClickListener(v -> WhereValue = wheredn.getText().toString());
        hf.setOnClickListener(v -> WhereValue = hf.getText().toString());
        house.setOnClickListener(v -> WhereValue = house.getText().toString());

        feveryes.setOnClickListener(v -> FeverValue = feveryes.getText().toString());
        feverNo.setOnClickListener(v -> FeverValue = feverNo.getText().toString());
        feverdn.setOnClickListener(v -> FeverValue = feverdn.getText().toString());

        // Opens a full-size view of ImageUri_i, which stays null until a photo has been
        // compressed.
        iImagePreview.setOnClickListener(v -> {
            loadPhoto(1);
        });

        DoorImage.setOnClickListener(v -> {
            // Marks the door photo as the target slot, because onPostExecute stores a compressed
            // result only when currentImage is 1.
            currentImage = 1;
            selectImage(MainActivity.main);
        });

        RecordDate.setOnClickListener(v -> {

            Dialog dialog = new Dialog(MainActivity.main);
            LinearLayout datePicker_layout = new LinearLayout(MainActivity.main);
            datePicker_layout.setOrientation(LinearLayout.VERTICAL);

            DatePicker datePicker = new DatePicker(MainActivity.main);
            // Capping the picker at the current time keeps future dates out of the record date.
            datePicker.setMaxDate(new Date().getTime());

            Button _set = new Button(MainActivity.main);
            _set.setText("Set");

            _set.setOnClickListener(s -> {
                try {
                    // DatePicker months are zero-based, so 1 is added; month index 2 and day 5 in
                    // year Y give the string "Y-3-5", with no zero padding.
                    int _mMonth = datePicker.getMonth() + 1;
                    int _mYear = datePicker.getYear();
                    int _mDay = datePicker.getDayOfMonth();

                    RecordDateValue = _mYear + "-" + _mMonth + "-" + _mDay;
                    RecordDateText.setText(_mYear + "-" + _mMonth + "-" + _mDay);
                    dialog.dismiss();
                } catch (Exception e) {
                    Toast.makeText(MainActivity.main, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

            datePicker_layout.addView(datePicker);

            datePicker_layout.addView(_set);

            dialog.setContentView(datePicker_layout);

            dialog.show();

        });

        Save.setOnClickListener(v -> {
            // Disabling Save blocks a double submit; it is enabled again when validation fails or
            // when either server callback runs.
            Save.setEnabled(false);
            // Ends the edit under way, so the focused field's listener copies it.
            rootView.clearFocus();
            if (validate())
                submit();
            else {
                Save.setEnabled(true);
            }
        });

        // Field values are copied when focus leaves the field (Save takes it away too); an emptied
        // field resets its value to null.
        Name.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                // A field that is disabled keeps whatever value was copied earlier.
                if (Name.isEnabled()) {
                    NameValue = Name.length() != 0 ? Name.getText().toString() : null;
                }
            }
        });

        cnic.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (cnic.isEnabled()) {
                    // The CNIC is stored exactly as typed; validate later requires exactly 13
                    // characters.
                    cnicValue = cnic.length() != 0 ? cnic.getText().toString() : null;
                }
            }
        });

        Uc.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (Uc.isEnabled()) {
                    UcValue = Uc.length() != 0 ? Uc.getText().toString() : null;
                }
            }
        });

        Remarks.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (Remarks.isEnabled()) {
                    RemarksValue = Remarks.length() != 0 ? Remarks.getText().toString() : null;
                }
            }
        });

        Address.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (Address.isEnabled()) {
                    AddressValue = Address.length() != 0 ? Address.getText().toString() : null;
                }
            }
        });

        // This writes the same RecordDateValue as the date picker, so whichever was set last is
        // what gets saved; an emptied field falls back to the picker's date.
        date.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (date.isEnabled()) {
                    RecordDateValue = date.length() != 0 ? date.getText().toString() : RecordDateText.getText().toString();
                }
            }
        });

        District.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Position 0 is the "Select District" prompt, so position 3 reads
                // DistrictList.get(2); a real pick clears the old tehsil and fetches the tehsils
                // for the new code.
                if (District.getSelectedItemPosition() != 0) {
                    districtValue = DistrictList.get(position - 1).getCode();
                    tehsilValue = null;
                    initTehsil();
                } else {
                    districtValue = null;
                    // Going back to the prompt hides the tehsil row and resets it, so a tehsil
                    // from a previous district cannot be saved.
                    TehsilLayout.setVisibility(View.GONE);
                    tehsilValue = null;
                    Tehsil.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Tehsil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                if (Tehsil.getSelectedItemPosition() != 0) {
                    // The same prompt offset applies as for districts: position 1 maps to
                    // TehsilsList.get(0).
                    tehsilValue = TehsilsList.get(position - 1).getCode();
                } else {
                    tehsilValue = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return rootView;
    }

    /**
     * Shows the progress dialog, builds the Patient from the answer fields, and hands it to
     * SaveOfflineData; both callbacks dismiss the dialog and enable Save again.
     */
    void submit() {
        PD.setMessage("Saving Record, Please Wait...");
        PD.setCancelable(false);
        PD.show();

        // MasterID becomes one more than the number of stored Patient rows, so with 4 rows stored
        // it is set to 5; it is a global value in AppController.
        AppController.MasterID = Patient.getAllins().size() + 1;

        Patient patient = new Patient();
        patient.setDistrict(districtValue);
        patient.setTehsil(tehsilValue);
        patient.setuC(UcValue);
        patient.setAddress(AddressValue);
        patient.setnICNumber(cnicValue);
        patient.setVaccinationStatus(VaccValue);
        // validate has already made VaccValue non-null, so only records with a status other than
        // "No" carry the fever, place, date and complaint answers.
        if (!VaccValue.equals("No")) {
            patient.setIsFever(FeverValue);
            patient.setVaccinatedAt(WhereValue);
            patient.setVaccinatedDate(RecordDateValue);
            patient.setComplaint(RemarksValue);
        }
        patient.setLatitude(AppController.location.getLatitude());
        patient.setLongitude(AppController.location.getLongitude());
        patient.setCreatedBy(createdBy);
        patient.setCreatedOn(AppController.date);
        // Sets the coordinates again, falling back to 0.0 when no location is held.
        patient.setLatitude(AppController.location != null ? AppController.location.getLatitude() : 0.0);
        patient.setLongitude(AppController.location != null ? AppController.location.getLongitude() : 0.0);
        patient.setSync("0");
        patient.setRecordStatus("true");
        patient.setAddress(AddressValue);
        patient.setVaccinator(NameValue);
        // The Base64 JPEG text produced by ImageCompressionAsyncTask.
        patient.setDoorPicture(door_image_64);
        ServerCalls.getInstance().SaveOfflineData(patient, new ServerCalls.OnGenericResult() {
            @Override
            public void onSuccess(GenericResponse s) {
                PD.dismiss();
                Save.setEnabled(true);
                // An error code of "N" is the success path: it clears saveInspections and swaps
                // the content frame to the dashboard; any other code only shows the message and
                // keeps the form as filled.
                if (s.getErr().equals("N")) {
                    Toast.makeText(MainActivity.main, s.getMessage(), Toast.LENGTH_SHORT).show();
                    AppController.saveInspections = null;
                    fragmentManager.beginTransaction().replace(R.id.content_frame, new DashboardFragment()).commit();
                } else {
                    Toast.makeText(MainActivity.main, s.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int number, String s) {
                PD.dismiss();
                Save.setEnabled(true);
                // Status 401 gets a fixed re-login message, and other failures show the text the
                // server call passes back.
                if (number == 401)
                    Toast.makeText(MainActivity.main, "Please use one account for single device, re-login required.", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(MainActivity.main, s, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Checks the answers in a fixed order and stops at the first gap, showing its toast and
     * returning false, so the order decides which message the user sees first.
     */
    public boolean validate() {
        if (districtValue == null) {
            Toast.makeText(getContext(), "Please select District", Toast.LENGTH_LONG).show();
            return false;
        }else if (tehsilValue == null) {
            Toast.makeText(getContext(), "Please select Tehsil", Toast.LENGTH_LONG).show();
            return false;
        }else if (UcValue == null) {
            Toast.makeText(getContext(), "Please enter UC", Toast.LENGTH_LONG).show();
            return false;
        }else if (AddressValue == null) {
            Toast.makeText(getContext(), "Please enter address", Toast.LENGTH_LONG).show();
            return false;
        }else if (NameValue == null) {
            Toast.makeText(getContext(), "Please enter Name", Toast.LENGTH_LONG).show();
            return false;
        }else if (cnicValue == null) {
            Toast.makeText(getContext(), "Please enter CNIC", Toast.LENGTH_LONG).show();
            return false;
        }else if (cnicValue.length() != 13) {
            Toast.makeText(getContext(), "Please enter valid CNIC", Toast.LENGTH_LONG).show();
            return false;
        }else if (VaccValue == null) {
            Toast.makeText(getContext(), "Please select vaccination status", Toast.LENGTH_LONG).show();
            return false;
        }else if (VaccValue != null && !VaccValue.equals("No") && RecordDateValue == null) {
            Toast.makeText(getContext(), "Please select \u0622\u067e\u06a9\u0648 \u06a9\u0631\u0648\u0646\u0627 \u0648\u06cc\u06a9\u0633\u06cc\u0646 \u06a9\u0627 \u0679\u06cc\u06a9\u0627 \u06a9\u0628 \u0644\u06af\u0627 \u062a\u06be\u0627\u061f", Toast.LENGTH_LONG).show();
            return false;
        }else if (VaccValue != null && !VaccValue.equals("No") && WhereValue == null) {
            Toast.makeText(getContext(), "Please select \u06af\u06be\u0631 \u067e\u0631 \u0644\u06af\u0627 \u062a\u06be\u0627 \u06cc\u0627 \u0645\u0631\u06a9\u0632\u0650 \u0635\u062d\u062a \u067e\u0631\u061f", Toast.LENGTH_LONG).show();
            return false;
        }else if (VaccValue != null && !VaccValue.equals("No") && FeverValue == null) {
            Toast.makeText(getContext(), "Please select \u06a9\u06cc\u0627 \u0622\u067e\u06a9\u0648 \u0679\u06cc\u06a9\u0627 \u0644\u06af\u0646\u06d2 \u06a9\u06d2 \u0628\u0639\u062f \u0628\u062e\u0627\u0631 \u06be\u0648\u0627 \u062a\u06be\u0627\u061f", Toast.LENGTH_LONG).show();
            return false;
        }
        else if (AppController.location == null) {
            Toast.makeText(getContext(), "Location unavailable, please try again in couple of seconds!", Toast.LENGTH_LONG).show();
            return false;
        }
        else if (door_image_64 == null) {
            Toast.makeText(getContext(), "Please attach door picture!", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Resets DistrictList, replaces it with the server list, and builds spinner labels with the
     * prompt first, so 3 districts give an array of 4; a null or empty list shows a toast and sets
     * no adapter.
     */
    void initDistrict() {
        DistrictList = new ArrayList<>();
        ServerCalls.getInstance().Getdistrict(new ServerCalls.OnGeoLvlResult() {
            @Override
            public void onSuccess(GenericResponse response) {
                DistrictList = response.getRes();
                if (response.getRes() != null && response.getRes().size() != 0) {
                    String disArray[] = new String[DistrictList.size() + 1];
                    disArray[0] = "Select District";
                    for (int i = 0; i < DistrictList.size(); i++) {
                        disArray[i + 1] = DistrictList.get(i).getName();
                    }
                    ArrayAdapter<String> districtAdapter = new ArrayAdapter<>(getContext(),
                            android.R.layout.simple_spinner_dropdown_item, disArray);
                    District.setAdapter(districtAdapter);
                } else {
                    Toast.makeText(MainActivity.main, "No District Found!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(int number, String s) {
                Toast.makeText(MainActivity.main, s, Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Fetches the tehsils for the current districtValue code; the tehsil row becomes visible only
     * when the list is non-empty, and an empty list or a failure hides it again.
     */
    void initTehsil() {
        TehsilsList = new ArrayList<>();
        ServerCalls.getInstance().GetTehsil(districtValue, new ServerCalls.OnGeoLvlResult() {
            @Override
            public void onSuccess(GenericResponse response) {
                TehsilsList = response.getRes();
                if (response.getRes() != null && response.getRes().size() != 0) {
                    String tArray[] = new String[TehsilsList.size() + 1];
                    tArray[0] = "Select Tehsil";
                    for (int i = 0; i < TehsilsList.size(); i++) {
                        tArray[i + 1] = TehsilsList.get(i).getName();
                    }
                    ArrayAdapter<String> tehsilAdapter = new ArrayAdapter<>(getContext(),
                            android.R.layout.simple_spinner_dropdown_item, tArray);
                    Tehsil.setAdapter(tehsilAdapter);
                    TehsilLayout.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(MainActivity.main, "No Tehsil Found!", Toast.LENGTH_LONG).show();
                    TehsilLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int number, String s) {
                Toast.makeText(MainActivity.main, s, Toast.LENGTH_LONG).show();
                TehsilLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows an untitled dialog with a transparent background holding one ImageView; only type 1
     * loads ImageUri_i, and any other type shows an empty view.
     */
    private void loadPhoto(int type) {
        Dialog settingPopUpDialog = new Dialog(getContext());
        settingPopUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        settingPopUpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        settingPopUpDialog.setOnDismissListener(dialog -> {

        });

        ImageView _photo = new ImageView(getContext());

        if (type == 1)
            _photo.setImageURI(ImageUri_i);

        settingPopUpDialog.addContentView(_photo, new RelativeLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
        settingPopUpDialog.show();
    }

    /**
     * Decodes the file into a bitmap, re-encodes it as JPEG at quality 70, and returns Base64 text
     * with the DEFAULT flag, which inserts line breaks; any exception, such as decodeFile
     * returning null for an unreadable image, is printed and null is returned.
     */
    public static String getFileToByte(String filePath) {
        Bitmap bmp = null;
        ByteArrayOutputStream bos = null;
        byte[] bt = null;
        String encodeString = null;
        try {
            bmp = BitmapFactory.decodeFile(filePath);
            bos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 70, bos);
            bt = bos.toByteArray();
            encodeString = Base64.encodeToString(bt, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeString;
    }

    /**
     * Has the camera app write a full-size photo into a new file by passing its FileProvider
     * content Uri as EXTRA_OUTPUT; the result comes back to onActivityResult under requestCode,
     * which selectImage sets to 0.
     */
    public void dispatchTakePictureIntent(Integer requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lets the camera app open the content Uri that is attached below.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(MainActivity.main.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // When the file cannot be created, photoFile stays null and the camera is not
                // started.
                photoFile = createMediaFile(TYPE_IMAGE);
            } catch (IOException ex) {
                // Error occurred while creating the File
                Log.d("MasterRecordFragment", "Error occurred while creating the file");
                Toast.makeText(MainActivity.main, "Could not create the photo file: " + ex.getMessage(), Toast.LENGTH_LONG).show();
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(MainActivity.main,
                        "com.zalrilia.vsurvey.fileprovider",
                        photoFile);
                capturedUri = photoURI;
                Log.d("MasterRecordFragment", "capturedUri: " + capturedUri);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, requestCode);
            }
        } else {
            Log.d("MasterRecordFragment", "No camera app to take the photo");
        }

    }

    /**
     * Builds a name from "JPEG_" or "VID_" plus a yyyyMMdd_HHmmss stamp and an underscore;
     * createTempFile appends random digits, so two shots in the same second still get separate
     * files in the public Pictures or Movies directory.
     */
    private File createMediaFile(int type) throws IOException {
        // Create an image or video file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = ((type == TYPE_IMAGE) ? "JPEG_" : "VID_") + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                (type == TYPE_IMAGE) ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES);
        // The public directory may not exist yet on the device, and createTempFile needs it to
        // exist.
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                (type == TYPE_IMAGE) ? ".jpg" : ".mp4",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path, the camera result is read from it
        mCurrentPhotoPath = image.getAbsolutePath();
        Log.d("MasterRecordFragment", "mCurrentPhotoPath: " + mCurrentPhotoPath);
        return image;
    }

    /**
     * Loads the full bitmap through the content resolver and lets Glide center-crop it into IV; on
     * an IOException the trace is printed and the preview is left unchanged.
     */
    void showPreview(Uri ImageUri_, ImageView IV) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(MainActivity.main.getContentResolver(), ImageUri_);
            Glide.with(MainActivity.main).load(bitmap).centerCrop().into(IV);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The request codes decide the route in onActivityResult: "Take Photo" uses 0, which reads
     * mCurrentPhotoPath, and "Choose from Gallery" uses 1, which reads the picked Uri.
     */
    private void selectImage(Context context) {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Choose your profile picture");

        builder.setItems(options, (dialog, item) -> {
            if (options[item].equals("Take Photo")) {
                dispatchTakePictureIntent(0);
            } else if (options[item].equals("Choose from Gallery")) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
            } else if (options[item].equals("Cancel")) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private Uri capturedUri = null;
    /**
     * Stays null until DoorImage is tapped, and onPostExecute compares it with 1 to pick the slot.
     */
    private Integer currentImage = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so any earlier photo stays attached.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // The camera has written into the file at mCurrentPhotoPath, which is
                    // compressed into Pictures/hm/images.
                    new ImageCompressionAsyncTask(MainActivity.main).execute(mCurrentPhotoPath,
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/hm/images");
                    break;
                case 1:
                    // The gallery Uri is turned into a file path through the MediaStore DATA
                    // column, because the compressor takes a path; without a Uri or a cursor
                    // nothing is stored.
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    if (selectedImage != null) {
                        Cursor cursor = MainActivity.main.getContentResolver().query(selectedImage,
                                filePathColumn, null, null, null);
                        if (cursor != null) {
                            // Only the first row is read, since the query targets the single
                            // picked image.
                            cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            String picturePath = cursor.getString(columnIndex);

                            new ImageCompressionAsyncTask(MainActivity.main)
                                    .execute(picturePath, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/hm/images");
                            cursor.close();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Base64 text of the compressed door photo; null means no photo, and validate then blocks the
     * save.
     */
    String door_image_64 = null;
    /**
     * Compresses an image off the UI thread, with params[0] as the source path and params[1] as
     * the output directory, then stores and previews the result on the UI thread in onPostExecute.
     */
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, String> {

        Context mContext;

        public ImageCompressionAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected String doInBackground(String... params) {
            // SiliCompressor returns the path of the compressed copy, which is handed on to
            // onPostExecute.
            return SiliCompressor.with(mContext).compress(params[0], new File(params[1]));
        }

        @Override
        protected void onPostExecute(String compressedFilePath) {
            super.onPostExecute(compressedFilePath);
            File imageFile = new File(compressedFilePath);

            // Only slot 1, the door photo, is handled; a result for any other value of
            // currentImage is dropped.
            if (currentImage == 1){
                ImageUri_i = Uri.fromFile(imageFile);
                // The compressed file is decoded and re-encoded at quality 70 before Base64, so
                // the stored text comes from that second JPEG encoding.
                door_image_64 = getFileToByte(imageFile.getPath());
                showPreview(ImageUri_i, iImagePreview);
            }

        }
    }
}
