/*
 * Robolectric tests that send API intents to the app's broadcast receiver and check the answer it
 * broadcasts back and any activity it starts. Each test builds a request and passes it to call(),
 * which adds the callback PendingIntent, checks that the manifest routes the action to
 * BlinkingReadReceiver, runs onReceive directly and returns the first broadcast recorded. The
 * token extra decides whether a call fails or goes through.
 */
package com.priritro.blinkingread.broadcastreceivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import com.priritro.afr.afrcore.AFRCorePreferences;
import com.priritro.blinkingread.blinkingread.ReadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiReceiverTest {

    /**
     * The same application object is passed to the receiver and given to shadowOf, so broadcasts
     * and started activities are read from one place.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends the intent to the receiver the manifest declares for its action. */
    private Intent call(Intent request) {
        // The receiver gets this PendingIntent under the callback extra, and its answer is then
        // read back from the application's recorded broadcasts.
        request.putExtra("API_AFR_CALLBACK_RECEIVER_EXTRA",
                PendingIntent.getBroadcast(app, 0, new Intent(), PendingIntent.FLAG_MUTABLE));
        List<android.content.pm.ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(request, 0);
        // The query only proves that the manifest's intent filter matches the action, and the
        // category where one is added; if nothing matches, get(0) throws and the test fails.
        assertEquals(BlinkingReadReceiver.class.getName(), receivers.get(0).activityInfo.name);
        // The receiver is called directly rather than through broadcast delivery, so onReceive
        // runs synchronously before the broadcasts are read.
        new BlinkingReadReceiver().onReceive(app, request);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Returns null when the receiver broadcast nothing.
        return sent.isEmpty() ? null : sent.get(0);
    }

    @Test
    public void getInfoWithTheTokenAnswersTheCorePreferences() {
        Intent answer = call(new Intent("com.priritro.afr.intent.action.GET_INFO")
                .addCategory("CORE_PREFERENCES").putExtra("API_AFR_REQUIRED_TOKEN_EXTRA", "YOUR_AFR_API_TOKEN"));
        assertEquals("API_AFR_CALLBACK_GET_CORE_PREFERENCES_ACTION", answer.getAction());
        AFRCorePreferences prefs = (AFRCorePreferences) answer.getSerializableExtra("API_AFR_CALLBACK_GET_CORE_PREFERENCES_EXTRA");
        // 250 words per minute is the value expected in the preferences of a fresh install.
        assertEquals(250, prefs.getWpm());
    }

    @Test
    public void aCallWithoutTokenFails() {
        Intent answer = call(new Intent("com.priritro.afr.intent.action.INIT_TEXT_FLOW")
                .putExtra(Intent.EXTRA_TEXT, "some text"));
        // The default of true makes a missing extra fail the check as well as an explicit true.
        assertFalse(answer.getBooleanExtra("API_AFR_CALLBACK_CALL_SUCCEEDED_EXTRA", true));
        assertEquals("FAILED - No API token sent", answer.getStringExtra("API_AFR_CALLBACK_MESSAGE_EXTRA"));
        // A refused call must not open the reader.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aTextWithAnotherTokenOpensTheReader() {
        // The token here is not the placeholder used in the GET_INFO test, yet the call still
        // succeeds, so the test expects any token that is present to be accepted.
        Intent answer = call(new Intent("com.priritro.afr.intent.action.INIT_TEXT_FLOW")
                .putExtra("API_AFR_REQUIRED_TOKEN_EXTRA", "other").putExtra(Intent.EXTRA_TEXT, "some text"));
        assertTrue(answer.getBooleanExtra("API_AFR_CALLBACK_CALL_SUCCEEDED_EXTRA", false));
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), reader.getComponent().getClassName());
        // The text the caller sent reaches the reader under the AFR_TEXT extra.
        assertEquals("some text", reader.getStringExtra("AFR_TEXT"));
    }
}
