/*
 * Checks the shop screen, how purchases start, and inventory sync under Robolectric. The shop
 * shows two list fragments, plugins and deals; helpers find them by class and read each row's SKU
 * and price text. Purchases go through the IAP activity, Inventory.setOwnedSkusForTest sets which
 * SKUs count as owned, and the @After method clears that again so each test starts with nothing
 * owned. keysSet collects the purchase flags that are true in default preferences across every SKU
 * list in Constants.PREFS_SKUS_RELATION.
 */
package com.priritro.blinkingread.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import org.robolectric.RuntimeEnvironment;

import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.ShopItem;
import com.priritro.blinkingread.utils.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void ownNothing() {
        // Passing no SKUs leaves nothing owned.
        Inventory.setOwnedSkusForTest(context);
    }

    private ShopActivity openShop() {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        // Idling runs the work the activity posted while setting up its tabs and lists.
        shadowOf(Looper.getMainLooper()).idle();
        return shop;
    }

    private static ListFragment tab(ShopActivity shop, int position) {
        for (Fragment f : shop.getSupportFragmentManager().getFragments()) {
            // && binds tighter than ||, so position 0 matches only ShopListFragment and position 1
            // only ShopDealsListFragment. Any other position ends in the AssertionError.
            if (position == 0 && f instanceof ShopListFragment || position == 1 && f instanceof ShopDealsListFragment) {
                return (ListFragment) f;
            }
        }
        throw new AssertionError("tab " + position + " missing");
    }

    private static List<String> skus(ListFragment list) {
        ListAdapter adapter = list.getListView().getAdapter();
        List<String> skus = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            skus.add(((ShopItem) adapter.getItem(i)).getSku());
        }
        return skus;
    }

    private static String priceShown(ListFragment list, int row) {
        ListView lv = list.getListView();
        return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(R.id.price)).getText().toString();
    }

    /** The purchase keys (those of every SKU's list) that are set. */
    private List<String> keysSet() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        List<String> set = new ArrayList<>();
        for (List<String> keys : Constants.PREFS_SKUS_RELATION.values()) {
            for (String key : keys) {
                // A key can appear in several SKU lists, so repeats are skipped. The result keeps
                // the order in which keys are first seen.
                if (prefs.getBoolean(key, false) && !set.contains(key)) set.add(key);
            }
        }
        return set;
    }

    @Test
    public void shopOpensWithBothTabsAndEveryItemUnbought() {
        ShopActivity shop = openShop();
        // The first child of the tabs view holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) shop.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Plugins", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Deals and packs", ((TextView) tabs.getChildAt(1)).getText().toString());

        ListFragment plugins = tab(shop, 0);
        assertEquals(java.util.Arrays.asList(Constants.SKU_PREMIUM, Constants.SKU_READINGLIST,
                Constants.SKU_THIRDPARTY, Constants.SKU_RSS, Constants.SKU_BOOKS), skus(plugins));
        ListFragment deals = tab(shop, 1);
        assertEquals(5, skus(deals).size());
        for (int i = 0; i < 5; i++) {
            // Every row in both tabs shows the same price text, so no item is marked bought.
            assertEquals("*,**", priceShown(plugins, i));
            assertEquals("*,**", priceShown(deals, i));
        }
    }

    /** A tap on an unbought item starts IAP with its SKU; the stand-in answers unpaid and IAP closes. */
    @Test
    public void purchaseAttemptEndsUnpaidAndSetsNoKey() {
        ShopActivity shop = openShop();
        ListView plugins = tab(shop, 0).getListView();
        // The first plugin row starts IAP with SKU_PREMIUM in its "SKU" extra, and the first deal
        // row starts it with SKU_ALL_IN_ONE.
        plugins.performItemClick(plugins.getChildAt(0), 0, 0);
        Intent toIap = shadowOf(shop).getNextStartedActivity();
        assertEquals(IAP.class.getName(), toIap.getComponent().getClassName());
        assertEquals(Constants.SKU_PREMIUM, toIap.getStringExtra("SKU"));

        ListView deals = tab(shop, 1).getListView();
        deals.performItemClick(deals.getChildAt(0), 0, 0);
        assertEquals(Constants.SKU_ALL_IN_ONE, shadowOf(shop).getNextStartedActivity().getStringExtra("SKU"));

        IAP iap = Robolectric.buildActivity(IAP.class, toIap).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing owned, IAP finishes by itself with RESULT_CANCELED and sets no purchase
        // flag.
        assertTrue(iap.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(iap).getResultCode());
        assertEquals(new ArrayList<String>(), keysSet());
    }

    /**
     * Owning the RSS plugin (set by this test in the stand-in), the sync sets its key only; the shop,
     * rebuilt after a RESULT_OK, shows it bought and hides the pack that holds it.
     */
    @Test
    public void inventorySyncSetsThatSkusKeysAndDealsHideItsPack() {
        ShopActivity before = openShop();
        Inventory.setOwnedSkusForTest(context, Constants.SKU_RSS);
        // init syncs the store inventory into the application and sets only the keys of owned
        // SKUs; here that is IS_RSS_PURCHASED.
        new IAP().init(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(BlinkingReadApplication.getApplication().getIAPInventory());
        assertEquals(java.util.Collections.singletonList("IS_RSS_PURCHASED"), keysSet());

        // A RESULT_OK for RC_REQUEST makes the shop finish and start itself again, and the restart
        // intent is used below to build the new shop.
        tab(before, 1).onActivityResult(IAP.RC_REQUEST, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(before.isFinishing());
        Intent restart = shadowOf(before).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), restart.getComponent().getClassName());

        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, restart).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 3 of the plugins tab is SKU_RSS, per the order checked in the first test. It now
        // shows as purchased, while row 0 stays unbought.
        assertEquals(context.getString(R.string.purchased), priceShown(tab(shop, 0), 3));
        assertEquals("*,**", priceShown(tab(shop, 0), 0));
        // The deals tab shrinks from five entries to these four.
        assertEquals(java.util.Arrays.asList(Constants.SKU_ALL_IN_ONE, Constants.SKU_PREMIUM_READINGLIST,
                Constants.SKU_PREMIUM_THIRDPARTY, Constants.SKU_PREMIUM_BOOKS), skus(tab(shop, 1)));
    }
}
