/*
 * Runs the app's home screen: a grid of tiles that each open an in-app web page by URL and title,
 * a bell whose badge counts local database entries equal to "0", and a chat button. On creation
 * and on every resume it posts the saved login details to a device-token endpoint on a background
 * task. A reply with status "1" shows a popup that can't be dismissed, clears the saved login and
 * restarts at Splash. It also fetches the push token in the background, starts the force-update
 * check whose callback shows a blocking dialog, asks for storage and notification permissions, and
 * creates the notification channel.
 */
package com.raltefen.RotaryKochi2024;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.raltefen.RotaryKochi2024.DataBase.DatabaseHelper;
import com.raltefen.RotaryKochi2024.SplashScreen.Splash;
import com.raltefen.RotaryKochi2024.utils.HttpConnection;
import com.raltefen.RotaryKochi2024.utils.InternetConnection;
import com.raltefen.RotaryKochi2024.utils.PreferenceManager;
import com.raltefen.RotaryKochi2024.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Serves as its own click listener for every tile and button, which onClick routes by view id. It
 * is also the update listener whose onUpdateNeeded shows the blocking update dialog.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, ForceUpdateChecker.OnUpdateNeededListener {
    LinearLayout linbtn1, linbtn2, linbtn3, linbtn4, linbtn5, linbtn6, linbtn7, linbtn8, linbtn9, linbtn10, linbtn11, linbtn12, linbtn13, linbtn14, linbtn15, linbtn16;
    Intent callIntent;
    ImageView mail, title_sponsor, title_sponsorSM1, title_sponsorSM2, title_sponsorSM3, imageButton17, imageButton,
            imageButton2, imageButton3, imageButton4, imageButton5, imageButton6, imageButton7, imageButton8, imageButton9, imageButton20;
    WebView webView;
    private Boolean firstTime = null;
    Boolean failedLoading = false;
    LinearLayout fblayout, logolayout, maillayout, ll_layout, websitelayout;
    private Dialog App_update_dialog;
    RelativeLayout marqueeRow;
    private static final String TAG = "MainActivity";
    String htmltext;
    TextView belliconimg, bellcounttxt;
    /**
     * Copies of the login intent extras. onCreate only logs them, while the session check reads
     * its values from PreferenceManager instead.
     */
    String mobilenumber_fromlogin, countryid_fromlogin, devicetokenid_fromlogin, imeiNo_fromlogin;
    ImageButton fbcard, ricslogobtn, register_btn, register_btn_kochi,contact_btn;
    Context context;
    private static boolean firstRun = true;
    DatabaseHelper databaseHelper;
    private static int SPLASH_TIME_OUT = 86400000;
    SharedPreferences mPreferences;
    Date date;
    String enableflag, customURL;
    String today, savedDate, modifieddate, savedDateForPopup;
    TextView clickhere;
    SimpleDateFormat sdf, dateFormat;
    RequestQueue mque;
    //remote config code
    private FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    private final String LATEST_APP_VERSION = "latest_app_version";
    private final String APP_URL = "force_update_store_url";
    private HashMap<String, Object> firebaseDefaults;
    /**
     * Starts empty and is filled only when the push-token task in Notification_get_id succeeds.
     * Code that runs before that callback sees the empty value.
     */
    String devicetokenid = "";
    /**
     * Token read in onCreate from the "tokenSPref" file under "devicetokenid", or an empty string
     * when nothing was stored there.
     */
    String devicetokenidPref = "";
    /**
     * Request code that onRequestPermissionsResult uses to tell the storage answer apart from the
     * notification answer. It must differ from NOTIFICATION_PERMISSION_REQUEST_CODE.
     */
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 100;
    ImageButton live_chat_btn ;
    /**
     * Number appended to the chat send-link in the live_chat_btn case of onClick.
     */
    String mobileNoWA = "+91 5550100000";



    /**
     * Request code for POST_NOTIFICATIONS, used by getNotificationPermission and matched again in
     * onRequestPermissionsResult.
     */
    final int NOTIFICATION_PERMISSION_REQUEST_CODE = 112;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout being set first. An id missing from it
        // returns null and fails at the later setOnClickListener or setVisibility call.
        setContentView(R.layout.screentest_new_3);
        context = this;

        // Any extra the caller did not put comes back null here, which is harmless because these
        // values are only logged.
        Intent intent = getIntent();
        mobilenumber_fromlogin = intent.getStringExtra("mobilenumber");
        countryid_fromlogin = intent.getStringExtra("countryid");
        devicetokenid_fromlogin = intent.getStringExtra("devicetokenid");
        imeiNo_fromlogin = intent.getStringExtra("imeiNo");

        Log.d("TAG", "mobilenumber_fromlogin: " + mobilenumber_fromlogin);
        Log.d("TAG", "countryid_fromlogin: " + countryid_fromlogin);
        Log.d("TAG", "devicetokenid_fromlogin: " + devicetokenid_fromlogin);
        Log.d("TAG", "imeiNo_fromlogin: " + imeiNo_fromlogin);

        // Check the stored session with the server.
        checkForSessionUpdate();

        // Starts the push-token fetch in the background. Its result reaches devicetokenid only
        // later, in the completion callback, so nothing else in onCreate sees it.
        Notification_get_id();

        Log.d("MainActivity", "onCreate: KEY_UPDATE_REQUIRED: "+firebaseRemoteConfig.getString("force_update_required"));




        //FORCE UPDATE
        new RICSApp().onCreate();
        // Registers this activity as the callback and starts the check; onUpdateNeeded below is
        // the method it is registered for.
        ForceUpdateChecker.with(this).onUpdateNeeded(this).check();


        imageButton2 = findViewById(R.id.imageButton2);
        imageButton3 = findViewById(R.id.imageButton3);
        imageButton4 = findViewById(R.id.imageButton4);
        imageButton5 = findViewById(R.id.imageButton5);
        imageButton6 = findViewById(R.id.imageButton6);
        imageButton7 = findViewById(R.id.imageButton7);
        imageButton8 = findViewById(R.id.imageButton8);
        imageButton9 = findViewById(R.id.imageButton9);
        belliconimg = findViewById(R.id.belliconimg);
        bellcounttxt = findViewById(R.id.bellcounttxt);
        logolayout = findViewById(R.id.logolayout);
        register_btn = findViewById(R.id.register_btn);
        register_btn_kochi = findViewById(R.id.register_btn_kochi);
        title_sponsor = findViewById(R.id.title_sponsor);
        title_sponsorSM1 = findViewById(R.id.title_sponsorSM1);
        title_sponsorSM2 = findViewById(R.id.title_sponsorSM2);
        live_chat_btn = findViewById(R.id.live_chat_btn);

        ll_layout = findViewById(R.id.ll_layout);


        // Reads a private preferences file separate from the one PreferenceManager serves, and
        // defaults to an empty string when the key is absent.
        SharedPreferences pref = getSharedPreferences("tokenSPref", MODE_PRIVATE);
        devicetokenidPref = pref.getString("devicetokenid", "");  // getting String
        Log.d(TAG, "onCreate: devicetokenidPref: " + devicetokenidPref);
        Log.d(TAG, "onCreate: bundelintent from bundle: " + getIntent().getExtras());


        // The helper must exist before displayNotificationCount runs a few lines down, because
        // that method queries it at once.
        databaseHelper = new DatabaseHelper(context);
        // Hidden until displayNotificationCount has counted, so the badge never shows a value left
        // in the layout.
        bellcounttxt.setVisibility(View.GONE);
        // The result is handled under STORAGE_PERMISSION_REQUEST_CODE in onRequestPermissionsResult,
        // which shows a toast on denial.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST_CODE);

        // The notification permission is requested only on SDK levels above 32, where it exists.
        // Lower levels skip this block entirely.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            // Asks only when no rationale is due. shouldShowRequestPermissionRationale is false
            // before the first request and after the user chose not to be asked again. A user who
            // denied once without that choice is therefore not asked from here.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {

                if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                getNotificationPermission();
                }

            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                Snackbar.make(ll_layout, "Notification permission denied.", Snackbar.LENGTH_LONG).setDuration(6500).setActionTextColor
                        (ContextCompat.getColor(getApplicationContext(), R.color.light_blue)).setAction("Settings", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                }).show();
            }

        }


        // First fill of the badge. onStart, onResume and onPause repeat the count so it follows
        // changes made on other screens.
        displayNotificationCount();
        // The bell opens ShowNotification. On return, onStart and onResume recount, so the badge
        // reflects anything that screen changed.
        belliconimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ShowNotification.class);
                startActivity(intent);
            }
        });

// Initialise all Buttons
        linbtn1 = findViewById(R.id.linbtn1);
        linbtn2 = findViewById(R.id.linbtn2);
        linbtn3 = findViewById(R.id.linbtn3);
        linbtn4 = findViewById(R.id.linbtn4);
        linbtn5 = findViewById(R.id.linbtn5);
        linbtn6 = findViewById(R.id.linbtn6);
        linbtn7 = findViewById(R.id.linbtn7);
        linbtn8 = findViewById(R.id.linbtn8);
        linbtn9 = findViewById(R.id.linbtn9);
        linbtn10 = findViewById(R.id.linbtn10);
        linbtn11 = findViewById(R.id.linbtn11);
        linbtn12 = findViewById(R.id.linbtn12);
        linbtn13 = findViewById(R.id.linbtn13);
        linbtn14 = findViewById(R.id.linbtn14);
        linbtn15 = findViewById(R.id.linbtn15);
        linbtn16 = findViewById(R.id.linbtn16);

// On Click Listners
        linbtn1.setOnClickListener(this);
        linbtn2.setOnClickListener(this);
        linbtn3.setOnClickListener(this);
        linbtn4.setOnClickListener(this);
        linbtn5.setOnClickListener(this);
        linbtn6.setOnClickListener(this);
        linbtn7.setOnClickListener(this);
        linbtn8.setOnClickListener(this);
        linbtn9.setOnClickListener(this);
        linbtn10.setOnClickListener(this);
        linbtn11.setOnClickListener(this);
        linbtn12.setOnClickListener(this);
        linbtn13.setOnClickListener(this);
        linbtn14.setOnClickListener(this);
        linbtn15.setOnClickListener(this);
        linbtn16.setOnClickListener(this);
        register_btn.setOnClickListener(this);
        register_btn_kochi.setOnClickListener(this);
        title_sponsor.setOnClickListener(this);
        title_sponsorSM1.setOnClickListener(this);
        title_sponsorSM2.setOnClickListener(this);
        live_chat_btn.setOnClickListener(this);


        // The channel must exist before any notification is posted to "mynotification" on API 26
        // and above.
        createNotificationChannel();


        mque = Volley.newRequestQueue(this);

        //This Method on Calling to Check Internet Connection
        if (!InternetConnection.checkConnection(context)) {
            Toast.makeText(MainActivity.this, "please check Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called from both onCreate and onResume, so a fresh launch posts the check twice, each with
     * its own progress dialog. With no connection it shows a toast and posts nothing.
     */
    private void checkForSessionUpdate() {
        // Check for Internet Connection on condition
        if (InternetConnection.checkConnection(context)) {
            // When Internet is connected
            // We are Calling our Webservice's Method here
            webservices_SessionExpired();
        } else {
            // Otherwise we are show toast with message
            Toast.makeText(MainActivity.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the form fields from values saved through PreferenceManager (token, country, mobile
     * number and imeiNo), plus the fixed device name and loginflag. It then posts them on
     * WebConnectionAsyncSessionExpired, and getresult_sessionExpired parses the reply.
     */
    private void webservices_SessionExpired() {
        Log.d("TAG", "Inside on webservices_login()");

        //Creating array List
        List<NameValuePair> arrayList = new ArrayList<>();
        //Adding data in arraylist
        arrayList.add(new BasicNameValuePair("Device_Token", PreferenceManager.getPreference(context, "device_TokenID")));
        arrayList.add(new BasicNameValuePair("Device_Name", "Android"));
        arrayList.add(new BasicNameValuePair("fk_country_id", PreferenceManager.getPreference(context, "countryID")));
        arrayList.add(new BasicNameValuePair("MobileNumber", PreferenceManager.getPreference(context, "mobileNo")));
        arrayList.add(new BasicNameValuePair("imeiNo", PreferenceManager.getPreference(context, "imeiNo")));
        arrayList.add(new BasicNameValuePair("loginflag", "2"));

        Log.d("TAG", "arrayList.add(selected_countryid):" + PreferenceManager.getPreference(context, "countryID"));
        Log.d("TAG", "arrayList.add(mobileNo):" + PreferenceManager.getPreference(context, "mobileNo"));
        Log.d("TAG", "arrayList.add(deviceToken):" + PreferenceManager.getPreference(context, "device_TokenID"));
        Log.d("TAG", "arrayList.add(imeiNo):" + PreferenceManager.getPreference(context, "imeiNo"));
        Log.d("TAG", "arrayList.add(loginflag):" + "2");
        Log.d("Response", "PARAMETERS https://api.event.example/V1/api/UpdateDeviceDetails/UpdateDeviceToken :- " + arrayList.toString());
        //We are Calling our Async Task here
        new WebConnectionAsyncSessionExpired("https://api.event.example/V1/api/UpdateDeviceDetails/UpdateDeviceToken", arrayList, MainActivity.this).execute();
    }

    /**
     * The answer arrives in onRequestPermissionsResult under NOTIFICATION_PERMISSION_REQUEST_CODE.
     * Any exception raised here is swallowed, so a failed request leaves only the missing
     * permission behind.
     */
    public void getNotificationPermission() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                        NOTIFICATION_PERMISSION_REQUEST_CODE);
            }
        }catch (Exception e){

        }

    }

    /**
     * Fetches the instance token in the background. Only a successful task writes devicetokenid; a
     * failure is logged under "row" and leaves the field as it was.
     */
    private void Notification_get_id() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("row", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        Log.d("TAG", "Registration id: " + token);

                        devicetokenid = token;
                    }
                });
    }

    /**
     * Refreshes the badge each time the screen becomes visible. onResume counts again right
     * afterwards.
     */
    @Override
    protected void onStart() {
        super.onStart();

        displayNotificationCount();
    }

    /**
     * Repeats the session check every time the screen returns to the foreground, so an expired
     * session is caught after coming back from any tile page.
     */
    @Override
    protected void onResume() {
        super.onResume();

        checkForSessionUpdate();

        displayNotificationCount();
    }

    /**
     * Counts again as the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();


        displayNotificationCount();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Opens OpenNotification and closes this screen only when the new intent carries a
        // "title" extra whose value is exactly "title".
        if (intent.hasExtra("title") && intent.getStringExtra("title").equals("title")) {
            startActivity(new Intent(this, OpenNotification.class));
            finish();
        }
    }

    /**
     * Returns the installed versionCode, or -1 if the package lookup fails. With -1, any remote
     * version of 0 or more counts as newer in checkForUpdate.
     */
    private int getCurrentVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Fills the popup texts first and shows the dialog only when the remote version exceeds the
     * installed one. The remote value is read as a double and cast to int, which truncates it:
     * 12.9 becomes 12. That shows the dialog for an installed code of 10 but not for 12.
     */
    public void checkForUpdate() {
        final View view = getLayoutInflater().inflate(R.layout.popup_notification, null);
        int latestAppVersion = (int) firebaseRemoteConfig.getDouble(LATEST_APP_VERSION);
        final String APP_URL_Firebase = firebaseRemoteConfig.getString(APP_URL);

        Log.d("MainActivity", "checkForUpdate: APP_URL_Firebase " + APP_URL_Firebase);
        Log.d("MainActivity", "checkForUpdate: latestAppVersion " + latestAppVersion);


        final TextView tv_yes = view.findViewById(R.id.tv_yes);
        final TextView tv_line1 = view.findViewById(R.id.tv_line1);
        final TextView tv_header = view.findViewById(R.id.tv_header);
        tv_header.setVisibility(View.VISIBLE);
        tv_header.setText("New Version Available");
        tv_line1.setText("There is a newer version available for download! Please update the app by visiting the Play Store.");
        tv_header.setTypeface(tv_header.getTypeface(), Typeface.BOLD);
        view.findViewById(R.id.pop_view).setVisibility(View.VISIBLE);
        tv_yes.setText("UPDATE");

        Log.d("MainActivity", "checkForUpdate: (latestAppVersion > getCurrentVersionCode() " + latestAppVersion + ", " + getCurrentVersionCode());

        if (latestAppVersion > getCurrentVersionCode()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("");
            builder.setView(view);
            builder.setCancelable(false);

            final AlertDialog dialog = builder.create();
            // Opens the store link from remote config but leaves the dialog up. After coming back
            // without updating, the user still faces the same blocking dialog.
            tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(APP_URL_Firebase));
                    startActivity(viewIntent);

                }
            });
            dialog.show();
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consume every key so the dialog can't be dismissed.
                    return true;
                }
            });
        }


    }


    /**
     * Counts the entries equal to "0" in the list from getNotificationCount and shows that number
     * on the badge. The badge stays hidden when the list is empty or holds no "0". For ["0", "1",
     * "0"] the loop ends with counter 2 and the badge reads "2".
     */
    private void displayNotificationCount() {
        ArrayList<String> data = databaseHelper.getNotificationCount();

        if (data.size() == 0) {
            bellcounttxt.setVisibility(View.GONE);
        } else {
            // Hidden first so that a count left from an earlier call disappears when no "0"
            // remains. The loop turns the badge on again only when it finds one.
            bellcounttxt.setVisibility(View.GONE);
            int counter = 0;
            for (int i = 0; i < data.size(); i = i + 1) {
                if (data.get(i).equals("0")) {
                    counter = counter + 1;
                    bellcounttxt.setVisibility(View.VISIBLE);
                    bellcounttxt.setText(String.valueOf(counter));
                }
            }
        }

    }

    private void webservices() {
        Hashtable<String, String> post_D_token = new Hashtable<String, String>();
        post_D_token.put("Device_Token", devicetokenid);
        post_D_token.put("Device_Name", "Android");
        Log.d("post_D_token", post_D_token.toString());
    }



    /**
     * Routes every registered click by view id. Each tile starts testwebview with a "url" and a
     * "title" extra for its page, and live_chat_btn opens a chat link. Registered ids without a
     * case, such as register_btn and the sponsor images, leave the switch without any action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linbtn1:
                // callIntent is a field overwritten on each click, so it only ever holds the
                // intent launched last.
                callIntent = new Intent(MainActivity.this, testwebview.class);
                callIntent.putExtra("url", " https://event.example/schedule.php");
                callIntent.putExtra("title", "Schedule");
                startActivity(callIntent);
                break;

            case R.id.linbtn2:
                callIntent = new Intent(MainActivity.this, testwebview.class);
                callIntent.putExtra("url", " https://event.example/committee.php");
                callIntent.putExtra("title", "Committee");
                startActivity(callIntent);
                break;

            case R.id.linbtn3:
                callIntent = new Intent(MainActivity.this, testwebview.class);
                callIntent.putExtra("url", " https://event.example/speakers.php");
                callIntent.putExtra("title", "Speakers");
                startActivity(callIntent);
                break;

            case R.id.linbtn4:
                callIntent = new Intent(MainActivity.this, testwebview.class);
                callIntent.putExtra("url", " https://event.example/venue.php");
                callIntent.putExtra("title", "Venue");
                startActivity(callIntent);
                break;

            case R.id.linbtn5:
                callIntent = new Intent(MainActivity.this, testwebview.class);
                callIntent.putExtra("url", " https://event.example/places.php");
                callIntent.putExtra("title", "Amazing Kerala");
                startActivity(callIntent);
                break;
            case R.id.linbtn6:
                callIntent = new Intent(MainActivity.this, testwebview.class);
                callIntent.putExtra("url", "https://event.example/institute.php");
                callIntent.putExtra("title", "About");
                startActivity(callIntent);
                break;

            case R.id.linbtn7:
                callIntent = new Intent(MainActivity.this, testwebview.class);
                callIntent.putExtra("url", "https://pastevent.example/Silver-Patrons");
                callIntent.putExtra("title", " Silver Patrons");
                startActivity(callIntent);
                break;

            case R.id.linbtn8:
                callIntent = new Intent(MainActivity.this, testwebview.class);
                callIntent.putExtra("url", "https://pastevent.example/Gold-Patrons");
                callIntent.putExtra("title", "Gold Patrons");
                startActivity(callIntent);
                break;
            case R.id.linbtn9:
                callIntent = new Intent(MainActivity.this, testwebview.class);
                callIntent.putExtra("url", "https://pastevent.example/Platinum-Patrons");
                callIntent.putExtra("title", "Platinum Patrons");
                startActivity(callIntent);
                break;
            case R.id.linbtn10:
                callIntent = new Intent(MainActivity.this, testwebview.class);
                callIntent.putExtra("url", "https://event.example/gets-gnts.php");
                callIntent.putExtra("title", "GELS/GNLS");
                startActivity(callIntent);
                break;
            case R.id.linbtn11:
                callIntent = new Intent(MainActivity.this, testwebview.class);
                callIntent.putExtra("url", "https://event.example/speakers.php");
                callIntent.putExtra("title", "Speakers");
                startActivity(callIntent);
                break;
            case R.id.linbtn12:
                callIntent = new Intent(MainActivity.this, testwebview.class);
                callIntent.putExtra("url", "https://kwikpic-in.app.link/e/ol6IujCKPOb?uCode=Y*NRRN");
                callIntent.putExtra("title", "Photo Gallery");
                startActivity(callIntent);
                break;
            case R.id.linbtn13:
                callIntent = new Intent(MainActivity.this, testwebview.class);
                callIntent.putExtra("url", " https://event.example/transportation.php");
                callIntent.putExtra("title", "Transportation");
                startActivity(callIntent);
                break;
            case R.id.linbtn14:
                callIntent = new Intent(MainActivity.this, testwebview.class);
                callIntent.putExtra("url", " https://event.example/golf.php");
                callIntent.putExtra("title", "Golf");
                startActivity(callIntent);
                break;
            case R.id.linbtn15:
                callIntent = new Intent(MainActivity.this, testwebview.class);
                callIntent.putExtra("url", " https://event.example/marathon.php");
                callIntent.putExtra("title", "Marathon");
                startActivity(callIntent);
                break;
            case R.id.linbtn16:
                callIntent = new Intent(MainActivity.this, testwebview.class);
                callIntent.putExtra("url", "https://event.example/hotel.php");
                callIntent.putExtra("title", "Hotels");
                startActivity(callIntent);
                break;
            case R.id.register_btn_kochi:
                callIntent = new Intent(MainActivity.this, testwebview.class);
                callIntent.putExtra("url", "https://api.event.example/travelingdetails");
                callIntent.putExtra("title", "Update Your Travel Detail");
                startActivity(callIntent);
                break;

            case R.id.live_chat_btn:
                // Tries the first app check, then the second. Both branches open the same
                // send-link built from mobileNoWA, and the toast appears only when neither check
                // passes.
                if (Utils.appInstalledOrNot(context)) {
                    String  url = "https://api.whatsapp.com/send?phone="+ mobileNoWA;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } else if (Utils.whatsBusinessAppInstalledOrNot(context)) {
                    String  url = "https://api.whatsapp.com/send?phone="+ mobileNoWA;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } else {
                    Utils.showToastWithTitleAndContext(context, "WhatsApp is not installed");
                }
                break;
        }
    }


    /**
     * Creates channel "mynotification" at default importance on API 26 and above, and both
     * branches do the same thing. Below API 26 channels don't exist, so nothing happens. Running
     * this on every onCreate is harmless, because creating a channel whose id already exists keeps
     * that channel's settings.
     */
    public void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            NotificationChannel channel = new NotificationChannel(
                    "mynotification",
                    "mynotification",
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "mynotification",
                    "mynotification",
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);

        }

    }

    /**
     * Starts the given activity class from this screen with a plain intent and no extras.
     */
    public void openActivity(Class<?> cls) {
        startActivity(new Intent(MainActivity.this, cls));
    }

    /**
     * Shows a cancelable dialog whose only button cancels it, so back, an outside tap or OK all
     * close it.
     */
    public void comingsoonDialog() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage("Coming Soon");
        builder1.setCancelable(true);
        builder1.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Runs the update callback. Unlike checkForUpdate it compares no versions and shows the
     * blocking dialog every time it is called, taking the link from the remote-config key that
     * APP_URL names.
     */
    @Override
    public void onUpdateNeeded(String updateUrl) {
        final View view = getLayoutInflater().inflate(R.layout.popup_notification, null);

        final String APP_URL_Firebase = firebaseRemoteConfig.getString(APP_URL);
        String KEY_UPDATE_REQUIRED_var = firebaseRemoteConfig.getString("force_update_required");

        Log.d("MainActivity", "onUpdateNeeded: APP_URL_Firebase from firebase console="+ APP_URL_Firebase + KEY_UPDATE_REQUIRED_var);
        Log.d("MainActivity", "onUpdateNeeded: KEY_UPDATE_REQUIRED_var from firebase console="+KEY_UPDATE_REQUIRED_var);


        final TextView tv_yes = view.findViewById(R.id.tv_yes);
        final TextView tv_line1 = view.findViewById(R.id.tv_line1);
        final TextView tv_header = view.findViewById(R.id.tv_header);
        tv_header.setVisibility(View.VISIBLE);
        tv_header.setText("New Version Available");
        tv_line1.setText("There is a newer version available for download! Please update the app by visiting the Play Store.");
        tv_header.setTypeface(tv_header.getTypeface(), Typeface.BOLD);
        view.findViewById(R.id.pop_view).setVisibility(View.VISIBLE);
        tv_yes.setText("UPDATE");



            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("");
            builder.setView(view);
            builder.setCancelable(false);

            // The dialog is not cancelable, and the key listener set after show consumes back and
            // every other key. The dialog therefore stays up for as long as this activity does.
            final AlertDialog dialog = builder.create();
            tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(APP_URL_Firebase));
                    startActivity(viewIntent);

                }
            });
            dialog.show();
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consume every key so the dialog can't be dismissed.
                    return true;
                }
            });
        }

    /**
     * Routes on request code. A storage denial shows a toast; a notification denial shows a
     * snackbar whose Settings action opens this app's details page. An empty grantResults, which
     * the platform delivers when the request is interrupted, counts as denial in both branches.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case STORAGE_PERMISSION_REQUEST_CODE:
                // check whether storage permission granted or not.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;

            case NOTIFICATION_PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    Log.e("TAG", "Permission Granted");
                } else {
                    // setDuration replaces the LENGTH_LONG passed to make, so the bar stays up
                    // 6500 ms, or 6.5 seconds.
                    Snackbar.make(ll_layout, "Notification permission denied.", Snackbar.LENGTH_LONG).setDuration(6500).setActionTextColor
                            (ContextCompat.getColor(getApplicationContext(), R.color.light_blue)).setAction("Settings", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        }
                    }).show();
                    Log.e("TAG", "Permission Denied.");
                }
                break;
        }
    }

    /**
     * Posts argList to url off the main thread. A progress dialog shows from onPreExecute until
     * onPostExecute, which passes a non-empty reply to getresult_sessionExpired on the main
     * thread.
     */
    private class WebConnectionAsyncSessionExpired extends AsyncTask<String, Object, Object> {
        final ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
        String val = null;
        Context context = null;
        String url = null;
        List<NameValuePair> argList = null;
        ProgressDialog dialog;


        public WebConnectionAsyncSessionExpired(String url, List<NameValuePair> argList, Context context) {
            this.url = url;
            this.argList = argList;
            this.context = context;
        }

        @Override
        protected Object doInBackground(String... params) {
            try {
                //Calling network connection HTTPconnection class and
                // firing postData method in the same class


                Log.d("TAG", "URl:" + url);
                Log.d("TAG", "argList:" + argList);

                // If postData returns null, the toString call throws and the catch leaves val
                // null. Any other exception is printed the same way, and onPostExecute treats the
                // null as no response.
                val = HttpConnection.postData(url, argList);
                val = val.toString();

                Log.d("Response", "We get the Value of Val: " + val);


            } catch (Exception e) {
                e.printStackTrace();
            }


            return val;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            progressDialog.setMessage("Loading.....");
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Dismissed before the reply is parsed, so the session popup that may follow never
            // sits under the progress dialog.
            progressDialog.dismiss();
            Log.d("response", "Do post" + result);

            // A null or empty reply is only logged; anything else goes to the JSON parser.
            if (result != null && !result.equals("")) {
                getresult_sessionExpired(result.toString());

            } else {

                Log.d("Response", "Null Resposnse");
            }
        }
    }

    /**
     * Expects a JSON object with "status" and "message" strings. A missing key or a malformed body
     * throws, is printed, and shows no popup. Status "1" opens the session-expired popup, while
     * "0" or any other value leaves the screen as it is.
     */
    private void getresult_sessionExpired(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            String status = jsonObject.getString("status");

            Log.d("Response", "status:" + status);
            String message = jsonObject.getString("message");
            Log.d("Response", "message:" + message);


            if (status.equals("1")) {

                sessionExpiredPopup();
            } else if (status.equals("0")) {

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-screen translucent dialog that a touch can't cancel. Both confirming and
     * pressing back clear mobileNo, countryID and imeiNo and start Splash in a fresh task.
     */
    private void sessionExpiredPopup() {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_session_expired);
        dialog.setCancelable(false);
        TextView tv_yes = dialog.findViewById(R.id.tv_yes);

        final TextView tv_line1 = dialog.findViewById(R.id.tv_line1);
        tv_line1.setText("Your session has been expired.");


        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These are the keys webservices_SessionExpired reads for its check, so they are
                // cleared before leaving.
                PreferenceManager.savePreference(context, "mobileNo", null);
                PreferenceManager.savePreference(context, "countryID", null);
                PreferenceManager.savePreference(context, "imeiNo", null);

                Log.e("TAG", "Your session has been expired.");
                Intent intent = new Intent(context, Splash.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, this one
                // included, so pressing back on Splash cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {

                // Only back runs the logout path, but returning true for every key consumes them
                // all, so no other key can dismiss the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    PreferenceManager.savePreference(context, "mobileNo", null);
                    PreferenceManager.savePreference(context, "countryID", null);
                    PreferenceManager.savePreference(context, "imeiNo", null);


                    Intent intent = new Intent(context, Splash.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    dialogInterface.dismiss();
                }
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and every activity below it in the task that shares
        // its affinity, so back leaves the app instead of revealing earlier screens.
        finishAffinity();
        super.onBackPressed();
    }


}
