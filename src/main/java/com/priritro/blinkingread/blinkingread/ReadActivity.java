/*
 * The reader screen: builds an AFRCore with its callbacks, binds its views, and loads the text
 * named by the starting intent. The text comes from the clipboard, the saved resume point, the
 * shared text buffer, an intent extra, or a fetched web page. A fetched page is loaded later by
 * UrlContentReceiver. The static origin and ids tell onStop where to save progress, so a return
 * from the paged view saves to the same item. onStop also stores the resume point and the word and
 * time stats, and starts the notification service. onResume reloads settings, theme and font.
 */
package com.priritro.blinkingread.blinkingread;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.priritro.afr.afrcore.AFRCore;
import com.priritro.afr.afrcore.app.AFRApplication;
import com.priritro.afr.afrcore.events.OpenSettingsEvent;
import com.priritro.afr.afrcore.listeners.ProgressListener;
import com.priritro.afr.afrcore.utils.TextBuilder;
import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.database.DbAdapter;
import com.priritro.blinkingread.database.DbFactory;
import com.priritro.blinkingread.events.StopReadingBookChapterEvent;
import com.priritro.blinkingread.events.StopReadingFeedItemEvent;
import com.priritro.blinkingread.events.StopReadingItemEvent;
import com.priritro.blinkingread.events.StopReadingReadingListItemEvent;
import com.priritro.blinkingread.pojo.BookChapterPojoRealm;
import com.priritro.blinkingread.pojo.ResumeLastRead;
import com.priritro.blinkingread.services.NotificationService;
import com.priritro.blinkingread.settings.SettingsActivity;
import com.priritro.blinkingread.tasks.FetchURLContentAsyncTask;
import com.priritro.blinkingread.utils.Constants;
import com.priritro.blinkingread.utils.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

/**
 * The reader screen: shows the text it is given word by word through AFRCore.
 */
public class ReadActivity extends AppCompatActivity implements ProgressListener {

    public AFRCore AFR;
    Context mContext;
    SharedPreferences sharedPrefs;

    boolean isPebbleRunning;
    boolean isWaitingForPebble;
    int lastProgress = 20;
    SeekBar.OnSeekBarChangeListener mSeekBarListener = new ProgressSeekBarListener(this);
    long mStartTime;
    String mSourceURL;
    String mSourceTitle;
    /**
     * chWord holds the text of the last word shown, set in onProgress just before the Chromecast
     * runnable is posted.
     */
    static long mMilis;
    static String chWord;

    /**
     * Where the text came from (Constants.ORIGIN_*) and its ids. Static, so the return from the
     * paged view, a new instance, saves to the same item.
     */
    static int mOrigin;
    static long mItemId = -1;
    static long mParentId = -1;
    static int mNumberOfWords;

    /**
     * Word index from which the next stats batch is counted; onStop moves it to the current index
     * after each save.
     */
    private int mStatsIndex;
    private UrlContentReceiver mUrlContentReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Creates the shared database adapter only once, on the first reader that finds it
        // missing.
        if (DbFactory.db == null) {
            DbFactory.db = new DbAdapter(getApplication());
        }

        AFR = new AFRCore(this, Utils.getAFRCorePreferences(this));
        // Callbacks are set before bindViews and readIntent, so loadPages can call startCallback
        // and wordCallback for the first word.
        AFR.closeCallback = new PebbleFinishCallback(this);
        AFR.paginationCallback = new PaginationLaunchCallback(this);
        AFR.startCallback = new StartTimeCallback(this);
        AFR.speedCallback = new SpeedChangeListener(this);
        AFR.wordCallback = this;
        AFR.bindViews(new ReadViewsBinder(this));

        // Registered before readIntent, which may start the page fetch whose result this receiver
        // loads. From API 33 it is not exported, so only this app's broadcasts reach it.
        mUrlContentReceiver = new UrlContentReceiver(this);
        IntentFilter filter = new IntentFilter(Constants.API_AFR_FETCH_URL_CONTENT_INTERNAL_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mUrlContentReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mUrlContentReceiver, filter);
        }

        readIntent(getIntent());
    }

    /**
     * Loads the text of every action the app starts the reader with.
     */
    private void readIntent(Intent intent) {
        String action = intent.getAction();
        String text = null;
        int start = 0;
        mSourceURL = null;
        mSourceTitle = null;
        // A return from the paged view keeps the static ids, so its progress is saved to the item
        // that was being read; every other action starts clean.
        if (!Constants.RESPONSE_PAGINATION_ACTION.equals(action)) {
            mItemId = -1;
            mParentId = -1;
            mNumberOfWords = 0;
        }

        if (Constants.AFR_ACTION_CLIPBOARD.equals(action)) {
            mOrigin = Constants.ORIGIN_CLIPBOARD;
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                CharSequence clipText = clip.getItemAt(0).coerceToText(this);
                text = clipText == null ? null : clipText.toString();
            }
        } else if (Constants.NOTIFICATION_INTENT_ACTION.equals(action)) {
            ResumeLastRead resume = DbFactory.getResumeLastRead();
            if (resume == null) {
                // With nothing to resume, the reader closes at once after the message.
                Toast.makeText(this, Utils.isPremiumUser(sharedPrefs) ? R.string.error_nothing_to_resume : R.string.error_no_premium, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            mOrigin = resume.getOrigin();
            mParentId = resume.getHeaderId();
            mItemId = resume.getChildId();
            mSourceURL = resume.getSourceURL();
            text = resume.getTextToRead();
            start = resume.getLastReadWordIndex();
            // The count comes from the resumed text itself, as the resume record stores no word
            // count.
            mNumberOfWords = (int) Utils.countWords(text, null);
        } else if (Constants.AFR_ACTION_READ_BOOK_CHAPTER.equals(action)) {
            mOrigin = Constants.ORIGIN_BOOK;
            text = BlinkingReadApplication.getTextToReadBuffer();
            mParentId = intent.getLongExtra(Constants.AFR_EXTRA_BOOK_CHAPTER_BOOK_ID, -1);
            mItemId = intent.getLongExtra(Constants.AFR_EXTRA_BOOK_CHAPTER_NUMBER, -1);
            mNumberOfWords = intent.getIntExtra(Constants.AFR_EXTRA_BOOK_CHAPTER_NUMBER_OF_WORDS, 0);
            start = intent.getIntExtra(Constants.AFR_EXTRA_BOOK_CHAPTER_LAST_READ_WORD, 0);
        } else if (Constants.AFR_ACTION_READ_FEED_ITEM.equals(action)) {
            mOrigin = Constants.ORIGIN_FEED_ITEM;
            text = BlinkingReadApplication.getTextToReadBuffer();
            mParentId = intent.getLongExtra(Constants.AFR_EXTRA_FEED_ITEM_FEED_ID, -1);
            mItemId = intent.getLongExtra(Constants.AFR_EXTRA_FEED_ITEM_NUMBER, -1);
            mNumberOfWords = intent.getIntExtra(Constants.AFR_EXTRA_FEED_ITEM_NUMBER_OF_WORDS, 0);
            start = intent.getIntExtra(Constants.AFR_EXTRA_FEED_ITEM_LAST_READ_WORD, 0);
        } else if (Constants.AFR_ACTION_READ_THIRD_PARTY_ITEM.equals(action)) {
            mOrigin = Constants.ORIGIN_THIRD_PARTY_ITEM;
            text = intent.getStringExtra(Constants.AFR_EXTRA_THIRD_PARTY_ITEM_CONTENT);
            mItemId = intent.getLongExtra(Constants.AFR_EXTRA_THIRD_PARTY_ITEM_ID, -1);
            mNumberOfWords = intent.getIntExtra(Constants.AFR_EXTRA_THIRD_PARTY_ITEM_NUMBER_OF_WORDS, 0);
            start = intent.getIntExtra(Constants.AFR_EXTRA_THIRD_PARTY_ITEM_LAST_READ_WORD, 0);
        } else if (Constants.AFR_ACTION_READ_READING_LIST_ITEM.equals(action)) {
            mOrigin = Constants.ORIGIN_READING_LIST;
            text = BlinkingReadApplication.getTextToReadBuffer();
            mItemId = intent.getLongExtra(Constants.AFR_EXTRA_READING_LIST_ITEM_ID, -1);
            mNumberOfWords = intent.getIntExtra(Constants.AFR_EXTRA_READING_LIST_ITEM_NUMBER_OF_WORDS, 0);
            start = intent.getIntExtra(Constants.AFR_EXTRA_READING_LIST_ITEM_LAST_READ_WORD, 0);
        } else if (Constants.RESPONSE_PAGINATION_ACTION.equals(action)) {
            // mStatsIndex starts at the chosen word, so words skipped over in the paged view are
            // not counted as read.
            start = intent.getIntExtra(Constants.PAGINATION_SELECTED_WORD_INDEX_EXTRA, 0);
            mStatsIndex = start;
            // The pages kept by the application are reused as they are, and reading stays paused
            // with the menu open.
            AFR.loadPages(AFRApplication.getWords(), start, false);
            return;
        } else if (Constants.API_AFR_INIT_TEXT_FLOW_INTERNAL_ACTION.equals(action)) {
            mOrigin = Constants.ORIGIN_API;
            text = intent.getStringExtra(Constants.API_AFR_INIT_TEXT_FLOW_TEXT_EXTRA);
        } else if (Constants.AFR_ACTION_DO_TEST.equals(action) || Constants.AFR_ACTION_DO_TEST_EGG.equals(action)) {
            mOrigin = Constants.ORIGIN_TEST;
            text = intent.getStringExtra(Constants.AFR_EXTRA_DO_TEST);
        } else if (Intent.ACTION_SEND.equals(action)) {
            mOrigin = Constants.ORIGIN_SHARE;
            text = intent.getStringExtra(Intent.EXTRA_TEXT);
            // A shared text that is only a web address is fetched instead of read. The menu is
            // hidden and the loading dots run until the page's text arrives.
            if (text != null && URLUtil.isNetworkUrl(text.trim())) {
                // The page is fetched; UrlContentReceiver loads its text.
                AFR.floatingActionMenu.setVisibility(View.INVISIBLE);
                AFR.waitForUrl();
                new FetchURLContentAsyncTask(this, text.trim(), Constants.CALL_READ_ACTIVITY).execute(new Void[1]);
                return;
            }
        }

        // An unknown action or a missing extra gives an empty text. loadText then builds no pages,
        // and loadPages clears the views instead of leaving stale words.
        if (text == null) {
            text = "";
        }
        mStatsIndex = start;
        // Every load here passes play as false, so the reader opens paused with the action menu
        // expanded. A start past the end is clamped by loadPages to the last word.
        AFR.loadText(text, start, false);
    }

    /**
     * Stores clipboard, shared and API texts in the reading list; their progress is saved there.
     */
    void addNewReadingListItem() {
        // Only texts with no stored item of their own are added; all other origins already have a
        // place to save progress.
        if (mOrigin != Constants.ORIGIN_CLIPBOARD && mOrigin != Constants.ORIGIN_SHARE
                && mOrigin != Constants.ORIGIN_API) {
            return;
        }
        String text = TextBuilder.buildText(AFR.pages).trim();
        if (text.isEmpty()) {
            return;
        }
        String title = mSourceTitle;
        if (title == null || title.isEmpty()) {
            // Without a source title, the text's first 40 characters serve as the title: a
            // 100-character text gets 40 characters plus "...", 43 in all.
            title = text.length() > 40 ? text.substring(0, 40) + "..." : text;
        }
        long id = DbFactory.insertNewReadingListItem(title, mSourceURL);
        if (id >= 0) {
            // On a successful insert the origin switches to the reading list, so onStop saves
            // progress under the new item.
            DbFactory.updateReadingListItemContent(id, text, AFR.pageCount);
            mOrigin = Constants.ORIGIN_READING_LIST;
            mItemId = id;
            mNumberOfWords = AFR.pageCount;
        }
    }

    /**
     * Called by the engine for every word shown; in Chromecast mode the word is sent there.
     */
    @Override
    public void onProgress(int currentPosition) {
        if (AFR.preferences.getPebbleMode() == Constants.CHROMECAST_MODE_ID) {
            // currentPosition is the index of the next page, so the word on screen is at
            // currentPosition - 1. After the first word is shown, for example, currentPosition is
            // 1 and page 0 is sent.
            chWord = AFR.pages.get(currentPosition - 1).getText();
            AFR.handler.post(new ChromeCastWordRunnable(this));
        }
    }

    @Subscribe
    public void onOpenSettings(OpenSettingsEvent event) {
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra(Constants.AFR_OPEN_FROM_READ_ACT, true);
        // currentIndex is the next word to show, one past the word on screen.
        intent.putExtra(Constants.AFR_LAST_READ_WORD_INDEX, AFR.currentIndex);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while visible and unregistered in onPause, so settings events reach the
        // reader only in the foreground.
        BlinkingReadApplication.getApplication().getEventBus().register(this);
        // Settings may have changed while the reader was hidden.
        AFR.preferences = Utils.getAFRCorePreferences(this);
        // refreshDisplay recomputes the delay from the new wpm, for example 60000 / 300 = 200 ms,
        // and resets the delays of every loaded page.
        AFR.refreshDisplay();
        AFR.applyTheme();
        // The font of the settings: a file of assets/fonts/ with homeless fonts, else a family of
        // the premium font list (default, monospace, sans serif, serif).
        Typeface font = new Typeface[]{Typeface.DEFAULT, Typeface.MONOSPACE, Typeface.SANS_SERIF, Typeface.SERIF}[sharedPrefs.getInt("selected_font", 0)];
        // When homeless fonts are on, the asset file named in settings replaces the family chosen
        // by selected_font.
        if (sharedPrefs.getBoolean("enable_homeless_fonts", false)) {
            font = Typeface.createFromAsset(getAssets(), "fonts/" + sharedPrefs.getString("homeless_fonts_list", ""));
        }
        AFR.textViewI.setTypeface(font);
        AFR.textView.setTypeface(font);
        AFR.textViewD.setTypeface(font);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BlinkingReadApplication.getApplication().getEventBus().unregister(this);
    }

    /**
     * Saves where reading got to for the text's origin, the resume point and the stats, tells the
     * lists, and starts the resume notification.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // While a page is still being fetched there is no text to save, so nothing is stored.
        if (AFR.waitingForUrl) {
            return;
        }
        AFR.player.pause();
        // currentIndex counts the words shown so far, so it is saved as the number of read words.
        int read = AFR.currentIndex;
        Bus bus = BlinkingReadApplication.getApplication().getEventBus();
        switch (mOrigin) {
            case Constants.ORIGIN_READING_LIST:
                DbFactory.updateReadingListItemReadWords(mItemId, read);
                bus.post(new StopReadingReadingListItemEvent());
                break;
            case Constants.ORIGIN_FEED_ITEM:
                DbFactory.updateFeedItemReadWords(mParentId, mItemId, read, mNumberOfWords);
                bus.post(new StopReadingFeedItemEvent());
                break;
            case Constants.ORIGIN_THIRD_PARTY_ITEM:
                DbFactory.updateThirdPartyItemReadWords(read, mItemId, mNumberOfWords);
                bus.post(new StopReadingItemEvent());
                break;
            case Constants.ORIGIN_BOOK:
                Realm realm = Realm.getInstance(BlinkingReadApplication.getRealmConfiguration(this));
                BookChapterPojoRealm chapter = realm.where(BookChapterPojoRealm.class).equalTo("key", mItemId).findFirst();
                if (chapter != null) {
                    // The chapter is changed inside a Realm transaction, and the instance is
                    // closed whether or not the chapter was found.
                    realm.beginTransaction();
                    chapter.setNumberOfReadWords(read);
                    realm.commitTransaction();
                }
                realm.close();
                bus.post(new StopReadingBookChapterEvent());
                break;
            default:
                break;
        }

        // The resume point is saved for every origin, including ones the switch above skips.
        DbFactory.saveNewResumeLastRead(read, TextBuilder.buildText(AFR.pages).trim(), mSourceURL, mOrigin, mParentId, mItemId);

        // Clamped at 0 so rewinding never lowers the total. For example, with mStatsIndex 100 and
        // read 250, 150 words are added.
        int words = Math.max(0, read - mStatsIndex);
        mStatsIndex = read;
        // With no start time recorded the lapse counts as 0. The clock is then restarted, so the
        // next stop measures only from here.
        long lapse = mStartTime > 0 ? SystemClock.uptimeMillis() - mStartTime : 0;
        mStartTime = SystemClock.uptimeMillis();
        sharedPrefs.edit()
                .putInt("read_words", sharedPrefs.getInt("read_words", 0) + words)
                .putLong("lapse_time", sharedPrefs.getLong("lapse_time", 0) + lapse)
                .apply();

        startService(new Intent(this, NotificationService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AFR.player.pause();
        // loadingHandler is this same handler, so this also drops the loading dots, the ticker and
        // any Chromecast word still posted.
        AFR.handler.removeCallbacksAndMessages(null);
        // Pairs with the registration in onCreate.
        unregisterReceiver(mUrlContentReceiver);
    }
}
