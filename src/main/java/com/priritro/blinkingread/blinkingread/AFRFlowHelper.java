/*
 * Builds the intents that open ReadActivity for three kinds of content. Each kind has its own
 * action and extras for the source id, the word count and the last read word. Book chapters and
 * feed items pass their text through the static buffer in BlinkingReadApplication, while
 * third-party items carry the text inside the intent. Callers start the returned intent
 * themselves.
 */
package com.priritro.blinkingread.blinkingread;

import android.content.Context;
import android.content.Intent;

import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.database.DbFactory;
import com.priritro.blinkingread.pojo.BookChapterPojoRealm;
import com.priritro.blinkingread.pojo.RssItemPojo;
import com.priritro.blinkingread.pojo.ThirdPartyItemPojo;

public class AFRFlowHelper {

    private static final String TAG = AFRFlowHelper.class.getSimpleName();

    /**
     * Builds the Intent that starts the AFR reading flow for a book chapter
     */
    public static Intent callToAFRFlowForBookChapter(BookChapterPojoRealm chapterToRead, int lastReadWord, Context context) {

        Intent i = new Intent(context, ReadActivity.class);
        i.setAction("AFR_ACTION_READ_BOOK_CHAPTER");
        // The buffer is set as a side effect of building the intent. Building another flow intent
        // before this one is started replaces the text.
        BlinkingReadApplication.setTextToReadBuffer(chapterToRead.getContent());
        i.putExtra("AFR_EXTRA_BOOK_CHAPTER_BOOK_ID", chapterToRead.getBookId());
        i.putExtra("AFR_EXTRA_BOOK_CHAPTER_NUMBER", chapterToRead.getKey());
        i.putExtra("AFR_EXTRA_BOOK_CHAPTER_NUMBER_OF_WORDS", chapterToRead.getNumberOfWords());
        i.putExtra("AFR_EXTRA_BOOK_CHAPTER_LAST_READ_WORD", lastReadWord);

        return i;
    }

    public static Intent callToAFRFlowForRSS(RssItemPojo feedItem, int lastReadWord, Context context) {

        // The content is loaded by feed id and item id before the intent is created, and then
        // placed in the shared buffer.
        String content = DbFactory.getFeedItemContent(feedItem.getFeedId(), feedItem.getId());

        Intent i = new Intent(context, ReadActivity.class);
        i.setAction("AFR_ACTION_READ_FEED_ITEM");
        i.putExtra("AFR_EXTRA_FEED_ITEM_FEED_ID", feedItem.getFeedId());
        i.putExtra("AFR_EXTRA_FEED_ITEM_NUMBER", feedItem.getId());
        i.putExtra("AFR_EXTRA_FEED_ITEM_NUMBER_OF_WORDS", feedItem.getNumberOfWords());
        i.putExtra("AFR_EXTRA_FEED_ITEM_LAST_READ_WORD", lastReadWord);
        BlinkingReadApplication.setTextToReadBuffer(content);

        return i;
    }

    public static Intent callToAFRFlowForThirdPartyItem(ThirdPartyItemPojo item, int lastReadWord, Context context) {

        String content = DbFactory.getThirdPartyItemContent(item.mId);

        // When the stored content is empty this returns null instead of an intent, so callers must
        // check before starting it.
        if (content.isEmpty())
            return null;

        Intent i = new Intent(context, ReadActivity.class);
        i.setAction("AFR_ACTION_READ_THIRD_PARTY_ITEM");
        // Only this flow puts the text itself in the extras; the shared buffer is left unchanged.
        i.putExtra("AFR_EXTRA_THIRD_PARTY_ITEM_CONTENT", content);
        i.putExtra("AFR_EXTRA_THIRD_PARTY_ITEM_ID", item.mId);
        i.putExtra("AFR_EXTRA_THIRD_PARTY_ITEM_NUMBER_OF_WORDS", item.mNumberOfWords);
        i.putExtra("AFR_EXTRA_THIRD_PARTY_ITEM_LAST_READ_WORD", lastReadWord);

        return i;
    }


}
