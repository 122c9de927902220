package com.zalrilia.vsurvey;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalrilia.vsurvey.Models.LoginResponse;
import com.zalrilia.vsurvey.utils.HttpClient;
import com.zalrilia.vsurvey.utils.ServerCalls;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;
import surveyserver.SurveyServer;

/** Shared test steps: the stand-in server (started once), a fresh user, login, main screen. */
final class Harness {

    private static SurveyServer server;
    private static int users;
    private static String url;

    private Harness() {
    }

    /** The in-process server, or null when -Dvsurvey.server names a running one. */
    static SurveyServer server() {
        if (HttpClient.URL.equals(url)) {
            return server;
        }
        url = System.getProperty("vsurvey.server");
        if (url == null) {
            try {
                server = new SurveyServer(0, Path.of("stubs/server/seed.json"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            url = "http://127.0.0.1:" + server.port() + "/";
        }
        HttpClient.URL = url;
        return server;
    }

    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until done holds (server answers arrive on other threads). */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper until no server call is in flight and their answers are shown. */
    static void settle() {
        await(() -> http().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The OkHttp client that HttpClient's Retrofit sends through. */
    static OkHttpClient http() {
        try {
            Field client = HttpClient.class.getDeclaredField("client");
            client.setAccessible(true);
            return (OkHttpClient) ((Retrofit) client.get(null)).callFactory();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user of the stand-in server that no other test has touched; its password is "secret". */
    static String newUser() {
        users++;
        JsonObject user = new JsonObject();
        user.addProperty("Username", "tester" + users);
        user.addProperty("Password", "secret");
        user.addProperty("Id", String.valueOf(500 + users));
        user.addProperty("UCId", "UC-1");
        user.addProperty("Role", "SM");
        user.addProperty("DistrictCode", "LHR");
        server().users.put("tester" + users, user);
        return "tester" + users;
    }

    /** Logs in through ServerCalls and saves the credentials as LoginActivity does. */
    static void logIn(String userName, String password) {
        server();
        LoginResponse[] result = new LoginResponse[1];
        ServerCalls.getInstance().LogIn(userName, password, new ServerCalls.OnLoginResult() {
            @Override
            public void onLoggedIn(LoginResponse response) {
                result[0] = response;
            }

            @Override
            public void onLoginFailed() {
                throw new AssertionError("login refused");
            }

            @Override
            public void onRequestFailed(int status, String error) {
                throw new AssertionError(error);
            }
        });
        await(() -> result[0] != null);
        new SharedPref(RuntimeEnvironment.getApplication()).SaveCredentials(result[0].getAccessToken(), userName,
                password, result[0].getId(), result[0].getUCId(), result[0].getRole(), result[0].getDistrictCode());
    }

    /** A fresh user, logged in, on the main screen once the dashboard has loaded. */
    static MainActivity mainScreen() {
        logIn(newUser(), "secret");
        grantPermissions();
        AppController.getInstance().hasinternetAccess = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.TotalCount);
        await(() -> total.length() > 0);
        return activity;
    }

    /** Types into a form field and keeps the focus there, as a user does before tapping Save. */
    static void type(MainActivity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /** Opens a screen through the options menu. */
    static void open(MainActivity activity, int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
