/*
 * Robolectric tests of the help screens: the help preference list must start the right activity
 * for each key, and HelpSimpleActivity must show the topic whose number arrives as an int under
 * EXTRA_TEXT. shownText builds a help activity from a given intent and returns what its help_text
 * view shows.
 */
package com.priritro.blinkingread.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;
import android.widget.TextView;

import com.priritro.blinkingread.blinkingread.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /**
     * Runs the activity through setup so that its layout is inflated before the help_text view is
     * read.
     */
    private static String shownText(Class<? extends android.app.Activity> cls, Intent intent) {
        android.app.Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        return ((TextView) a.findViewById(R.id.help_text)).getText().toString();
    }

    /** Each entry of the help list opens its page; the RSS topic opens with the RSS text. */
    @Test
    public void helpListOpensEachTopic() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The preference fragment sits in the activity's content view.
        HelpPreferenceFragment fragment = (HelpPreferenceFragment)
                activity.getFragmentManager().findFragmentById(android.R.id.content);
        String[] keys = {"help_using_afr", "help_topic_0", "help_topic_1", "help_topic_2",
                "help_topic_3", "help_topic_4", "help_devices"};
        // This array runs in step with keys. Each help_topic_n entry opens HelpSimpleActivity with
        // n under EXTRA_TEXT.
        Class<?>[] opens = {HelpUsingAFRActivity.class, HelpSimpleActivity.class, HelpSimpleActivity.class,
                HelpSimpleActivity.class, HelpSimpleActivity.class, HelpSimpleActivity.class, HelpDevicesActivity.class};
        for (int i = 0; i < keys.length; i++) {
            Preference pref = fragment.findPreference(keys[i]);
            // Calls the listener directly instead of simulating a click.
            pref.getOnPreferenceClickListener().onPreferenceClick(pref);
            // Each call takes the next started intent off the queue, so every pass through the
            // loop sees only the intent its own click started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The key is used as the failure message, to name the entry that broke.
            assertEquals(keys[i], opens[i].getName(), started.getComponent().getClassName());
            if (opens[i] == HelpSimpleActivity.class) {
                // help_using_afr takes index 0, so topic n sits at index n + 1. For example,
                // help_topic_3 is at i = 4 and expects 3.
                assertEquals(keys[i], i - 1, started.getIntExtra(Intent.EXTRA_TEXT, -1));
            }
        }

        Preference rss = fragment.findPreference("help_topic_3");
        rss.getOnPreferenceClickListener().onPreferenceClick(rss);
        assertEquals(activity.getString(R.string.help_topic_3_text),
                shownText(HelpSimpleActivity.class, shadowOf(activity).getNextStartedActivity()));

        Preference devices = fragment.findPreference("help_devices");
        devices.getOnPreferenceClickListener().onPreferenceClick(devices);
        assertEquals(activity.getString(R.string.help_devices_text),
                shownText(HelpDevicesActivity.class, shadowOf(activity).getNextStartedActivity()));
    }

    /** The topic comes as an int under EXTRA_TEXT, as the reading list, RSS and Pocket screens send it. */
    @Test
    public void simpleHelpShowsTheTopicAsked() {
        // Topic 4 must give both the text and the title taken from its help_topic_4 strings.
        Intent intent = new Intent().putExtra(Intent.EXTRA_TEXT, 4);
        HelpSimpleActivity a = Robolectric.buildActivity(HelpSimpleActivity.class, intent).setup().get();
        assertEquals(a.getString(R.string.help_topic_4_text),
                ((TextView) a.findViewById(R.id.help_text)).getText().toString());
        assertEquals(a.getString(R.string.help_topic_4_title), a.getTitle().toString());
    }
}
