/*
 * Shows a credits string, written as HTML, in a text view whose links respond to taps.
 */
package com.priritro.blinkingread.blinkingread;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class Acknowledgment extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_acknowledgment);

        TextView mTextView = (TextView) findViewById(R.id.credits);
        // Html.fromHtml turns the markup into styled spans, including link spans.
        mTextView.setText(Html.fromHtml(getString(R.string.credits3)));
        // Without LinkMovementMethod the link spans would show but ignore taps.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
