/*
 * Home screen. On creation it starts in-app purchase setup, fills default preferences, runs two
 * one-time database upgrades guarded by preference flags, prepares Cast device discovery and
 * connects eight buttons to their screens. Cast state lives in static fields of
 * com.chromecast.CastState, which the route callback, launchReceiver and the connection callbacks
 * read and write. Selecting a route records the device, builds and connects a GoogleApiClient,
 * then creates a session manager. The connection callbacks then either launch the default media
 * receiver or register the message channel again after a suspension. The options menu offers paste
 * and, for premium users, resume reading; both open ReadActivity with different actions.
 */
package com.priritro.blinkingread.blinkingread;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.priritro.blinkingread.database.DbAdapter;
import com.priritro.blinkingread.database.DbFactory;
import com.priritro.blinkingread.interfaces.InAppPurchaseInterface;
import com.priritro.blinkingread.shop.IAP;
import com.priritro.blinkingread.utils.Utils;
import com.chromecast.AFRChannel;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

public class MainActivity extends AppCompatActivity implements InAppPurchaseInterface {

    private static final String TAG = MainActivity.class.getName();

    /**
     * Log tag for Cast messages, kept apart from TAG.
     */
    private static final String ChromeTAG =  "ChromeCastActivity";

    /**
     * {@link AFRChannel} instance for the session
     */
    AFRChannel mChromeCastChannel;
    /**
     * Set to this activity in onCreate. The click listeners build their intents from it, so it
     * must be set before setClickEvents runs.
     */
    Context mContext;
    /**
     * Loaded in onCreate and read again by the menu code to check premium status.
     */
    SharedPreferences sharedPrefs;
    /**
     * Bound to the readLaterBtn view; its listener opens the third-party items screen.
     */
    LinearLayout servicesBtn;
    LinearLayout settingsBtn;
    LinearLayout devicesBtn;
    LinearLayout readingListBtn;
    LinearLayout rssBtn;
    LinearLayout booksBtn;
    LinearLayout helpBtn;
    LinearLayout shopBtn;

    /**
     * Stores the media router, a selector for Cast devices and a new RouteCallback in CastState.
     * onResume and onCreateOptionsMenu both use these values, so this must run during onCreate.
     */
    private void configureCastDeviceDiscovery() {

        com.chromecast.CastState.mediaRouter = MediaRouter.getInstance(this.getApplicationContext());
        // No receiver app id of its own is registered: the placeholder "YOUR_CAST_APP_ID" is no
        // valid id and made the Cast library throw, so the default media receiver stands in.
        String appId = CastMediaControlIntent.categoryForCast(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID);
        MediaRouteSelector.Builder builder = new MediaRouteSelector.Builder();
        builder.addControlCategory(appId);
        com.chromecast.CastState.mediaRouteSelector = builder.build();
        com.chromecast.CastState.mediaRouterCallback = new RouteCallback();
    }

    /**
     * One-time step. It creates the shared DbAdapter from the application context if none exists
     * yet, then forces the upgrade.
     */
    private void doMigrationToRealm(SharedPreferences sharedPrefs) {

        if (DbFactory.db == null)
            DbFactory.db = new DbAdapter(getApplication());

        DbFactory.db.forceUpgrade(3, 3);
        // The flag is written only after forceUpgrade returns, so if forceUpgrade throws, the step
        // runs again on the next launch. Storing 0 counts as done, because isRealmMigrationDone
        // only rejects -1.
        sharedPrefs.edit().putInt("REALM_MIGRATION",0).apply();

    }

    /**
     * Same pattern as the Realm step, with its own flag and its own call to forceUpgrade.
     */
    private void fixPocketIntegrationUpgradingDBModel(SharedPreferences sharedPrefs) {

        if (DbFactory.db == null)
            DbFactory.db = new DbAdapter(getApplication());

        DbFactory.db.forceUpgrade(4, 4);
        // Written only after the upgrade returns, so isPocketFixed stays false if forceUpgrade
        // throws.
        sharedPrefs.edit().putBoolean("FIXED_POCKET_ID_TYPE",true).apply();

    }

    private void initInAppPurchase(Context context) {
        // The shop helper is created and initialised with this activity's context, but it is not
        // kept in a field.
        IAP iapShop = new IAP();
        iapShop.init(context);
    }

    private boolean isPocketFixed(SharedPreferences sharedPrefs) {
        return sharedPrefs.getBoolean("FIXED_POCKET_ID_TYPE",false);
    }
    private boolean isRealmMigrationDone(SharedPreferences sharedPrefs) {
        // -1 is returned only when the key is absent, so any stored value counts as done.
        int result = sharedPrefs.getInt("REALM_MIGRATION",-1);
        return result != -1;
    }

    /**
     * Launching the Cast Receiver application.
     */
    private void launchReceiver() {
        // Builds Cast options from the device recorded in onRouteSelected and a listener bound to
        // this activity. Connecting is asynchronous, so results arrive later through
        // CastConnectionCallbacks or ConnectionFailedListener.
        try {
            com.chromecast.CastState.castListener = new ChromeCastListener(this);

            CastConnectionCallbacks connectionCallbacks = new CastConnectionCallbacks();
            ConnectionFailedListener connectionFailedListener = new ConnectionFailedListener();
            Cast.CastOptions.Builder apiOptionsBuilder = Cast.CastOptions.builder(com.chromecast.CastState.selectedDevice, com.chromecast.CastState.castListener);
            com.chromecast.CastState.googleApiClient = new GoogleApiClient.Builder(mContext)
                    .addApi(Cast.API, apiOptionsBuilder.build())
                    .addConnectionCallbacks(connectionCallbacks)
                    .addOnConnectionFailedListener(connectionFailedListener)
                    .build();

            com.chromecast.CastState.googleApiClient.connect();
            // Set as soon as the connection is requested, not when it succeeds. An exception on an
            // earlier line is only logged and leaves the flag as it was.
            com.chromecast.CastState.receiverLaunched = true;
        } catch (Exception e) {
            Log.e(ChromeTAG, "Failed launchReceiver", e);
        }
    }

    /**
     * Must run after setContentView, because each lookup searches the inflated activity_home
     * layout. Each listener keeps a reference to this activity.
     */
    private void setClickEvents() {
        settingsBtn = (LinearLayout) findViewById(R.id.settingsBtn);
        devicesBtn = (LinearLayout) findViewById(R.id.devicesBtn);
        readingListBtn = (LinearLayout) findViewById(R.id.readingListBtn);
        booksBtn = (LinearLayout) findViewById(R.id.booksBtn);
        rssBtn = (LinearLayout) findViewById(R.id.rssBtn);
        helpBtn = (LinearLayout) findViewById(R.id.helpBtn);
        servicesBtn = (LinearLayout) findViewById(R.id.readLaterBtn);
        shopBtn = (LinearLayout) findViewById(R.id.shopBtn);

        settingsBtn.setOnClickListener(new SettingsClickListener(this));
        devicesBtn.setOnClickListener(new DevicesClickListener(this));
        readingListBtn.setOnClickListener(new ReadingListClickListener(this));
        booksBtn.setOnClickListener(new BooksClickListener(this));
        rssBtn.setOnClickListener(new RssClickListener(this));
        helpBtn.setOnClickListener(new HelpClickListener(this));
        servicesBtn.setOnClickListener(new ThirdPartyClickListener(this));
        shopBtn.setOnClickListener(new ShopClickListener(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated first, so that setClickEvents can find the buttons at the end of onCreate.
        setContentView(R.layout.activity_home);

        mContext = this;

        initInAppPurchase(this);

        sharedPrefs= PreferenceManager.getDefaultSharedPreferences(this);

        //Inicializamos las preferencias
        Utils.initPreferences(sharedPrefs);

        // Each upgrade runs on every launch until its flag is stored, and is skipped after that.
        // The Realm step always comes before the Pocket step.
        if(!isRealmMigrationDone(sharedPrefs))
            doMigrationToRealm(sharedPrefs);

        if(!isPocketFixed(sharedPrefs))
            fixPocketIntegrationUpgradingDBModel(sharedPrefs);

        // Must finish here, because onResume follows and registers the selector and callback
        // stored by this call.
        configureCastDeviceDiscovery();
        setClickEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The route button in this menu uses the selector built in configureCastDeviceDiscovery.
        getMenuInflater().inflate(R.menu.chromecast, menu);

        MenuItem mediaRouteMenuItem = menu.findItem(R.id.media_route_menu_item);

        MediaRouteActionProvider mediaRouteActionProvider =
                (MediaRouteActionProvider)
                        MenuItemCompat.getActionProvider(mediaRouteMenuItem);
        // Set the MediaRouteActionProvider selector for device discovery.
        mediaRouteActionProvider.setRouteSelector(com.chromecast.CastState.mediaRouteSelector);

        // Group 0, id 0. onOptionsItemSelected recognises the paste item by this literal id.
        menu.add(0, 0, 0, R.string.paste_menu_action)
                .setIcon(R.drawable.ic_action_paste)
                .setShowAsAction(
                        MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // The resume item, with id 1, is added only when premium status is already known at the
        // moment the menu is built.
        if(Utils.isPremiumUser(sharedPrefs))
        {
            menu.add(1, 1, 0, R.string.preference_resume_reading_title)
                    .setIcon(R.drawable.ic_action_turn_right)
                    .setShowAsAction(
                            MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        return true;
    }

    /**
     * The inventory answers after the menu is built: the menu is built again, so that the resume
     * item follows the premium status it has set.
     */
    @Override
    public void onQueryInventoryFinished(boolean isIabPurchase) {
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The settings id is consumed without any action and returns true.
        if (id == R.id.action_settings) {
            return true;
        }

        boolean actionPaste = id == 0;
        boolean actionResume = id == 1;

        // One intent serves both items; only the action, flags and type set below differ.
        Intent intent = new Intent(mContext, ReadActivity.class);

        if (actionPaste) {
            // Clipboard
            intent.setAction("COM.PRIRITRO.BLINKINGREAD.CLIPBOARD");
            // With CLEAR_TOP, an existing ReadActivity in the task is brought forward and the
            // activities above it are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        if (actionResume) {
            // Premium status is checked again at tap time. A non-premium user gets a short toast
            // and no activity starts.
            if(Utils.isPremiumUser(sharedPrefs)){
                intent.setAction("COM.PRIRITRO.AFR.RESUME.READING");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setType("text/plain");
                startActivity(intent);
            }else {
                Toast.makeText(mContext, getResources().getString(R.string.error_no_premium), Toast.LENGTH_SHORT).show();
            }
        }

        // Paste and resume still reach the superclass after being handled.
        return super.onOptionsItemSelected(item);
    }



    @Override
    protected void onPause() {

        super.onPause();
        // The router callback and its active scan end with each pause; onResume adds them again.
        com.chromecast.CastState.mediaRouter.removeCallback(com.chromecast.CastState.mediaRouterCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The active-scan flag makes the router probe for devices while the screen is in front.
        // This call pairs with removeCallback in onPause.
        com.chromecast.CastState.mediaRouter.addCallback(com.chromecast.CastState.mediaRouteSelector, com.chromecast.CastState.mediaRouterCallback,
                MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reacts to the user picking or dropping a Cast route in the media route button.
     */
    private class RouteCallback extends MediaRouter.Callback {

        // Route selected
        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo info) {
            Log.d(ChromeTAG, "onRouteSelected");
            // Handle the user route selection.
            com.chromecast.CastState.selectedDevice = CastDevice.getFromBundle(info.getExtras());

            // Must run before the session manager is created, because it builds googleApiClient
            // and sets receiverLaunched, and the session manager takes both.
            launchReceiver();

            com.chromecast.CastState.castSessionManager = new com.chromecast.CastSessionManager(com.chromecast.CastState.googleApiClient, com.chromecast.CastState.receiverLaunched);
        }

        // Route unselected
        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo info) {
            Log.d(ChromeTAG, "onRouteUnselected: info=" + info);
            // The session is torn down first, then the device is forgotten, so the next selection
            // starts from nothing.
            com.chromecast.CastState.castSessionManager.teardown();
            com.chromecast.CastState.selectedDevice = null;
        }
    }

    private class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

        public void onConnectionFailed(ConnectionResult ignored) {
            // Any connection failure tears down the current session manager, whatever the cause in
            // the result.
            Log.e(ChromeTAG, "onConnectionFailed ");

            com.chromecast.CastState.castSessionManager.teardown();
        }
    }

    /**
     * Handles the connection lifecycle of the shared GoogleApiClient. The flag set in
     * onConnectionSuspended decides whether the next onConnected call reconnects the channel or
     * launches the receiver.
     */
    class CastConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

        final MainActivity activity = MainActivity.this;

        /**
         * Each call returns a new result callback bound to this object.
         */
        private ResultCallback<Cast.ApplicationConnectionResult> createResultCallback() {
            return new ApplicationConnectResultCallback(this);
        }

        public void onConnected(Bundle connectionHint) {
            Log.d(ChromeTAG, "onConnected");

            // Returns without action when no client has been stored yet.
            if (com.chromecast.CastState.googleApiClient == null) {
                return;
            }

            try {
                if (com.chromecast.CastState.connectionSuspended) {
                    // Try to reconnect the channel
                    com.chromecast.CastState.connectionSuspended = false;
                    // EXTRA_APP_NO_LONGER_RUNNING in the hint reports that the receiver
                    // application has stopped. In that case the session is torn down instead of
                    // registering the channel again.
                    if (connectionHint != null
                            && connectionHint
                            .getBoolean(Cast.EXTRA_APP_NO_LONGER_RUNNING)) {
                        Log.d(ChromeTAG, "App  is no longer running");
                        com.chromecast.CastState.castSessionManager.teardown();
                    } else {
                        // Re-create the custom message channel
                        try {
                            registerChannel();
                        } catch (IOException e) {
                            Log.e(ChromeTAG, "Exception while creating channel", e);
                        }
                    }
                } else {

                    // On a first connection, launches the default media receiver. Passing false
                    // means a receiver that is already running is not relaunched. The outcome goes
                    // to a new callback from createResultCallback.
                    Cast.CastApi.launchApplication(com.chromecast.CastState.googleApiClient, CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID, false).setResultCallback(createResultCallback());
                    }

            } catch (Exception e) {
                Log.e(ChromeTAG, "Failed to launch application", e);
            }
        }

        public void onConnectionSuspended(int cause) {
            Log.d(ChromeTAG, "onConnectionSuspended");
            // Only sets the shared flag; the work is done on the next onConnected.
            com.chromecast.CastState.connectionSuspended = true;
        }

        /**
         * Registers the channel as the receiver for messages in its own namespace on the current
         * client. An IOException goes to the caller, which logs it.
         */
        final void registerChannel() throws IOException {
            Cast.CastApi.setMessageReceivedCallbacks(
                    com.chromecast.CastState.googleApiClient, mChromeCastChannel.getNamespace(),
                    mChromeCastChannel);
        }

        final void onApplicationConnected(ApplicationMetadata appMetadata,
                             String applicationStatus, boolean wasLaunched) {
            // The session id is read from a static field of CastSessionManager, not from this
            // call's arguments.
            Log.d(ChromeTAG, "application name: "
                    + appMetadata.getName() + ", status: " + applicationStatus
                    + ", sessionId: " + com.chromecast.CastSessionManager.sessionId + ", wasLaunched: "
                    + wasLaunched);
        }

        final void onApplicationStatus(Status status) {
            // Only logs the status code; no state changes here.
            Log.d(ChromeTAG,
                    "ApplicationConnectionResultCallback.onResult: statusCode"
                            + status.getStatusCode());
        }
    }
}
