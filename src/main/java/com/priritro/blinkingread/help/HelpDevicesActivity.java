package com.priritro.blinkingread.help;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.priritro.blinkingread.blinkingread.R;

/**
 * Help page on reading on a Pebble or a Chromecast.
 */
public class HelpDevicesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        setTitle(R.string.help_devices_title);
        ((TextView) findViewById(R.id.help_text)).setText(R.string.help_devices_text);
    }
}
