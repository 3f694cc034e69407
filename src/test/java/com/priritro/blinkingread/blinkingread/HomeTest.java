/*
 * Checks the home screen, MainActivity, under Robolectric: each tile must start its own declared
 * activity, paste must open the reader on the clipboard, and the resume item must depend on
 * premium status and the inventory's answer. Other tests drive the Cast path through the static
 * fields of CastSessionManager and CastState. They feed in a failed connection result and a route
 * built by hand, and check that a stopped screen no longer reacts to route selection. The database
 * handle and the router singleton are static and outlive a test, so setUp clears them on both
 * sides of every test.
 */
package com.priritro.blinkingread.blinkingread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

import com.chromecast.CastSessionManager;
import com.chromecast.CastState;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.api.Status;
import com.priritro.afr.afrcore.utils.TextBuilder;
import com.priritro.blinkingread.database.DbFactory;
import com.priritro.blinkingread.shop.IAP;
import com.priritro.blinkingread.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    @After
    public void setUp() {
        DbFactory.db = null; // as at the start of the app's process
        // the router of an earlier test's Application would outlive it, unlike in a new process
        ReflectionHelpers.setStaticField(MediaRouter.class, "sGlobal", null);
    }

    /**
     * setup() runs create, start, resume and visible, so menus, listeners and the Cast router
     * exist before a test touches them.
     */
    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void eachTileOpensItsScreen() {
        MainActivity home = open();
        // tiles and screens are parallel arrays. The class at index i, relative to the app
        // package, is the one tile i must start; for example, index 6, readLaterBtn, must open
        // thirdpartyservices.ThirdPartyServicesListActivity.
        int[] tiles = {R.id.settingsBtn, R.id.devicesBtn, R.id.readingListBtn, R.id.booksBtn,
                R.id.rssBtn, R.id.helpBtn, R.id.readLaterBtn, R.id.shopBtn};
        String[] screens = {"settings.SettingsActivity", "settings.SettingsDevicesActivity",
                "readinglist.ReadingListActivity", "books.BookListActivity", "rss.RSSListActivity",
                "help.HelpActivity", "thirdpartyservices.ThirdPartyServicesListActivity", "shop.ShopActivity"};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the intent from the shadow's queue, so each pass sees
            // only its own click's intent. A tile that starts nothing gives null and fails at
            // getComponent.
            Intent started = shadowOf(home).getNextStartedActivity();
            String screen = "com.priritro.blinkingread." + screens[i];
            assertEquals(screen, started.getComponent().getClassName());
            // declared in the manifest, so the system can start it
            assertNotNull(screen, home.getPackageManager().resolveActivity(started, 0));
        }
    }

    @Test
    public void pasteOpensTheReaderOnTheClipboardText() {
        MainActivity home = open();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "one two three four"));

        // Menu item 0 is paste, as the menu check in the resume test confirms. The reader is then
        // built from the exact intent the home screen started.
        shadowOf(home).clickMenuItem(0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), started.getComponent().getClassName());
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, started).setup().get();
        // TextBuilder joins the reader's pages back into text, and trim drops spacing at the ends,
        // so the four words must arrive whole and in order.
        assertEquals("one two three four", TextBuilder.buildText(reader.AFR.pages).trim());
    }

    @Test
    public void resumeAsAFreeUserShowsTheMessageAndOpensNothing() {
        MainActivity home = open();
        // A detached MenuBuilder shows what onCreateOptionsMenu adds, without the toolbar's own
        // menu getting in the way.
        Menu menu = new MenuBuilder(home);
        home.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(1)); // no resume item, but paste and the cast button
        assertEquals(home.getString(R.string.paste_menu_action), menu.findItem(0).getTitle().toString());
        assertTrue(MenuItemCompat.getActionProvider(menu.findItem(R.id.media_route_menu_item)) instanceof MediaRouteActionProvider);

        // clickMenuItem reaches the activity's item handler even though the menu has no item 1.
        // For a free user that handler shows the no-premium toast and starts nothing.
        shadowOf(home).clickMenuItem(1);
        assertEquals(home.getString(R.string.error_no_premium), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void firstLaunchUpgradesRunOnce() {
        open();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The defaults -1 and false make a missing key fail. Reaching 0 and true shows that both
        // upgrades ran on the first launch.
        assertEquals(0, prefs.getInt("REALM_MIGRATION", -1));
        assertTrue(prefs.getBoolean("FIXED_POCKET_ID_TYPE", false));
        // a second run of the Pocket upgrade would add its columns again and fail
        open();
        // After the second open(), inserting a third-party item must still succeed against the
        // table the first launch upgraded.
        assertTrue(DbFactory.addNewThirdPartyItem(0, "t", "http://127.0.0.1/", "p", "r", 3));
    }

    @Test
    public void aFailedReceiverLaunchEndsTheCastSession() {
        MainActivity home = open();
        // These statics make it look as if a receiver session is already live, so the checks below
        // pass only if the error result clears each one.
        CastSessionManager.sessionId = "session";
        CastSessionManager.connected = true;
        CastState.receiverLaunched = true;
        CastState.castSessionManager = new CastSessionManager(null, true);
        // CastConnectionCallbacks is an inner class and needs the home instance. The anonymous
        // result carries only an internal-error status, with null or false for everything else.
        new ApplicationConnectResultCallback(home.new CastConnectionCallbacks()).onResult(
                new Cast.ApplicationConnectionResult() {
                    public ApplicationMetadata getApplicationMetadata() { return null; }
                    public String getApplicationStatus() { return null; }
                    public String getSessionId() { return null; }
                    public boolean getWasLaunched() { return false; }
                    public Status getStatus() { return Status.RESULT_INTERNAL_ERROR; }
                });
        assertFalse(CastSessionManager.connected);
        assertNull(CastSessionManager.sessionId);
        assertFalse(CastState.receiverLaunched);
    }

    @Test
    public void theMenuIsRebuiltWhenTheInventoryAnswers() {
        MainActivity home = open();
        // Idling runs the work that setup posted before the toolbar menu is read; a free user's
        // menu has no item 1 at this point.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) home.findViewById(R.id.action_bar)).getMenu();
        assertNull(menu.findItem(1));
        // the purchase is made elsewhere; the next inventory answer owns it
        Inventory.setOwnedSkusForTest(home, Constants.SKU_PREMIUM);
        try {
            new IAP().init(home);
            shadowOf(Looper.getMainLooper()).idle();
            // The same Menu object now holds the resume item, so the inventory's answer rebuilt
            // the toolbar menu in place.
            assertEquals(home.getString(R.string.preference_resume_reading_title), menu.findItem(1).getTitle().toString());
        } finally {
            // Owned SKUs are reset to none even if the check fails, so the premium purchase cannot
            // reach later tests.
            Inventory.setOwnedSkusForTest(home);
        }
    }

    /** A Cast device, "Living room", as a route provider finds it for the home screen's router. */
    private static MediaRouter.RouteInfo livingRoom(MainActivity home) {
        // An empty safe-parcel header reads back as a CastDevice with default fields, and
        // putInBundle stores it so CastDevice.getFromBundle finds it in the route's extras.
        Parcel parcel = Parcel.obtain();
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
        // The parcel is rewound to 0 so that createFromParcel reads the header that was just
        // written.
        parcel.setDataPosition(0);
        Bundle extras = new Bundle();
        CastDevice.CREATOR.createFromParcel(parcel).putInBundle(extras);
        IntentFilter cast = new IntentFilter();
        // The Cast control category, built for the default media receiver's id, lets the route
        // match selectors that ask for Cast.
        cast.addCategory(CastMediaControlIntent.categoryForCast(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID));
        // An empty anonymous subclass is enough, because the provider only publishes a fixed
        // descriptor.
        MediaRouteProvider provider = new MediaRouteProvider(home) {};
        provider.setDescriptor(new MediaRouteProviderDescriptor.Builder().addRoute(new MediaRouteDescriptor.Builder("cast", "Living room")
                .addControlFilter(cast).setExtras(extras).setEnabled(true).build()).build());
        // Idling after addProvider delivers the descriptor, so the route appears in the shared
        // router's getRoutes before it is looked up by name.
        CastState.mediaRouter.addProvider(provider);
        shadowOf(Looper.getMainLooper()).idle();
        for (MediaRouter.RouteInfo route : CastState.mediaRouter.getRoutes()) {
            if (route.getName().equals("Living room")) {
                return route;
            }
        }
        throw new AssertionError("no route");
    }

    @Test
    public void selectingACastRouteReachesTheConnectionCallbacks() throws InterruptedException {
        MainActivity home = open();
        // select() fires the router's callbacks, and idling runs them so the screen can record the
        // selected device.
        livingRoom(home).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(CastState.selectedDevice);
        // no Play services here: the client connects on a thread of its own, then fails, and the
        // failure callback ends the session
        for (int i = 0; i < 100 && CastState.googleApiClient != null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(CastState.googleApiClient);
    }

    @Test
    public void aHomeScreenLeftBehindNoLongerHearsOfRoutes() {
        // The static is cleared first, because a selection from an earlier test would make the
        // null check at the end prove nothing.
        CastState.selectedDevice = null;
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MediaRouter.RouteInfo route = livingRoom(home.get());
        // Once paused and stopped, the screen must have dropped its router callback, so selecting
        // the route below records nothing.
        home.pause().stop();
        route.select();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(CastState.selectedDevice);
    }
}
