/*
 * Lazily created singleton that wraps each server call. Each public method reads the token from
 * SharedPref at call time, builds a Retrofit Call from HttpClient's service and passes it to send.
 * send enqueues the call and posts the outcome through mainHandler. Failures of every kind reach
 * OnFailure with a status and message, except LogIn, which splits refused credentials from other
 * errors. SaveOfflineData also writes the record locally before sending it.
 */
package com.zalrilia.vsurvey.utils;

import android.os.Handler;
import android.os.Looper;

import com.zalrilia.vsurvey.AppController;
import com.zalrilia.vsurvey.Database.Patient;
import com.zalrilia.vsurvey.Database.Teams;
import com.zalrilia.vsurvey.Models.AppVersionResponse;
import com.zalrilia.vsurvey.Models.ChangeModel;
import com.zalrilia.vsurvey.Models.GenericResponse;
import com.zalrilia.vsurvey.Models.GetPatientModel;
import com.zalrilia.vsurvey.Models.LoginResponse;
import com.zalrilia.vsurvey.Models.SearchModel;
import com.zalrilia.vsurvey.SharedPref;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every server call the screens make. Each sends the saved token and answers on the main thread,
 * since Retrofit delivers on its own threads off a device.
 */
public class ServerCalls {

    private static ServerCalls instance;
    /**
     * Bound to the main looper, so every result callback runs on the UI thread whichever thread
     * the request finished on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created on first use and then kept for the life of the process.
     */
    public static ServerCalls getInstance() {
        if (instance == null) {
            instance = new ServerCalls();
        }
        return instance;
    }

    /**
     * Kept apart from OnFailure so a refused login (400 or 401) can be told apart from a failed
     * request.
     */
    public interface OnLoginResult {
        void onLoggedIn(LoginResponse response);

        void onLoginFailed();

        void onRequestFailed(int status, String error);
    }

    public interface OnFailure {
        void onFailed(int status, String error);
    }

    public interface OnGenericResult extends OnFailure {
        void onSuccess(GenericResponse response);
    }

    public interface OnGeoLvlResult extends OnFailure {
        void onSuccess(GenericResponse response);
    }

    public interface OnAppResult extends OnFailure {
        void onSuccess(AppVersionResponse response);
    }

    public interface OnListResult extends OnFailure {
        void onSuccess(GetPatientModel response);
    }

    /**
     * Lets each public method pass result::onSuccess even though the result interfaces do not
     * share a success type.
     */
    private interface OnBody<T> {
        void onSuccess(T body);
    }

    /**
     * Read on every call, so a token saved after login is used at once. This needs
     * AppController.getInstance() to be set, which happens in Application.onCreate.
     */
    private String token() {
        return new SharedPref(AppController.getInstance()).GetToken();
    }

    private static HttpClient.HttpService service() {
        return HttpClient.getHttpService();
    }

    /**
     * A 2xx answer with a body goes to onSuccess; any other answer or a failed request goes to
     * onFailure with the HTTP status (0 when there was none) and its reason.
     */
    private <T> void send(Call<T> call, OnBody<T> onSuccess, OnFailure onFailure) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                mainHandler.post(() -> {
                    // A 2xx answer with an empty body, such as 204, goes to onFailure with that
                    // code.
                    if (response.isSuccessful() && response.body() != null) {
                        onSuccess.onSuccess(response.body());
                    } else {
                        onFailure.onFailed(response.code(), response.message());
                    }
                });
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Status 0 means no HTTP answer was received, for example when the connection was
                // refused; the message can be null.
                mainHandler.post(() -> onFailure.onFailed(0, t.getMessage()));
            }
        });
    }

    public void LogIn(String userName, String password, OnLoginResult result) {
        send(service().Login(userName, password, "password"), result::onLoggedIn, (status, error) -> {
            // A 500 answer, for example, reaches onRequestFailed(500, reason); only 400 and 401
            // count as wrong credentials.
            if (status == 400 || status == 401) {
                result.onLoginFailed();
            } else {
                result.onRequestFailed(status, error);
            }
        });
    }

    public void GetAppVersion(OnAppResult result) {
        send(service().getAppVersion(), result::onSuccess, result);
    }

    public void PostToken(OnGenericResult result) {
        send(service().PostToken(token()), result::onSuccess, result);
    }

    public void Getdistrict(OnGeoLvlResult result) {
        send(service().getDistrict(token()), result::onSuccess, result);
    }

    public void GetTehsil(String districtCode, OnGeoLvlResult result) {
        send(service().getTehsils(token(), districtCode), result::onSuccess, result);
    }

    /**
     * Keeps the record in the local Patient table, then sends it to the server.
     */
    public void SaveOfflineData(Patient patient, OnGenericResult result) {
        // Saved on the calling thread before the request is sent, so the local row exists even if
        // the send fails.
        patient.save();
        send(service().SaveUnsyncRecord(token(), patient), result::onSuccess, result);
    }

    public void GetRecordData(SearchModel model, OnGenericResult result) {
        // Only the page and page size are taken from the model, while GetConfirmListsPaging sends
        // the whole SearchModel.
        send(service().GetRecordData(token(), model.getPage(), model.getPageSize()), result::onSuccess, result);
    }

    public void GetConfirmListsPaging(SearchModel model, OnListResult result) {
        send(service().GetConfirmListsPaging(token(), model), result::onSuccess, result);
    }

    public void DeleteTeam(String teamId, OnGenericResult result) {
        send(service().DeleteTeam(token(), teamId), result::onSuccess, result);
    }

    public void SaveTeamRecord(Teams teams, OnGenericResult result) {
        send(service().SaveTeamRecord(token(), teams), result::onSuccess, result);
    }

    public void getTeams(SearchModel model, OnGenericResult result) {
        send(service().getTeams(token(), model.getPage(), model.getPageSize()), result::onSuccess, result);
    }

    public void GetStats(OnGenericResult result) {
        send(service().GetStats(token()), result::onSuccess, result);
    }

    public void SaveChangePassword(ChangeModel model, OnGenericResult result) {
        send(service().SaveChangePassword(token(), model), result::onSuccess, result);
    }
}
