/*
 * Drives MainActivity under Robolectric and judges it by what it visibly does: started intents,
 * toasts, dialogs, snackbars, database rows and saved preferences. Before each test, the event API
 * server is started, paused AsyncTasks are sent to an executor the test runs by hand, and an empty
 * remote config is published. launch sets up the activity, runs its queued background work, drains
 * the main looper, then clears the started activities, so later assertions see only intents the
 * test caused. Helpers insert notification rows and log a number in, and assertLoggedOut checks
 * what a logout leaves behind.
 */
package com.raltefen.RotaryKochi2024;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.raltefen.RotaryKochi2024.DataBase.DatabaseHelper;
import com.raltefen.RotaryKochi2024.SplashScreen.Splash;
import com.raltefen.RotaryKochi2024.stub.EventApiServer;
import com.raltefen.RotaryKochi2024.utils.HttpConnection;
import com.raltefen.RotaryKochi2024.utils.PreferenceManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * login posts the number and device token here before saving them locally.
     */
    private static final String API = "https://api.event.example/V1/api/UpdateDeviceDetails/UpdateDeviceToken";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds submitted tasks until runAll, so background work runs only where a test calls for it.
     */
    private final PausedExecutorService executor = new PausedExecutorService();

    @Before
    public void setUp() throws Exception {
        EventApiServer.start();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        // An empty publish means the next fetch activates nothing, so reads fall back to the app
        // defaults: no update required and a latest version of 1.
        FirebaseRemoteConfig.getInstance().publish(new HashMap<>());
    }

    @After
    public void tearDown() {
        // Restores the normal executor so later tests are not left with a paused one.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    /** Sets up the home screen, runs its session checks and drops its permission request. */
    private ActivityController<MainActivity> launch(Intent intent) {
        // setup runs create, start, postCreate, resume and visible in order.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Runs the tasks queued during startup; the idle that follows delivers their results,
        // which are posted back to the main looper.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // After clearing, the first getNextStartedActivity in a test returns an intent the test
        // caused, not one from startup.
        shadowOf(controller.get()).clearNextStartedActivities();
        return controller;
    }

    private MainActivity start(Intent intent) {
        return launch(intent).get();
    }

    /** The showing dialog that holds this view, or null. */
    private static Dialog showing(int viewId) {
        // The shown-dialogs list also keeps dismissed dialogs, so isShowing filters them out.
        // Matching on a view id tells the session popup (tv_line1) from the update dialog
        // (tv_header), which both have tv_yes.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    private void addNotification(String title, String message, String flag) {
        // The flag is passed explicitly instead of relying on the '0' default. Ids rise in insert
        // order, so the last row inserted is the newest.
        new DatabaseHelper(context).getWritableDatabase().execSQL(
                "INSERT INTO notification (title, message, flag) VALUES (?, ?, ?)", new Object[]{title, message, flag});
    }

    // Tiles and the travel details button open testwebview, which shows the title and loads the url.
    @Test
    public void tilesOpenTheirPageInTheWebView() {
        MainActivity activity = start(null);
        // getNextStartedActivity removes the intent it returns, so each call looks at the next one
        // started.
        activity.findViewById(R.id.linbtn12).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(testwebview.class.getName(), gallery.getComponent().getClassName());
        assertEquals("https://kwikpic-in.app.link/e/ol6IujCKPOb?uCode=Y*NRRN", gallery.getStringExtra("url"));
        activity.findViewById(R.id.register_btn_kochi).performClick();
        assertEquals("https://api.event.example/travelingdetails", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        activity.findViewById(R.id.linbtn1).performClick();
        // Builds the web page from the exact intent the tile started, so the title and url extras
        // pass through testwebview.
        testwebview page = Robolectric.buildActivity(testwebview.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Schedule", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // getLastLoadedUrl records the string exactly as loadUrl received it.
        assertEquals(" https://event.example/schedule.php", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    // WhatsApp, else WhatsApp Business, opens the chat link; neither shows a toast.
    @Test
    public void liveChatOpensWhatsAppOrSaysItIsMissing() {
        MainActivity activity = start(null);
        View liveChat = activity.findViewById(R.id.live_chat_btn);
        // With neither chat package installed, a click shows a toast and starts nothing.
        liveChat.performClick();
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The business package is installed first, so the first pass tests it alone. On the second
        // pass both are installed, and the same chat link is expected.
        for (String packageName : new String[]{"com.whatsapp.w4b", "com.whatsapp"}) {
            PackageInfo packageInfo = new PackageInfo();
            packageInfo.packageName = packageName;
            // Registering the package makes getPackageInfo find it.
            shadowOf(context.getPackageManager()).installPackage(packageInfo);
            liveChat.performClick();
            Intent chat = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, chat.getAction());
            assertEquals("https://api.whatsapp.com/send?phone=+91 5550100000", chat.getDataString());
        }
    }

    // The badge counts unread rows; the bell lists them and marks them read.
    @Test
    public void badgeCountsUnreadAndClearsAfterTheList() {
        // Three rows, two of them with flag "0", so the badge should read 2.
        addNotification("First", "One", "0");
        addNotification("Second", "Two", "1");
        addNotification("Third", "Three", "0");
        ActivityController<MainActivity> controller = launch(null);
        TextView badge = controller.get().findViewById(R.id.bellcounttxt);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        controller.get().findViewById(R.id.belliconimg).performClick();
        ShowNotification list = Robolectric.buildActivity(ShowNotification.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        ListView listView = list.findViewById(R.id.notification_list);
        // All three rows are listed, whatever their flag.
        assertEquals(3, listView.getAdapter().getCount());
        // Position 0 holds the highest id, which is "Third", the last row inserted.
        View newest = listView.getAdapter().getView(0, null, listView);
        assertEquals("Third", ((TextView) newest.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Three", ((TextView) newest.findViewById(android.R.id.text2)).getText().toString());

        // A full stop-and-restart returns to the home screen. ShowNotification has set every flag
        // to "1", so the badge is expected to be hidden.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.GONE, badge.getVisibility());
    }

    // A notification intent opens the newest notification and closes the home screen.
    @Test
    public void notificationIntentOpensTheNewest() {
        addNotification("Old", "Earlier", "0");
        addNotification("New", "Latest", "0");
        ActivityController<MainActivity> plain = launch(null);
        // An intent with no "title" extra leaves the home screen open and starts nothing.
        plain.newIntent(new Intent());
        assertNull(shadowOf(plain.get()).getNextStartedActivity());
        assertFalse(plain.get().isFinishing());

        ActivityController<MainActivity> controller = launch(null);
        // The "title" extra is what makes the intent count as coming from a notification; the home
        // screen then finishes and opens OpenNotification.
        controller.newIntent(new Intent().putExtra("title", "title"));
        assertTrue(controller.get().isFinishing());
        OpenNotification open = Robolectric.buildActivity(OpenNotification.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        assertEquals("New", ((TextView) open.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("Latest", ((TextView) open.findViewById(R.id.notification_message)).getText().toString());
        // Only the newest row, "New" with id 2, is marked, so the flags read in id order are "0"
        // and then "1".
        assertEquals(Arrays.asList("0", "1"), new DatabaseHelper(context).getNotificationCount());
    }

    /**
     * Posts loginflag 1 with the given token, then saves the local session with device_TokenID
     * "token-here". A token of "other-device" therefore differs from the local one, while
     * "token-here" matches it.
     */
    private void login(String mobileNo, String token) throws Exception {
        HttpConnection.postData(API, Arrays.asList(new BasicNameValuePair("MobileNumber", mobileNo),
                new BasicNameValuePair("Device_Token", token), new BasicNameValuePair("loginflag", "1")));
        PreferenceManager.savePreference(context, "mobileNo", mobileNo);
        PreferenceManager.savePreference(context, "countryID", "91");
        PreferenceManager.savePreference(context, "imeiNo", "imei");
        PreferenceManager.savePreference(context, "device_TokenID", "token-here");
    }

    /**
     * Logout clears the number, country and imei but keeps the device token.
     */
    private void assertLoggedOut(MainActivity activity) {
        assertEquals("", PreferenceManager.getPreference(context, "mobileNo"));
        assertEquals("", PreferenceManager.getPreference(context, "countryID"));
        assertEquals("", PreferenceManager.getPreference(context, "imeiNo"));
        assertEquals("token-here", PreferenceManager.getPreference(context, "device_TokenID"));
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        // Masking with all three flags requires each of them to be set and allows others as well.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, splash.getFlags() & flags);
    }

    // A login on another device expires this session; yes or back logs out.
    @Test
    public void sessionExpiresWhenTheNumberLoggedInElsewhere() throws Exception {
        // The token posted is "other-device" while this device saved "token-here", so the check on
        // start finds a mismatch.
        login("5550100001", "other-device");
        MainActivity activity = start(null);
        Dialog popup = showing(R.id.tv_line1);
        assertEquals("Your session has been expired.", ((TextView) popup.findViewById(R.id.tv_line1)).getText().toString());
        // Pressing yes dismisses the popup and logs out.
        popup.findViewById(R.id.tv_yes).performClick();
        assertFalse(popup.isShowing());
        assertLoggedOut(activity);

        // A second run checks that the back key on the popup also closes it and logs out.
        login("5550100001", "other-device");
        activity = start(null);
        popup = showing(R.id.tv_line1);
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(popup.isShowing());
        assertLoggedOut(activity);
    }

    @Test
    public void sessionStaysWithTheSameTokenAndIsNotCheckedOffline() throws Exception {
        // The same token posted and saved, so no expiry popup is expected.
        login("5550100002", "token-here");
        ActivityController<MainActivity> controller = launch(null);
        assertNull(showing(R.id.tv_line1));
        // Clears recorded dialogs, so only a dialog shown after pause would count, and none
        // should.
        ShadowDialog.reset();
        controller.pause();
        assertNull(ShadowDialog.getLatestDialog());

        // A null active network makes checkConnection return false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShadowDialog.reset();
        // Starting offline shows the toast and no dialog, so the session check does not run.
        start(null);
        assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    // A required update shows the non-cancelable dialog whose UPDATE opens the store.
    @Test
    public void requiredUpdateShowsTheStoreDialog() {
        // Published values override the defaults at the next fetch: an update is required and
        // latest 2 is above the installed code.
        Map<String, Object> values = new HashMap<>();
        values.put("force_update_required", true);
        values.put("latest_app_version", 2);
        FirebaseRemoteConfig.getInstance().publish(values);
        MainActivity activity = start(null);
        Dialog dialog = showing(R.id.tv_header);
        // Not cancelable, so back cannot skip the dialog.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("New Version Available", ((TextView) dialog.findViewById(R.id.tv_header)).getText().toString());
        dialog.findViewById(R.id.tv_yes).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Nothing published sets a URL, so getString falls back to the store URL default set in
        // RICSApp.
        assertEquals("https://play.google.com/store/apps/details?id=com.raltefen.RotaryKochi2024", store.getDataString());
    }

    @Test
    public void updateDialogShowsOnlyForANewerVersion() {
        Map<String, Object> values = new HashMap<>();
        // Without force_update_required, getBoolean reads the default false, so starting shows no
        // dialog.
        values.put("latest_app_version", 2);
        FirebaseRemoteConfig.getInstance().publish(values);
        MainActivity activity = start(null);
        assertNull(showing(R.id.tv_header));
        activity.checkForUpdate();
        // The test expects a dialog after the direct call and dismisses it, so the next part
        // starts clean.
        showing(R.id.tv_header).dismiss();

        values.put("force_update_required", true);
        // A latest version of 1 is not above the installed code, so neither the start nor the
        // direct call shows the dialog.
        values.put("latest_app_version", 1);
        FirebaseRemoteConfig.getInstance().publish(values);
        activity = start(null);
        assertNull(showing(R.id.tv_header));
        activity.checkForUpdate();
        assertNull(showing(R.id.tv_header));
    }

    // Storage denial toasts; notification denial offers Settings for this app.
    @Test
    public void permissionDenialsAreReported() {
        MainActivity activity = start(null);
        // On start, the activity requests a permission with code 112.
        assertEquals(112, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A denial under code 100 is reported with a toast.
        activity.onRequestPermissionsResult(100, new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());

        activity.onRequestPermissionsResult(112, new String[]{"android.permission.POST_NOTIFICATIONS"},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Idling lets the snackbar for the code 112 denial show before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Notification permission denied.", text.getText().toString());
        // The snackbar action opens the details settings for this app's own package.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.raltefen.RotaryKochi2024", settings.getDataString());
    }

    // The token arrives, the channel exists, the helpers work and back leaves the app.
    @Test
    public void homeScreenSetsUpAndLeavesOnBack() {
        MainActivity activity = start(null);
        // The device token arrives through a Task callback, which has run by the time launch
        // returns after its looper idle.
        assertFalse(activity.devicetokenid.isEmpty());
        assertNotNull(context.getSystemService(NotificationManager.class).getNotificationChannel("mynotification"));

        activity.comingsoonDialog();
        AlertDialog comingSoon = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Coming Soon", shadowOf(comingSoon).getMessage().toString());
        activity.openActivity(ShowNotification.class);
        assertEquals(ShowNotification.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Back leaves the app by finishing the home screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
