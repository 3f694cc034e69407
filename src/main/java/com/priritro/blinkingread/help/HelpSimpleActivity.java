/*
 * Uses the topic number from the starting intent as the index into two parallel arrays of string
 * resources, one for the title and one for the help text.
 */
package com.priritro.blinkingread.help;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.priritro.blinkingread.blinkingread.R;

/**
 * Shows the help of one topic, sent as an int under Intent.EXTRA_TEXT: 0 shop and premium,
 * 1 reading list, 2 books, 3 RSS, 4 Pocket.
 */
public class HelpSimpleActivity extends AppCompatActivity {

    private static final int[] TITLES = {R.string.help_topic_0_title, R.string.help_topic_1_title,
            R.string.help_topic_2_title, R.string.help_topic_3_title, R.string.help_topic_4_title};
    private static final int[] TEXTS = {R.string.help_topic_0_text, R.string.help_topic_1_text,
            R.string.help_topic_2_text, R.string.help_topic_3_text, R.string.help_topic_4_text};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // A missing extra means topic 0. A value outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException on the next line.
        int topic = getIntent().getIntExtra(Intent.EXTRA_TEXT, 0);
        setTitle(TITLES[topic]);
        ((TextView) findViewById(R.id.help_text)).setText(TEXTS[topic]);
    }
}
