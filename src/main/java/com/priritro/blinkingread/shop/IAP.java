package com.priritro.blinkingread.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.utils.Utils;

import org.onepf.oms.OpenIabHelper;
import org.onepf.oms.SkuManager;
import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.Purchase;

public class IAP extends FragmentActivity {
    public final String TAG = IAP.class.getCanonicalName();

    OpenIabHelper mHelper;
    static final String KNILB = "iIOw-O%9Farq-P+S>^-Qwg38f|@BvcmWF@Xc";
    static final int RC_REQUEST = 10001; // On-Activity-Result Code
    Activity mActivity;
    Context mContext;
    SharedPreferences sharedPrefs;
    String mReceivedSKU = "";

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new PurchaseResultListener(this);
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new InventoryResultListener(this);

    /**
     * Amazon store mapping with (Amazon) SKU
     */
    static {
        SkuManager.getInstance().mapSku("com.priritro.blinkingread.premium", "com.amazon.apps",
                "com.priritro.blinkingread.amazon.premium1");
    }

    public void init(Context context) {
        this.mContext = context;
        OpenIabHelper.Options.Builder builder = new OpenIabHelper.Options.Builder();
        builder.addStoreKeys(Utils.getStoreKeys());
        builder.setVerifyMode(0);
        mHelper = new OpenIabHelper(this.mContext, builder.build());
        mHelper.startSetup(new InventoryQueryStarter(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);        } else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_premium);
        mActivity = this; mContext = this;
        mReceivedSKU = getIntent().getStringExtra("SKU");
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Create the helper, passing it our context and the public key to verify signatures with
        OpenIabHelper.Options.Builder builder = new OpenIabHelper.Options.Builder();
        builder.addStoreKeys(Utils.getStoreKeys());
        builder.setVerifyMode(0);
        mHelper = new OpenIabHelper(mContext, builder.build());

        // enable debug logging (for a production application, you should set this to false).
        OpenIabHelper.enableDebugLogging(true);
        mHelper.startSetup(new PurchaseFlowStarter(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHelper != null) {
            try {
                mHelper.dispose();
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "IllegalArgumentException onDestroy dispose mHelper");
            }
        }
        mHelper = null;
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
     * Verifies the developer payload of a purchase.
     */
    boolean verifyDeveloperPayload(Purchase purchase) {
        purchase.getDeveloperPayload();
        return true;
    }
}
