/*
 * Lazily builds one shared Retrofit client and returns HttpService proxies for the survey server's
 * REST endpoints. On the first call, getHttpService sets a 30 s connect timeout and a 180 s read
 * timeout, adds a Gson converter that maps only @Expose fields and accepts lenient JSON, and adds
 * an interceptor that logs requests. Later calls reuse that client, but each call creates a new
 * proxy. Most endpoints take the caller's token string as the Authorization header. Each method
 * returns a Retrofit Call, which the caller must execute or enqueue.
 */
package com.zalrilia.vsurvey.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrilia.vsurvey.Database.Patient;
import com.zalrilia.vsurvey.Database.Teams;
import com.zalrilia.vsurvey.Models.AppVersionResponse;
import com.zalrilia.vsurvey.Models.ChangeModel;
import com.zalrilia.vsurvey.Models.GenericResponse;
import com.zalrilia.vsurvey.Models.LoginResponse;
import com.zalrilia.vsurvey.Models.SearchModel;
import com.zalrilia.vsurvey.Models.GetPatientModel;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class HttpClient {

    /**
     * Read only when the client is first built, so changing it after the first getHttpService call
     * has no effect. Relative endpoint paths are resolved against it, so it needs the trailing
     * slash.
     */
    public static String URL = "https://survey-server.example/";

    /**
     * Null until the first getHttpService call, then reused for the life of the process.
     */
    private static Retrofit client;


    /**
     * Retrofit turns each annotated method into an HTTP request; the annotation sets the method
     * and the relative path.
     */
    public interface HttpService {
@FormUrlEncoded
@POST("Token")
Call<LoginResponse> Login(
        @Field("Username") String userName,
        @Field("Password") String Password,
        @Field("grant_type") String Grant

);

        @GET("api/Account/GetIsLoginValid")
        Call<GenericResponse> GetValidity(
                @Header("Authorization") String AuthToken
        );

        @GET("api/Account/VerifyOTP")
        Call<GenericResponse> getOTPResponse(
                @Header("Authorization") String AuthToken,
                @Query("otp") String otp
        );
        @GET("api/Common/GetAllDistrict")
        Call<GenericResponse> getDistrict(
                @Header("Authorization") String AuthToken
        );
        @GET("api/Common/GetTehsil")
        Call<GenericResponse> getTehsils(
                @Header("Authorization") String AuthToken,
                @Query("Code") String Code
        );
        @POST("api/Vaccination/SaveVaccinationSurvey")
        Call<GenericResponse> SaveUnsyncRecord(
                @Header("Authorization") String AuthToken,
                @Body Patient patient

        );
        /**
         * Page and PageSize become query parameters. A null Integer leaves that parameter out of
         * the URL.
         */
        @GET("api/Vaccination/GetVaccinationSurveryList")
        Call<GenericResponse> GetRecordData(
                @Header("Authorization") String AuthToken,
                @Query("Page") Integer Page,
                @Query("PageSize") Integer PageSize
        );
        @GET("api/Common/AppVersion")
        Call<AppVersionResponse> getAppVersion(
        );

        /**
         * Uses GET even though it removes data, so the team id travels in the query string.
         */
        @GET("api/Phase2Sm/RemoveTeam")
        Call<GenericResponse> DeleteTeam(
                @Header("Authorization")String AuthToken,
                @Query("teamId")String id
        );

        @POST("api/Phase2Sm/SaveTeam")
        Call<GenericResponse> SaveTeamRecord(
                @Header("Authorization") String AuthToken,
                @Body Teams teams
        );

        @GET("api/Phase2Sm/GetTeam")
        Call<GenericResponse> getTeams(
                @Header("Authorization") String AuthToken,
                @Query("Page") Integer Page,
                @Query("PageSize") Integer PageSize
        );

        @GET("api/Vaccination/GetSurveyCount")
        Call<GenericResponse> GetStats(
                @Header("Authorization") String AuthToken
        );
        @POST("api/Account/ChangePassword")
        Call<GenericResponse> SaveChangePassword(
                @Header("Authorization") String AuthToken,
                @Body ChangeModel changeModel
        );


        /**
         * PATCH with no body; only the Authorization header is sent.
         */
        @PATCH("api/Account/SaveMobileLoginLog")
        Call<GenericResponse> PostToken(
                @Header("Authorization") String AuthToken
        );
        /**
         * These three calls send no Authorization header.
         */
        @GET("api/CommonApi/GetCategoryofProperty")
        Call<GenericResponse> GetCategoryofProperty(
        );
        @GET("api/Common/GetVaccinTypes")
        Call<GenericResponse> GetVaccineTypes(
        );
        @GET("api/Vaccination/GetCvcData")
        Call<GenericResponse> GetCvc(
        );
        @GET("api/Vaccination/GetVaccinationDataByCNIC")
        Call<GenericResponse> GetCnicData(
                @Header("Authorization") String AuthToken,
                @Query("cnic") String cnic,
                @Query("RelationType") String relationType
        );
        /**
         * The only call whose response is parsed as GetPatientModel rather than GenericResponse;
         * the search criteria go in the JSON body.
         */
        @POST("api/FormPH4/Fetch")
        Call<GetPatientModel> GetConfirmListsPaging(
                @Header("Authorization") String AuthToken,
                @Body SearchModel Model
        );
    }

    public static HttpService getHttpService() {
        if (client == null) {
            OkHttpClient timeouts = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(180, TimeUnit.SECONDS)
                    .build();
            // Because of excludeFieldsWithoutExposeAnnotation, model fields without @Expose are
            // skipped both when bodies are serialized and when responses are parsed.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setLenient()
                    .create();


            // Log lines go to Logcat at info level under this tag.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> {
                Log.i("OKhttp Response", message);
            });

            // Request lines only: headers and bodies carry passwords and tokens
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);


            // newBuilder keeps the timeout settings and shares the connection pool of the base
            // client.
            OkHttpClient.Builder httpClient = timeouts.newBuilder();

            httpClient.addInterceptor(logging);

            client = new Retrofit.Builder()
                    .baseUrl(URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(httpClient.build())
                    .build();
        }

        // Creates a fresh proxy on every call, while all proxies share the cached client and its
        // settings.
        return client.create(HttpService.class);
    }

}
