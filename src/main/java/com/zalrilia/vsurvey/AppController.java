package com.zalrilia.vsurvey;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.activeandroid.ActiveAndroid;
import com.zalrilia.vsurvey.Database.Patient;
import com.zalrilia.vsurvey.Models.AppVersion;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holds the state the screens share: connectivity, the app version from the server, the record
 * being edited, today's date and the last location fix.
 */
public class AppController extends Application {

    private static AppController instance;

    public static AppVersion appVersion;
    public static Patient saveInspections;
    public static String date;
    public static int MasterID;
    public static Location location;

    public Context loginContext;
    public boolean hasinternetAccess = false;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        ActiveAndroid.initialize(this);
    }
}
