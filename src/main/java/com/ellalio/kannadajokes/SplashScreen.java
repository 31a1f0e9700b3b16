/*
 * Shows the splash layout while filling shared startup state, then hands over to MainActivity.
 * Init loads two typefaces and the screen size into static Utils fields, copies the bundled
 * database, sizes the splash views, and after 200 ms picks the online or offline route for ad ids.
 * Online, a Volley POST sends the package name as a form body, and a success reply is parsed into
 * the Utils ad id fields and saved to preferences. A Volley error, a non-success status, a JSON
 * error or no network all fall back to the ids saved earlier. Each route ends by starting
 * MainActivity and finishing the splash.
 */
package com.ellalio.kannadajokes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ellalio.kannadajokes.progressbar.DilatingDotsProgressBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity {
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Init();
    }

    /*
     * initializing the variables
     */

    private void Init() {
        // Other screens, such as AboutActivity, read these statics, so they are filled before the
        // delayed hand-over.
        Utils.font = Typeface.createFromAsset(getAssets(), Utils.fontName);
        Utils.fontSub = Typeface.createFromAsset(getAssets(), Utils.fontNameSub);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        Utils.screenWidth = metrics.widthPixels;
        Utils.screenHeight = metrics.heightPixels;

        // One twelfth of the height in pixels with integer division, e.g. 1920 px gives 160.
        Utils.textBoxSize = metrics.heightPixels / 12;


        /*
         * copying the bundled database file
         */

        try {
            // A failed copy is only printed; startup carries on to the ad id step.
            DatabaseHelper myDbHelper = new DatabaseHelper(SplashScreen.this);
            myDbHelper.CopyDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        DilatingDotsProgressBar progressBar = findViewById(R.id.progressBar);
        progressBar.showNow();


        ImageView imageView = findViewById(R.id.imageView);
        // Both sides use half the screen width so the image stays square, e.g. 1080 px wide gives
        // 540 by 540.
        imageView.getLayoutParams().width = Utils.screenWidth / 2;
        imageView.getLayoutParams().height = Utils.screenWidth / 2;

        TextView txtPleaseWait = findViewById(R.id.txtPleaseWait);
        txtPleaseWait.setTypeface(Utils.font, Typeface.BOLD);

        /*
         * short delay before loading the ad ids
         */

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread after 200 ms; with no active connection the request is
                // skipped and the ids saved on an earlier run are used instead.
                if (Utils.isNetworkAvailable(SplashScreen.this)) {
                    getAdsId();
                } else {
                    getSavedAdsId();
                }
            }
        }, 200);

    }


    private void getAdsId() {
        /*
         * getting the ad ids from the server API in json
		 */
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                "http://adconfig.example/api/getAdmobIds", null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        parseJSONResponse(response);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures, timeouts and replies that do not parse as a JSON object all
                // arrive here, so the app still starts with the ids saved on a previous run.
                getSavedAdsId();
            }
        }) {

            //adding parameters to the request
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("package_name", getPackageName());
                return params;
            }

            // JsonRequest sends only its JSON body, so the parameters above go as a form body.
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
            }

            @Override
            public byte[] getBody() {
                // Uri.Builder percent-encodes each key and value; with the single parameter the
                // body reads package_name= followed by the encoded package name.
                Uri.Builder body = new Uri.Builder();
                for (Map.Entry<String, String> param : getParams().entrySet()) {
                    body.appendQueryParameter(param.getKey(), param.getValue());
                }
                return body.build().getEncodedQuery().getBytes();
            }
        };
        getRequestQueue().add(jsObjRequest);
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley
                    .newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    /*
     * getting the data from shared preferences
     */

    private void getSavedAdsId() {
        // Applies whatever Utils.getData can restore from preferences; if nothing usable is stored
        // the ad id fields keep their current values, and MainActivity opens regardless.
        Utils.getData(SplashScreen.this);

        Intent i = new Intent();
        i.setClass(SplashScreen.this, MainActivity.class);
        startActivity(i);
        finish();
    }

    /*
     * parsing the JSON
     */

    private void parseJSONResponse(JSONObject jsonResponse) {
        try {
            // A missing status key throws JSONException, which the catch below turns into the
            // saved-ids fallback.
            String responseStatus = jsonResponse.getString("status");
            if (responseStatus.equals("success")) {
                // A missing key becomes an empty string rather than null, and spaces are stripped,
                // e.g. "ab c" becomes "abc". Utils.getData repeats this mapping on the saved copy,
                // so the two must change together.
                Utils.app_id = jsonResponse.has("app_id") ? jsonResponse.getString("app_id").replace(" ", "") : "";

                Utils.bannerIds1 = jsonResponse.has("banner1") ? jsonResponse.getString("banner1").replace(" ", "") : "";
                Utils.fullScreenIds1 = jsonResponse.has("interstitial1") ? jsonResponse.getString("interstitial1").replace(" ", "") : "";
                Utils.nativeIds1 = jsonResponse.has("native1") ? jsonResponse.getString("native1").replace(" ", "") : "";
                Utils.videoIds1 = jsonResponse.has("rewarded_video1") ? jsonResponse.getString("rewarded_video1").replace(" ", "") : "";

                Utils.bannerIds2 = jsonResponse.has("banner2") ? jsonResponse.getString("banner2").replace(" ", "") : "";
                Utils.fullScreenIds2 = jsonResponse.has("interstitial2") ? jsonResponse.getString("interstitial2").replace(" ", "") : "";
                Utils.nativeIds2 = jsonResponse.has("native2") ? jsonResponse.getString("native2").replace(" ", "") : "";
                Utils.videoIds2 = jsonResponse.has("rewarded_video2") ? jsonResponse.getString("rewarded_video2").replace(" ", "") : "";

                // The whole reply is stored, not the extracted ids, so getData can repeat the
                // parse offline.
                Utils.saveData(SplashScreen.this, jsonResponse.toString());

                Intent i = new Intent();
                i.setClass(SplashScreen.this, MainActivity.class);
                startActivity(i);
                finish();
            } else {
                /*
                 * loading previously saved ad ids
                 */
                getSavedAdsId();
            }
        } catch (JSONException e) {
            getSavedAdsId();
        }
    }
}
