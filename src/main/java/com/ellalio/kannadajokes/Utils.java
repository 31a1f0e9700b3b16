/*
 * Holds process-wide static state shared between screens: typefaces and screen size filled in by
 * SplashScreen, and the ad unit ids read by screens that show ads. The ids come either from a
 * server reply parsed in SplashScreen or from the copy that saveData stores in private
 * SharedPreferences, which getData parses again with the same field mapping.
 */
package com.ellalio.kannadajokes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

public class Utils {
    public static Typeface font;
    /**
     * Asset path passed to Typeface.createFromAsset; font stays null until SplashScreen loads it.
     */
    public static String fontName = "font/JosefinSans-Regular.ttf";

    public static Typeface fontSub;
    public static String fontNameSub = "font/NotoSansKannadaUI-Regular.ttf";

    public static String shareTitle = "Share Via";

    public static int screenHeight, screenWidth;

    public static int textBoxSize;

    /**
     * True only when an active network exists and reports connected; with no active network the
     * info is null and the result is false.
     */
    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Preferences file shared by saveData and getData; its responseObj entry holds the last
     * successful server reply as a JSON string.
     */
    private static String AUTHENTICATION_PREF = "AuthPref";
    /**
     * An empty string means the key was absent from the reply; null means no reply has been parsed
     * yet.
     */
    public static String app_id;
    public static String bannerIds1,
            bannerIds2,
            fullScreenIds1,
            fullScreenIds2,
            videoIds1,
            videoIds2,
            nativeIds1,
            nativeIds2;

    public static String facebookBannerId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static String facebookInterstitialId = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    public static String facebookNativeId = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";


    /*
     * saving data to shared preferences
     */
    public static void saveData(Context context, String response) {
        if (response != null) {
            SharedPreferences settings = context.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("responseObj", response).apply();
        }
    }

    /*
     * getting data from shared preferences
     */
    public static void getData(Context context) {
        try {
            SharedPreferences settings = context.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE);
            String responseObj = settings.getString("responseObj", null);

            JSONObject jsonResponse = new JSONObject(responseObj);
            String responseStatus = jsonResponse.getString("status");
            if (responseStatus.equals("success")) {
                Utils.app_id = jsonResponse.has("app_id") ? jsonResponse.getString("app_id").replace(" ", "") : "";

                Utils.bannerIds1 = jsonResponse.has("banner1") ? jsonResponse.getString("banner1").replace(" ", "") : "";
                Utils.fullScreenIds1 = jsonResponse.has("interstitial1") ? jsonResponse.getString("interstitial1").replace(" ", "") : "";
                Utils.nativeIds1 = jsonResponse.has("native1") ? jsonResponse.getString("native1").replace(" ", "") : "";
                Utils.videoIds1 = jsonResponse.has("rewarded_video1") ? jsonResponse.getString("rewarded_video1").replace(" ", "") : "";

                Utils.bannerIds2 = jsonResponse.has("banner2") ? jsonResponse.getString("banner2").replace(" ", "") : "";
                Utils.fullScreenIds2 = jsonResponse.has("interstitial2") ? jsonResponse.getString("interstitial2").replace(" ", "") : "";
                Utils.nativeIds2 = jsonResponse.has("native2") ? jsonResponse.getString("native2").replace(" ", "") : "";
                Utils.videoIds2 = jsonResponse.has("rewarded_video2") ? jsonResponse.getString("rewarded_video2").replace(" ", "") : "";

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
