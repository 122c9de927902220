/*
 * Launches SplashActivity as the launcher would and checks where it leads: to login without a
 * saved login, to MainActivity with one the server still accepts, or to a warning, no-internet or
 * update dialog. Because the next activity or dialog is not necessarily there when setup returns,
 * tests poll for it with Harness.await instead of reading it once.
 */
package com.zalrilia.vsurvey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalrilia.vsurvey.utils.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J1, J2: SplashActivity from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private SplashActivity start() {
        Harness.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper by a second so work the splash schedules within that time runs
        // before the test looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    private static String dialogTitle() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is read through the appcompat alertTitle view, so this only works for androidx
        // AlertDialogs; any other dialog fails the cast above.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void firstStartOpensLogin() {
        Harness.grantPermissions();
        SplashActivity splash = start();
        assertEquals(R.id.status, splash.findViewById(R.id.status).getId());
        assertEquals("vSurvey", splash.getSupportActionBar().getTitle().toString());
        Harness.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedLoginOpensMainWithDashboard() {
        String user = Harness.newUser();
        Harness.logIn(user, "secret");
        Harness.grantPermissions();
        SplashActivity splash = start();
        Harness.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the intent the splash started, so it receives whatever extras
        // the splash put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(user, ((TextView) main.findViewById(R.id.kitStationName)).getText().toString());

        // Changing the password on the server makes the saved login stale, and the next start must
        // notice and send the user back to login.
        Harness.server().users.get(user).addProperty("Password", "changed elsewhere");
        SplashActivity again = start();
        Harness.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverCallsWaitForSlowAnswers() {
        Harness.server();
        HttpClient.getHttpService();
        // 30 000 ms gives 30 seconds to connect and 180 000 ms three minutes to wait for a reply.
        assertEquals(30_000, Harness.http().connectTimeoutMillis());
        assertEquals(180_000, Harness.http().readTimeoutMillis());
    }

    @Test
    public void deniedPermissionsWarn() {
        // Permissions are deliberately not granted here, which is what brings up the Warning!
        // dialog.
        start();
        assertEquals("Warning!", dialogTitle());
    }

    @Test
    public void noNetworkSaysNoInternet() {
        Harness.grantPermissions();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        assertEquals("No internet access, Please connect to internet and try again!", dialogTitle());
    }

    @Test
    public void newVersionOffersUpdateAndDownloadsIt() {
        Harness.grantPermissions();
        // Version 1.6.0 on the server must trigger the update offer; the finally puts 1.5.2 back
        // even when an assertion fails.
        Harness.server().appVersion = "1.6.0";
        try {
            start();
            Harness.await(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals("Update Available!", dialogTitle());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(1, shadowOf(manager).getRequestCount());
            // The download URI carries the server's version inside parentheses, so another version
            // string gives another file name.
            assertEquals("https://apps.example/Upload/red2_monitoring(1.6.0).apk",
                    shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
        } finally {
            Harness.server().appVersion = "1.5.2";
        }
    }
}
