/*
 * Once the reader is ready, inflates the reading layout and hands the reader (activity.AFR) each
 * view it drives: the three word text views, layouts, progress bar, floating buttons and menu,
 * speed and help labels, seek bar, dividers and colour views. It then gives the reader the
 * application's event bus. The seek bar's listener is attached here, so seek input is only handled
 * after this runs.
 */
package com.priritro.blinkingread.blinkingread;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.priritro.afr.afrcore.listeners.DoneListener;
import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

class ReadViewsBinder implements DoneListener {

  final ReadActivity activity;

  ReadViewsBinder(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDone() {
    // The layout must be set first; every findViewById call below would return null without it.
    activity.setContentView(R.layout.activity_read);
    //////////////////////////////////////
    // Assign the views of the library //
    ///////////////////////////////////

    activity.AFR.rootLayout = (RelativeLayout) activity.findViewById(R.id.AFRRootLayout);
    activity.AFR.mainLayout = (LinearLayout) activity.findViewById(R.id.AFRMainLayout);
    activity.AFR.textViewI = (TextView) activity.findViewById(R.id.textViewI);
    activity.AFR.textView = (TextView) activity.findViewById(R.id.textView);
    activity.AFR.textViewD = (TextView) activity.findViewById(R.id.textViewD);

    activity.AFR.mainSection = (LinearLayout) activity.findViewById(R.id.main_section);
    activity.AFR.progressBar = (ProgressBar) activity.findViewById(R.id.progressBar);

    // These casts rely on the layout declaring each id as a floating action button; any other view
    // type there throws ClassCastException at this point.
    activity.AFR.rewindButton = (FloatingActionButton) activity.findViewById(R.id.button_rewind);
    activity.AFR.forwardButton = (FloatingActionButton) activity.findViewById(R.id.button_forward);
    activity.AFR.paginationButton = (FloatingActionButton) activity.findViewById(R.id.button_pagination);
    activity.AFR.settingsButton = (FloatingActionButton) activity.findViewById(R.id.button_settings);

    activity.AFR.floatingActionMenu = (FloatingActionsMenu) activity.findViewById(R.id.floating_action_menu);

    activity.AFR.textViewTop = (TextView) activity.findViewById(R.id.textViewTop);
    activity.AFR.textViewBottom = (TextView) activity.findViewById(R.id.textViewBottom);

    activity.AFR.lessSpeedButton = (FloatingActionButton) activity.findViewById(R.id.button_less_speed);
    activity.AFR.moreSpeedButton = (FloatingActionButton) activity.findViewById(R.id.button_more_speed);

    activity.AFR.speedText = (TextView) activity.findViewById(R.id.speed_label);

    activity.AFR.helpText = (TextView) activity.findViewById(R.id.topHelpText);
    activity.AFR.topHelp = (LinearLayout) activity.findViewById(R.id.topHelp);


    // The listener is attached as soon as the seek bar is bound, reusing the instance the activity
    // already holds; a null mSeekBarListener would leave seek events unhandled.
    activity.AFR.seekBar = (SeekBar) activity.findViewById(R.id.seekbar);
    activity.AFR.seekBar.setOnSeekBarChangeListener(activity.mSeekBarListener);

    // Dividers and colour views are kept as plain View, so no cast is needed.
    activity.AFR.dividerTop = activity.findViewById(R.id.dividerTop);
    activity.AFR.dividerBelow = activity.findViewById(R.id.dividerBelow);

    activity.AFR.topColor = activity.findViewById(R.id.top_color);
    activity.AFR.bottomColor = activity.findViewById(R.id.bottom_color);


    // The event bus comes from the application singleton rather than the layout and is assigned
    // last.
    activity.AFR.eventBus = BlinkingReadApplication.getApplication().getEventBus();

  }

}
