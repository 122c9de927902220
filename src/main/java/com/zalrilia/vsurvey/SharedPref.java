/*
 * Stores login state and a few server-supplied values as strings in one private SharedPreferences
 * file, hcaccount. Every setter goes through SaveKeyValue and every getter through GetKeyValue, so
 * a key that was never written or was removed reads back as null. SaveCredentials writes a whole
 * session at once, CheckLoggedIn tests the isLoggedIn flag, and Logout clears the same keys.
 */
package com.zalrilia.vsurvey;

import android.content.Context;

public class SharedPref {

    private SharedPref instance;
    private Context _context;
    private final String SharedPrefileName = "hcaccount";

    public SharedPref(Context context) {
        _context = context;
    }

    public void SaveKeyValue(String KEY, String VAL) {
        // apply() saves in the background but updates the in-memory copy at once, so a read made
        // straight afterwards already sees the new value.
        _context.getSharedPreferences(SharedPrefileName, _context.MODE_PRIVATE).edit().putString(KEY, VAL).apply();
    }

    public String GetKeyValue(String KEY) {
        return _context.getSharedPreferences(SharedPrefileName, _context.MODE_PRIVATE).getString(KEY, null);
    }

    public void SaveCredentials(String access_token, String loggedinuser, String password, String loggedInServerId, String loggedInuCId, String loggedInuRole, String districtCode) {
        SaveKeyValue("isLoggedIn", "true");
        SaveKeyValue("access_token", access_token);
        SaveKeyValue("userName", loggedinuser);
        SaveKeyValue("password", password);
        SaveKeyValue("serverID", loggedInServerId);
        SaveKeyValue("uCId", loggedInuCId);
        SaveKeyValue("role", loggedInuRole);
        SaveKeyValue("districtCode", districtCode);

    }

    public void SaveVaccineTypes(String vaccineTypes) {
        // The value is stored under NotifiedAreas, so GetNotifiedAreas returns it.
        SaveKeyValue("NotifiedAreas", vaccineTypes);
    }

    public void SaveCvc(String vaccineCycle) {
        SaveKeyValue("cvc", vaccineCycle);
    }

    public void SaveCategoryofPropertyVersion(String categoryofPropertyVersion) {
        SaveKeyValue("CategoryofPropertyVersion", categoryofPropertyVersion);
    }


    public void SaveRole(String role) {
        SaveKeyValue("role", role);
    }

    public boolean CheckLoggedIn() {
        String res = GetKeyValue("isLoggedIn");
        // Only the exact text true counts; a missing key, as after Logout, gives false.
        return res != null && res.equals("true");
    }

    public String GetLoggedInUser() {
        return GetKeyValue("userName");
    }

    public String GetCvc() {
        return GetKeyValue("cvc");
    }

    public String GetRole() {
        return GetKeyValue("role");
    }

    public String GetLoggedInPassword() {
        return GetKeyValue("password");
    }

    public String GetserverID() {
        return GetKeyValue("serverID");
    }

    public String GetuCId() {
        return GetKeyValue("uCId");
    }

    public String Getrole() {
        return GetKeyValue("role");
    }


    public String GetdistrictCode() {
        return GetKeyValue("districtCode");
    }

    public String GetNotifiedAreas() {
        return GetKeyValue("NotifiedAreas");
    }

    public String GetCategoryofPropertyVersion() {
        return GetKeyValue("CategoryofPropertyVersion");
    }

    public String GetfpoVersion() {
        return GetKeyValue("fpo");
    }

    public void Logout() {
        // Passing null to putString removes each key, so every credential then reads back as null.
        SaveCredentials(null, null, null, null, null, null, null);
        // Needed because SaveCredentials always sets isLoggedIn to true first; this second write
        // removes it again so CheckLoggedIn returns false.
        SaveKeyValue("isLoggedIn", null);

    }

    public void LoggedIn(String name, String Deginationid) {
        // These lower-case keys are separate entries from isLoggedIn and userName, so
        // CheckLoggedIn and GetLoggedInUser do not read what is written here.
        SaveKeyValue("isloggedin", Deginationid);
        SaveKeyValue("username", name);
    }

    public String GetToken() {
        // With no stored token, the concatenation gives the text bearer null rather than null.
        return "bearer " + GetKeyValue("access_token");
    }


}
