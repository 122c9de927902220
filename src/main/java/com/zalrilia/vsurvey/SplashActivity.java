/*
 * Runs the launch sequence. After a one-second delay it asks for location, camera and storage
 * permissions, then checks connectivity and asks the server for the current app version. It either
 * offers an APK download or moves on to a silent re-login or the login screen. Each failure path
 * shows a dialog that cannot be cancelled, and its button closes the whole task with
 * finishAffinity. Merlin callbacks registered in onResume keep AppController's hasinternetAccess
 * flag in step with the network, and Next acts only while that flag is true.
 */
package com.zalrilia.vsurvey;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zalrilia.vsurvey.Models.AppVersionResponse;
import com.zalrilia.vsurvey.Models.GenericResponse;
import com.zalrilia.vsurvey.Models.LoginResponse;
import com.zalrilia.vsurvey.utils.ServerCalls;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.novoda.merlin.Bindable;
import com.novoda.merlin.Connectable;
import com.novoda.merlin.Disconnectable;
import com.novoda.merlin.Merlin;
import com.novoda.merlin.MerlinsBeard;
import com.novoda.merlin.NetworkStatus;

import java.util.ArrayList;

public class SplashActivity extends MerlinActivity implements Connectable, Disconnectable, Bindable {
    private MerlinsBeard merlinsBeard;
    public SharedPref pref;
    /**
     * access records the result of the last connectivity check in startApp. isLog decides in Next
     * whether a stored login is replayed.
     */
    boolean access = false,
            isLog = false;
    TextView status;
    String VaccTypeVersion;
    String CNCVersion;
    GenericResponse AppVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        status = findViewById(R.id.status);
        merlinsBeard = new MerlinsBeard.Builder().build(SplashActivity.this);

        // Read once, before any network work, so a session saved later in this activity does not
        // change the choice Next makes.
        isLog = new SharedPref(this).CheckLoggedIn();
        pref = new SharedPref(SplashActivity.this.getApplicationContext());
        // Posting to the main looper with a delay keeps the splash layout on screen for a second
        // before any permission dialog appears.
        new Handler(Looper.getMainLooper()).postDelayed(this::checkPermissions, 1000);

    }

    /**
     * onGranted leads to startApp. Any denial shows a dialog whose OK button calls this method
     * again, as many times as the user chooses, and whose Deny button closes the task.
     */
    void checkPermissions() {
        Permissions.check(this/*context*/, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, "Please provide permissions important to run this app...", new Permissions.Options()
                        .setRationaleDialogTitle("Info")
                        .setSettingsDialogTitle("Warning"),
                new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        startApp();
                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        new AlertDialog.Builder(SplashActivity.this).setTitle("Warning!")
                                .setCancelable(false)
                                .setMessage("App require write, location & camera permission to run normally!")
                                .setPositiveButton("OK", (dialog, which) -> {
                                    dialog.dismiss();
                                    checkPermissions();
                                }).setNegativeButton("Deny", (dialog, which) -> {
                            dialog.dismiss();
                            finishAffinity();
                        }).show();
                    }
                });
    }

    /**
     * Two checks are made because an attached Wi-Fi or mobile network alone does not prove the
     * internet can be reached. hasInternetAccess then probes asynchronously before the version
     * request is sent.
     */
    void startApp() {
        if (merlinsBeard.isConnectedToWifi() || merlinsBeard.isConnectedToMobileNetwork()) {
            merlinsBeard.hasInternetAccess(hasInternet -> {
                if (hasInternet) {
                    access = true;
                    ServerCalls.getInstance().GetAppVersion(new ServerCalls.OnAppResult() {
                        @Override
                        public void onSuccess(AppVersionResponse response) {

                            // Any err value other than N leads to the closing error dialog. When
                            // err is N but res is null, no branch runs and the splash screen stays
                            // with nothing pending.
                            if (response.getErr().equals("N")) {
                                if (response.getRes() != null) {
                                    String version = response.getRes().getApp_Version();
                                    // Kept globally because downloadApk reads the version again to
                                    // build the file name.
                                    AppController.appVersion = response.getRes();
                                    // Exact string match against the version written here, so a
                                    // server reporting 1.5.3 or 1.5.1 both get the update prompt.
                                    if ("1.5.2".equals(version)) {
                                        DownloadUserData();
                                    } else {
                                        new AlertDialog.Builder(SplashActivity.this)
                                                .setTitle("Update Available!")
                                                .setCancelable(false)
                                                .setPositiveButton("Update", (DialogInterface dialog, int which) -> {
                                                    dialog.dismiss();
                                                    // The download address embeds the server-reported
                                                    // version; for 1.6.0 it ends in
                                                    // red2_monitoring(1.6.0).apk. The dialog has no
                                                    // other button, so the user cannot continue past it
                                                    // into the app.
                                                    downloadApk("https://apps.example/Upload/red2_monitoring(" + AppController.appVersion.getApp_Version() + ").apk");

                                                }).show();

                                    }
                                }
                            } else {
                                new AlertDialog.Builder(SplashActivity.this)
                                        .setTitle("Something Went Wrong, Please try again later!")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", (dialog, which) -> {
                                            dialog.dismiss();
                                            finishAffinity();
                                        }).show();
                            }
                        }

                        @Override
                        public void onFailed(int status, String error) {

                            new AlertDialog.Builder(SplashActivity.this)
                                    .setTitle(error)
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", (dialog, which) -> {
                                        dialog.dismiss();
                                        finishAffinity();
                                    }).show();

                        }
                    });

                } else {
                    access = false;
                    NoInternet();
                }
            });
        } else {
            access = false;
            NoInternet();
        }
    }

    /**
     * Forwards straight to Next.
     */
    void DownloadUserData() {
        Next();

    }

    void Next() {
        // If the Merlin callbacks have marked the network as lost, nothing happens here and the
        // splash screen stays open.
        if (AppController.getInstance().hasinternetAccess) {
            if (isLog) {
                // Replays the saved username and password to get a fresh token and fresh
                // server-side identifiers.
                ServerCalls.getInstance().LogIn(new SharedPref(this).GetLoggedInUser()
                        , new SharedPref(this).GetLoggedInPassword(), new ServerCalls.OnLoginResult() {
                            @Override
                            public void onLoggedIn(LoginResponse response) {
                                // Username and password are read again from prefs and not from the
                                // response. SaveCredentials therefore keeps them and sets
                                // isLoggedIn to true, while replacing the token, id, uCId, role
                                // and districtCode.
                                new SharedPref(getApplicationContext()).SaveCredentials(response.getAccessToken()
                                        , new SharedPref(SplashActivity.this).GetLoggedInUser(), new SharedPref(SplashActivity.this).GetLoggedInPassword(), response.getId(), response.getUCId(), response.getRole(), response.getDistrictCode());
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                finish();
                            }

                            @Override
                            public void onLoginFailed() {
                                // Both failure paths fall back to LoginActivity and leave the
                                // stored credentials in place.
                                Toast.makeText(SplashActivity.this, "Username or password is incorrect!", Toast.LENGTH_LONG).show();
                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                finish();
                            }

                            @Override
                            public void onRequestFailed(int status, String error) {
                                // Concatenating with an empty string turns a null error into the
                                // visible text null instead of throwing.
                                Toast.makeText(SplashActivity.this, "" + error, Toast.LENGTH_LONG).show();
                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                finish();

                            }
                        });

            } else {

                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        }
    }

    void NoInternet() {
        new AlertDialog.Builder(SplashActivity.this)
                .setTitle("No internet access, Please connect to internet and try again!")
                .setCancelable(false)
                .setPositiveButton("Ok", (dialog, which) -> {
                    dialog.dismiss();
                    finishAffinity();
                }).show();

    }

    @Override
    protected Merlin createMerlin() {
        // Turns on all three callback kinds, matching the three register calls made in onResume.
        return new Merlin.Builder()
                .withConnectableCallbacks()
                .withDisconnectableCallbacks()
                .withBindableCallbacks()
                .build(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is its own listener, so connect, disconnect and bind events update
        // AppController.hasinternetAccess.
        registerConnectable(this);
        registerDisconnectable(this);
        registerBindable(this);
    }

    @Override
    public void onBind(final NetworkStatus networkStatus) {
        // Binding reports the current state, but only a missing network is acted on; the flag
        // becomes true only later, through onConnect.
        if (!networkStatus.isAvailable()) {
            onDisconnect();
        }
    }

    @Override
    public void onConnect() {
        AppController.getInstance().hasinternetAccess = true;
    }

    @Override
    public void onDisconnect() {
        AppController.getInstance().hasinternetAccess = false;
    }

    final void downloadApk(String downloadurl) {
        // Uses the same name as the last segment of the download address and saves the file to the
        // public Downloads folder.
        String filename = "red2_monitoring(" + AppController.appVersion.getApp_Version() + ").apk";
        DownloadManager manager;
        Uri uri = Uri.parse(downloadurl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        // The notification stays after completion, so the user can open the downloaded APK from
        // it.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once; the system service does the download, and nothing here waits
        // for it or installs it.
        manager.enqueue(request);
        Toast.makeText(this, "Downloading Start....", Toast.LENGTH_LONG).show();
    }
}
