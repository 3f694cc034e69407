package com.priritro.afr.afrcore;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.priritro.afr.afrcore.listeners.DoneListener;
import com.priritro.afr.afrcore.listeners.ProgressListener;
import com.squareup.otto.Bus;

import java.util.ArrayList;

/**
 * The reading engine: holds the text as pages and shows them one at a time in the reader's views,
 * at 60000/wpm ms a word.
 */
public class AFRCore {

    static final String TAG = AFRCore.class.getSimpleName();

    public Context context;
    public AFRCorePreferences preferences;

    /** The text, one page per word. */
    public ArrayList<Page> pages = new ArrayList<>();
    public int pageCount;
    /** Index of the next page to show; the page on screen is currentIndex - 1. */
    public int currentIndex;

    /** Milliseconds a word. */
    public long delay;
    long longPressDelay = 100;

    public Handler handler = new Handler(Looper.getMainLooper());
    Handler loadingHandler = handler;
    Runnable loadingDotsRunnable = new LoadingDotsTask(this);
    public Runnable pendingRunnable;
    public boolean waitingForUrl;
    int loadingDots;

    public final Player player = new Player();
    final PlaybackTicker ticker = new PlaybackTicker(this);

    // Callbacks into the app
    public DoneListener closeCallback;
    public DoneListener paginationCallback;
    public DoneListener startCallback;
    public ProgressListener speedCallback;
    public ProgressListener wordCallback;

    boolean menuOpen;
    boolean touchUp = true;
    boolean longPressed;
    boolean longPressReverse;
    boolean loading;
    boolean paused;
    boolean skipMenuToggle;
    boolean finished;

    GestureDetector rewindDetector;
    GestureDetector forwardDetector;

    public Bus eventBus;

    // Views of the reader
    public RelativeLayout rootLayout;
    public LinearLayout mainLayout, mainSection, topHelp;
    public TextView textViewI, textView, textViewD, textViewTop, textViewBottom, speedText, helpText;
    public ProgressBar progressBar;
    public FloatingActionButton rewindButton, forwardButton, paginationButton, settingsButton, lessSpeedButton, moreSpeedButton;
    public FloatingActionsMenu floatingActionMenu;
    public SeekBar seekBar;
    public View dividerTop, dividerBelow, topColor, bottomColor;
    // Views of the afrcore layout
    public View pauseButton, backButton, extraView;

    public AFRCore(Context context, AFRCorePreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * Sets open (reading paused, controls usable) or closed (reading runs).
     */
    void setMenuOpen(boolean open) {
        menuOpen = open;
        if (open) {
            player.pause();
        } else {
            player.play();
        }
    }

    /**
     * Lets the app set its layout and bind its views, then binds the engine's own views and
     * listeners.
     */
    public void bindViews(DoneListener viewBinder) {
        viewBinder.onDone();
        pauseButton = rootLayout.findViewById(R.id.afr_pause_button);
        backButton = rootLayout.findViewById(R.id.afr_back_button);
        extraView = rootLayout.findViewById(R.id.afr_extra_view);

        rewindDetector = new GestureDetector(context, new RewindGestureListener(this));
        forwardDetector = new GestureDetector(context, new ForwardGestureListener(this));
        rewindButton.setOnTouchListener(new TouchForwarder(this, false));
        forwardButton.setOnTouchListener(new TouchForwarder(this, true));

        floatingActionMenu.setOnFloatingActionsMenuUpdateListener(new MenuStateListener(this));
        pauseButton.setOnClickListener(new PlayPauseClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        settingsButton.setOnClickListener(new OpenSettingsClickListener(this));
        paginationButton.setOnClickListener(new PaginationClickListener(this));
        lessSpeedButton.setOnClickListener(new LessSpeedClickListener(this));
        moreSpeedButton.setOnClickListener(new MoreSpeedClickListener(this));
        refreshDisplay();
    }

    /**
     * Shows the loading dots until loadText is called.
     */
    public void waitForUrl() {
        waitingForUrl = true;
        pendingRunnable = loadingDotsRunnable;
        loadingHandler.post(loadingDotsRunnable);
    }

    /**
     * Splits the text into pages and shows the first from startWordIndex; reading starts at once
     * when play is true, otherwise with the menu open.
     */
    public void loadText(String text, int startWordIndex, boolean play) {
        ArrayList<Page> newPages = new ArrayList<>();
        for (String word : text.trim().split("\\s+")) {
            if (!word.isEmpty()) {
                newPages.add(createPage(word, delay));
            }
        }
        loadPages(newPages, startWordIndex, play);
    }

    /**
     * Shows the given pages from startWordIndex.
     */
    public void loadPages(ArrayList<Page> newPages, int startWordIndex, boolean play) {
        loading = false;
        loadingHandler.removeCallbacks(loadingDotsRunnable);
        player.pause();
        pages = newPages;
        pageCount = pages.size();
        finished = false;
        currentIndex = Math.max(0, Math.min(startWordIndex, pageCount - 1));
        // With no pages the views are cleared, so no loading dots stay on screen.
        if (!showNextWord(false)) {
            showPage(createPage("", delay));
        }
        if (startCallback != null) {
            startCallback.onDone();
        }
        // A pause asked for while loading keeps the reader paused.
        if (play && !paused) {
            setMenuOpen(false);
        } else {
            menuOpen = true;
            if (!floatingActionMenu.isExpanded()) {
                skipMenuToggle = true;
                floatingActionMenu.expand();
            }
        }
        paused = false;
    }

    /**
     * Builds a page: the letter the eye fixes on is the body, the letters before and after it
     * are prefix and suffix. Words ending in punctuation, holding a digit or a dash get the longer
     * start, middle or end delay.
     */
    Page createPage(String text, long delayMs) {
        Page page = new Page();
        int pivot = text.length() <= 1 ? 0 : text.length() <= 5 ? 1 : text.length() <= 9 ? 2 : text.length() <= 13 ? 3 : 4;
        page.prefix = text.substring(0, pivot);
        page.body = text.length() > 0 ? text.substring(pivot, pivot + 1) : "";
        page.suffix = text.length() > 0 ? text.substring(pivot + 1) : "";
        page.endsSentence = text.matches(".*[.!?]$");
        setDelays(page, delayMs);
        return page;
    }

    private void setDelays(Page page, long delayMs) {
        String text = page.getText();
        page.startDelay = text.matches(".*[.,;:!?]$") ? delayMs * 2 : delayMs;
        page.middleDelay = text.matches(".*\\d.*") ? delayMs * 2 : delayMs;
        // Each kind of dash pauses only when its own setting is on (hyphens, en dashes, em dashes).
        boolean dash = preferences.isShowBackground() && text.contains("-")
                || preferences.isShowPauseButton() && text.contains("\u2013")
                || preferences.isShowSpeedControl() && text.contains("\u2014");
        page.endDelay = dash ? delayMs * 2 : delayMs;
    }

    void showPage(Page page) {
        textViewI.setText(page.reversed ? page.suffix : page.prefix);
        textView.setText(page.body);
        textViewD.setText(page.reversed ? page.prefix : page.suffix);
    }

    /**
     * Steps one page forward, or back when reverse is true. Returns false at either end.
     */
    public boolean showNextWord(boolean reverse) {
        if (reverse) {
            if (currentIndex <= 1) return false;
            currentIndex--;
            showPage(pages.get(currentIndex - 1));
        } else {
            if (currentIndex >= pageCount) return false;
            showPage(pages.get(currentIndex));
            currentIndex++;
        }
        refreshProgress();
        if (wordCallback != null) {
            wordCallback.onProgress(currentIndex);
        }
        return true;
    }

    /**
     * One step of the jog bar.
     */
    public void seek(boolean backwards) {
        showNextWord(backwards);
    }

    /**
     * Colours the reader from the theme's style and shows the chosen background ("0" is none)
     * behind the words; theme 6 has none.
     */
    public void applyTheme() {
        // Sorted by attribute id, as obtainStyledAttributes wants them.
        TypedArray colors = context.obtainStyledAttributes(preferences.getThemeResource(), new int[]{
                android.R.attr.colorBackground, android.R.attr.textColorPrimary,
                android.R.attr.textColorSecondary, R.attr.colorAccent, R.attr.colorPrimary});
        rootLayout.setBackgroundColor(colors.getColor(0, 0));
        for (TextView view : new TextView[]{textViewI, textViewD, textViewTop, textViewBottom, speedText, helpText}) {
            view.setTextColor(colors.getColor(1, 0));
        }
        dividerTop.setBackgroundColor(colors.getColor(2, 0));
        dividerBelow.setBackgroundColor(colors.getColor(2, 0));
        textView.setTextColor(colors.getColor(3, 0));
        topColor.setBackgroundColor(colors.getColor(4, 0));
        bottomColor.setBackgroundColor(colors.getColor(4, 0));
        colors.recycle();
        if (preferences.isAFRPremium() && preferences.getThemeSelected() != 6) {
            TypedArray backgrounds = context.getResources().obtainTypedArray(R.array.background_drawables);
            Drawable background = backgrounds.getDrawable(Integer.parseInt(preferences.getBackgroundSelected()));
            if (background != null) {
                rootLayout.setBackground(background);
            }
            backgrounds.recycle();
        }
    }

    /**
     * Applies the speed and font size of the settings.
     */
    public void refreshDisplay() {
        delay = 60000 / preferences.getWpm();
        for (Page page : pages) {
            setDelays(page, delay);
        }
        if (preferences.getFontSize() > 0) {
            textViewI.setTextSize(TypedValue.COMPLEX_UNIT_SP, preferences.getFontSize());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, preferences.getFontSize());
            textViewD.setTextSize(TypedValue.COMPLEX_UNIT_SP, preferences.getFontSize());
        }
        speedText.setText(context.getResources().getString(StringIds.speed) + preferences.getWpm());
    }

    public void refreshProgress() {
        progressBar.setMax(pageCount);
        progressBar.setProgress(currentIndex);
    }

    /**
     * Plays and pauses the ticker on the handler.
     */
    public class Player {
        private boolean playing;

        public boolean isPlaying() {
            return playing;
        }

        public void play() {
            if (!playing) {
                playing = true;
                handler.post(ticker);
            }
        }

        public void pause() {
            playing = false;
            handler.removeCallbacks(ticker);
        }
    }
}
