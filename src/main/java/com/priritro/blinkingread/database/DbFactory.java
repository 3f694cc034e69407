package com.priritro.blinkingread.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;

import com.priritro.blinkingread.pojo.ReadingListItemPojo;
import com.priritro.blinkingread.pojo.ResumeLastRead;
import com.priritro.blinkingread.pojo.RssFeedPojo;
import com.priritro.blinkingread.pojo.RssItemPojo;
import com.priritro.blinkingread.pojo.ThirdPartyItemPojo;
import com.priritro.blinkingread.utils.Utils;

import java.util.ArrayList;

/**
 * Static helpers around {@link DbAdapter}
 */
public class DbFactory {
    private static final String TAG = "DbFactory";

    public static DbAdapter db;

    /**
     * Add / insert new third party item
     *
     * @param service                    ID of 3rd party service
     * @param title                      Title of article / item
     * @param source                     Source (URL) of article / item
     * @param pocketItemId               Pocket Item ID
     * @param pocketResolvedItemId       Pocket RESOLVED Item ID
     * @param numberOfWords              Number of words count
     * @return Whether or not succeeded
     */
    public static boolean addNewThirdPartyItem(Integer service, String title, String source, String pocketItemId, String pocketResolvedItemId, int numberOfWords) {
        ContentValues newPocketValues = new ContentValues();
        newPocketValues.put("service", service); // service
        newPocketValues.put("title", title); // Title
        newPocketValues.put("source", source); // Source
        newPocketValues.put("POCKET_ITEM_ID_FIX", pocketItemId);
        newPocketValues.put("POCKET_ITEM_RESOLVED_ID_FIX", pocketResolvedItemId);
        newPocketValues.put("is_read", 0); // is_read
        newPocketValues.put("number_of_words", numberOfWords); // number of words
        newPocketValues.put("number_of_read_words", 0); // number of read words
        newPocketValues.put("date_added", Utils.getDateTime()); // Date added

        long newInsertionRowId = db.addNewThirdPartyItem(newPocketValues);
        if (newInsertionRowId < 0) {
            return false;
        } else {
            return true;
        }
    }

    public static int clearResumeLastRead(Context context) {
        if (db == null) {
            db = new DbAdapter(context);
        }
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(db.getContext());
        if (sharedPref.getBoolean("is_premium_user", false)) {
            db.deleteResumeLastRead(null, null);
            return db.deleteResumeLastReadRelation(null, null);
        }
        return 0;
    }

    /**
     * Deletes ALL items in Feed Library
     *
     * @return Number of rows affected
     */
    public static int deleteAllFeedLibrary() {
        return db.deleteAllFeedLibrary();
    }

    /**
     * Deletes ALL items in Reading List
     *
     * @return number of rows affected
     */
    public static int deleteAllReadingList() {
        return db.deleteAllReadingList();
    }

    /**
     * Deletes ALL Third Party
     *
     * @return number of rows affected
     */
    public static int deleteAllThirdParty() {
        return db.deleteAllThirdParty();
    }

    public static int deleteFeed(long feedId) {
        return db.deleteFeed(feedId);
    }

    /**
     * Deletes by Item ID
     *
     * @param pocketItemId
     * @return Number of rows affected
     */
    public static int deleteThirdPartyItem(String pocketItemId) {
        return db.deleteThirdPartyItem(pocketItemId);
    }

    /**
     * Gets all Feed Items from a Feed
     *
     * @param feedId Feed ID
     */
    public static ArrayList<RssItemPojo> getAllFeedItemsFromFeed(long feedId) {
        ArrayList<RssItemPojo> allFeedItemsFromFeed = null;
        Cursor allFeedItemsFromFeedCursor = db.getAllFeedItemsFromFeedCursor(feedId);
        if (allFeedItemsFromFeedCursor != null) {
            if (allFeedItemsFromFeedCursor.getCount() > 0) {
                allFeedItemsFromFeed = db.getAllFeedItemsFromFeedFromCursor(allFeedItemsFromFeedCursor);
            }
            allFeedItemsFromFeedCursor.close();
        } else {
            Log.e(TAG, "CAN'T GET Feed Items for Feed CURSOR");
        }
        return allFeedItemsFromFeed;
    }

    /**
     * Gets all Feeds
     */
    public static ArrayList<RssFeedPojo> getAllFeeds() {
        ArrayList<RssFeedPojo> allFeeds = null;
        Cursor allFeedsCursor = db.getAllFeedsCursor();
        if (allFeedsCursor != null) {
            if (allFeedsCursor.getCount() > 0) {
                allFeeds = db.getAllFeedsFromCursor(allFeedsCursor);
            }
            allFeedsCursor.close();
        } else {
            Log.e(TAG, ".getAllFeeds() -> CAN'T GET FEEDS CURSOR");
        }
        return allFeeds;
    }

    /**
     * Fetches all Partial Read Feed Items
     *
     * @return ArrayList with all Partial Read Feed Items
     */
    public static ArrayList<RssItemPojo> getAllPartialReadFeedItems() {
        ArrayList<RssItemPojo> partiaReadFeedItems = null;
        Cursor allPartialReadFeedItemscursor = db.getAllPartialReadFeedItemsCursor();
        if (allPartialReadFeedItemscursor != null) {
            if (allPartialReadFeedItemscursor.getCount() > 0) {
                partiaReadFeedItems = db.getAllFeedItemsFromFeedFromCursor(allPartialReadFeedItemscursor);
            }
            allPartialReadFeedItemscursor.close();
        } else {
            Log.e(TAG, "CAN'T GET PARTIAL READ CHAPTER CURSOR");
        }
        return partiaReadFeedItems;
    }

    /**
     * Fetches all Partial Read Third Party Items
     *
     * @return ArrayList with all Partial Read Third Party Items
     */
    public static ArrayList<ThirdPartyItemPojo> getAllPartialReadThirdPartyItems() {
        ArrayList<ThirdPartyItemPojo> partialReadThirdPartyItems = null;
        Cursor allPartialReadThirdPartyCursor = db.getAllPartialReadThirdPartyItemsCursor();
        if (allPartialReadThirdPartyCursor != null) {
            if (allPartialReadThirdPartyCursor.getCount() > 0) {
                partialReadThirdPartyItems = db.getAllThirdPartyListItemsFromCursor(allPartialReadThirdPartyCursor);
            }
            allPartialReadThirdPartyCursor.close();
        } else {
            Log.e(TAG, "CAN'T GET PARTIAL READ CHAPTER CURSOR");
        }
        return partialReadThirdPartyItems;
    }


    /**
     * Fetches all Reading List Items
     *
     * @return List with all Reading List Items
     */
    public static ArrayList<ReadingListItemPojo> getAllReadingListItems() {
        ArrayList<ReadingListItemPojo> allReadingListItems = null;
        Cursor allReadingListCursor = db.getAllReadingListItemsCursor();
        if (allReadingListCursor != null) {
            if (allReadingListCursor.getCount() > 0) {
                allReadingListItems = db.getAllReadingListItemsFromCursor(allReadingListCursor);
            }
            allReadingListCursor.close();
        } else {
            Log.e(TAG, ".getAllReadingListItems() -> CAN'T GET READING LIST CURSOR");
        }
        return allReadingListItems;
    }

    /**
     * Fetches all Third Party Items
     *
     * @return List with all Third Party Items
     */
    public static ArrayList<ThirdPartyItemPojo> getAllThirdPartyListItems() {
        ArrayList<ThirdPartyItemPojo> allThirdParty = null;
        Cursor allThirdPartyCursor = db.getAllThirdPartyListItemsCursor();
        if (allThirdPartyCursor != null) {
            if (allThirdPartyCursor.getCount() > 0) {
                allThirdParty = db.getAllThirdPartyListItemsFromCursor(allThirdPartyCursor);
            }
            allThirdPartyCursor.close();
        } else {
            Log.e(TAG, ".getAllThirdPartyListItems() -> CAN'T GET READING LIST CURSOR");
        }
        return allThirdParty;
    }

    /**
     * Gets total number of Rss Feeds by URL (to avoid duplicated)
     *
     * @return Number of Rss Feeds with same URL
     */
    public static int getCountRssFeedsByURL(String url) {
        return db.getCountRssFeedsByURL(url);
    }

    /**
     * Fetches Feed Item Content
     *
     * @param feedId Feed ID
     * @param itemId ID for Feed Item
     * @return Textual content of the item
     */
    public static String getFeedItemContent(long feedId, long itemId) {
        String content = "";
        Cursor feedItemCursor = db.getFeedItemContentCursor(feedId, itemId);
        if (feedItemCursor != null) {
            if (feedItemCursor.getCount() > 0) {
                content = db.getFeedItemContent(feedItemCursor);
            }
            feedItemCursor.close();
        } else {
            Log.e(TAG, "CAN'T GET FEED ITEM CURSOR");
        }
        return content;
    }

    /**
     * Fetches Reading List Item Content
     *
     * @param itemId ID for Reading List Item
     * @return Textual content of the item
     */
    public static String getReadingListItemContent(long itemId) {
        String content = "";
        Cursor content_cursor = db.getReadingListItemCursor(itemId);
        if (content_cursor != null) {
            if (content_cursor.getCount() > 0) {
                content = db.getReadingListItemContent(content_cursor);
            }
            content_cursor.close();
        } else {
            Log.e(TAG, "CAN'T GET READING CURSOR");
        }
        return content;
    }

    /**
     * Fetches latest resume last read, returns NULL in case doesn't exist or if it's
     * not premium user
     *
     * @return ResumeLastRead instance with current correspondent values
     */
    public static ResumeLastRead getResumeLastRead() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(db.getContext());
        if (sharedPref.getBoolean("is_premium_user", false)) {
            Cursor c = db.getResumeLastReadCursor();
            if (c != null) {
                if (c.getCount() > 0) {
                    ResumeLastRead rlr = db.getResumeLastReadFromCursor(c);
                    c.close();
                    return rlr;
                }
                c.close();
            }
        }
        return null;
    }

    /**
     * Fetches Third Party Item Content
     *
     * @param itemId ID for Third Party Item
     * @return Textual content of the item
     */
    public static String getThirdPartyItemContent(long itemId) {
        String content = "";
        Cursor third_party_cursor = db.getThirdPartyItemCursor(itemId);
        if (third_party_cursor != null) {
            if (third_party_cursor.getCount() > 0) {
                content = db.getThirdPartyItemContent(third_party_cursor);
            }
            third_party_cursor.close();
        } else {
            Log.e(TAG, "CAN'T GET THIRD PARTY CURSOR");
        }
        return content;
    }

    /**
     * Adds new RSS Feed
     *
     * @param feedTitle       Feed Title
     * @param feedLink        Feed Link
     * @param feedDescription Feed Description
     * @param feedLanguage    Feed Language
     * @param feedUrl         Feed URL
     * @return Inserted row ID
     */
    public static long insertNewFeed(String feedTitle, String feedLink, String feedDescription, String feedLanguage, String feedUrl) {
        ContentValues newFeedValues = new ContentValues();
        newFeedValues.put("title", feedTitle); // Feed's title
        newFeedValues.put("link", feedLink); // Feed's link
        // Add http:// prefix when missing
        feedUrl = (feedUrl.indexOf("http://") >= 0 || feedUrl.indexOf("https://") >= 0 ? feedUrl : ("http://" + feedUrl));
        newFeedValues.put("feed_url", feedUrl); // Feed's url
        newFeedValues.put("description", feedDescription); // Feed's description
        newFeedValues.put("language", feedLanguage); // Feed's language
        newFeedValues.put("last_refresh", Utils.getDateTime()); // Feed's last refresh / added

        return db.addNewFeed(newFeedValues);
    }

    /**
     * Add / Insert new Feed Item
     *
     * @param feedId          Feed ID the item belogns to
     * @param title           Title of article / item
     * @param content         Content (TEXT) of article / item
     * @param rssDescription  Description (TEXT), used for word count when content is empty
     * @param source          Source of the Item
     * @param pubDate
     * @return Id Inserted new row's Id
     */
    public static long insertNewFeedItem(long feedId, String title, String content, String rssDescription, String source, String pubDate) {
        if (content == null) {
            // if null save only empty string
            content = "";
        }
        if (rssDescription == null) {
            // if null save empty string
            rssDescription = "";
        }
        // We need to strip all HTML tags to get text content
        content = Html.fromHtml(content.replaceAll("<img.+?>", "")).toString();
        rssDescription = Html.fromHtml(rssDescription.replaceAll("<img.+?>", "")).toString();

        // Count the number of words
        String textToCount = content.length() > 0 ? content : rssDescription;
        long numberOfWords = Utils.countWords(textToCount, null);

        ContentValues newFeedItemValues = new ContentValues();
        newFeedItemValues.put("feed_id", feedId); // Feed ID
        newFeedItemValues.put("title", title); // Item's title
        newFeedItemValues.put("content", content); // Item's content
        newFeedItemValues.put("description", rssDescription); // Item's description
        newFeedItemValues.put("link", source); // Item's source
        newFeedItemValues.put("pub_date", pubDate); // Item's pub date
        newFeedItemValues.put("number_of_words", numberOfWords); // Item's number of words
        newFeedItemValues.put("number_of_read_words", 0); // number of read words
        newFeedItemValues.put("is_read", 0); // Not read yet
        long insertedRowId = db.addNewFeedItem(newFeedItemValues);
        if (insertedRowId == -1) {
            Log.e(TAG, "ERROR ADDING FEED");
        }
        return insertedRowId;
    }

    /**
     * Add / Insert new Reading List Item
     *
     * @param title           Title of article / item
     * @param source          Source (URL) of the item
     * @return Id Inserted new row's Id
     */
    public static long insertNewReadingListItem(String title, String source) {
        ContentValues newReadingListItemValues = new ContentValues();
        newReadingListItemValues.put("title", title); // Item's title
        newReadingListItemValues.put("source", source); // Item's source
        return db.addNewReadingListItem(newReadingListItemValues);
    }

    /**
     * Mark Feed as read
     *
     * @param feedId     Feed id
     * @return Number of Rows affected
     */
    public static int markFeedAsRead(long feedId) {
        int rowsAffected = db.markFeedAsRead(feedId);
        if (rowsAffected <= 0) {
            Log.e(TAG, "ERROR markFeedAsRead");
        }
        return rowsAffected;
    }

    /**
     * Mark Feed Item as read
     *
     * @param feedId     Feed id
     * @param feedItemId Item id
     * @return Number of Rows affected
     */
    public static int markFeedItemAsRead(long feedId, long feedItemId, int numberOfReadWords) {
        int rowsAffected = db.markFeedItemAsRead(feedId, feedItemId, numberOfReadWords);
        if (rowsAffected <= 0) {
            Log.e(TAG, "ERROR markFeedItemAsRead");
        }
        return rowsAffected;
    }

    /**
     * Mark Feed Item as UnRead
     *
     * @param feedId     Feed ID
     * @param feedItemId Item ID
     * @return Number of Rows affected
     */
    public static int markFeedItemAsUnRead(long feedId, long feedItemId) {
        int rowsAffected = db.markFeedItemAsUnRead(feedId, feedItemId);
        if (rowsAffected <= 0) {
            Log.e(TAG, "ERROR markFeedItemAsUnRead");
        }
        return rowsAffected;
    }

    /**
     * Mark Reading List Item as read
     *
     * @param itemId Item ID
     * @return Number of Rows affected
     */
    public static int markReadingListItemAsRead(long itemId, int numberOfReadWords) {
        int rowsAffected = db.markReadingListItemAsRead(itemId, numberOfReadWords);
        if (rowsAffected <= 0) {
            Log.e(TAG, "ERROR markReadingListItemAsRead");
        }
        return rowsAffected;
    }

    /**
     * Mark Reading List Item as UnRead
     *
     * @param itemId Item ID
     * @return Number of Rows affected
     */
    public static int markReadingListItemAsUnRead(long itemId) {
        int rowsAffected = db.markReadingListItemAsUnRead(itemId);
        if (rowsAffected <= 0) {
            Log.e(TAG, "ERROR markReadingListItemAsUnRead");
        }
        return rowsAffected;
    }

    /**
     * Mark Third Party Item as read
     *
     * @param itemId Item ID
     * @return Number of Rows affected
     */
    public static int markThirdPartyItemAsRead(long itemId, int numberOfReadWords) {
        int rowsAffected = db.markThirdPartyItemAsRead(itemId, numberOfReadWords);
        if (rowsAffected <= 0) {
            Log.e(TAG, "ERROR markThirdPartyItemAsRead");
        }
        return rowsAffected;
    }

    /**
     * Mark Third Party List item as unread
     *
     * @param itemId ID for Item (Pocket)
     * @return Number of Rows affected
     */
    public static int markThirdPartyItemAsUnRead(long itemId) {
        int rowsAffected = db.markThirdPartyItemAsUnRead(itemId);
        if (rowsAffected <= 0) {
            Log.e(TAG, "ERROR markThirdPartyItemAsUnRead");
        }
        return rowsAffected;
    }

    /**
     * Creates a new Resume Last Read
     *
     * @param lastSavedWordIndex
     * @param textToRead
     * @param sourceUrl
     * @param origin
     * @param headerId
     * @param childId
     * @return TRUE in case of success FALSE otherwise
     */
    public static boolean saveNewResumeLastRead(int lastSavedWordIndex,
                                                String textToRead, String sourceUrl, int origin,
                                                long headerId, long childId) {
        // Check if it's premium user and therefore save it
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(db.getContext());
        boolean isPremium = sharedPref.getBoolean("is_premium_user", false);
        if (isPremium) {
            // Delete current objects
            db.deleteResumeLastRead(null, null);
            // just in case
            if (lastSavedWordIndex <= 0) {
                lastSavedWordIndex = 0;
            }
            if (textToRead == null) {
                textToRead = "";
            }
            if (sourceUrl == null) {
                sourceUrl = "";
            }
            // New Resume Last Read
            ContentValues lastReadValues = new ContentValues();
            lastReadValues.put("last_word_read_index", lastSavedWordIndex);
            lastReadValues.put("text_to_read", textToRead);
            lastReadValues.put("origin", origin);
            lastReadValues.put("source_url", sourceUrl);
            long resumLastReadInsertedId = db.addResumeLastRead(lastReadValues);
            if (resumLastReadInsertedId == -1) {
                return false;
            } else {
                // Delete current objects
                db.deleteResumeLastReadRelation(null, null);
                lastReadValues.clear();
                lastReadValues.put("last_read_id", resumLastReadInsertedId);
                lastReadValues.put("header_id", headerId);
                lastReadValues.put("child_id", childId);
                long insertedRelationId = db.addResumeLastReadRelation(lastReadValues);
                if (insertedRelationId == -1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Update number of read words
     *
     * @param feedId             Feed ID
     * @param feedItemId         Feed Item id
     * @param numberOfReadWords  Number of words read so far
     * @param totalNumberOfWords Total number of words
     */
    public static void updateFeedItemReadWords(long feedId, long feedItemId, long numberOfReadWords, long totalNumberOfWords) {
        db.updateFeedItemReadWords(totalNumberOfWords, numberOfReadWords, feedId, feedItemId);
    }

    /**
     * Updates the content of the Reading List Item
     *
     * @param itemId       Item ID
     * @param itemContent  Item content to save
     * @param numberOfWords
     * @return Number of rows affected
     */
    public static int updateReadingListItemContent(long itemId, String itemContent, long numberOfWords) {
        ContentValues values = new ContentValues();
        values.put("content", itemContent);
        if (itemContent != null && itemContent.length() > 0) {
            values.put("number_of_words", numberOfWords);
        } else {
            values.put("number_of_words", 0);
        }
        int rowsAffected = db.updateReadingListItemContent(values, itemId);
        if (rowsAffected <= 0) {
            Log.e(TAG, "ERROR updateReadingListItemContent");
        }
        return rowsAffected;
    }

    /**
     * Updates Read Words number
     *
     * @param itemId        Item id
     * @param numberOfReadWords Number of words read
     * @return Number of rows affected
     */
    public static int updateReadingListItemReadWords(long itemId, long numberOfReadWords) {
        int rowsAffected = db.updateReadingListItemReadWords(numberOfReadWords, itemId);
        if (rowsAffected <= 0) {
            Log.e(TAG, "ERROR updateReadingListItemReadWords");
        }
        return rowsAffected;
    }

    /**
     * Updates the content of the third party / pocket item
     *
     * @param itemContent  Item content to save
     * @param pocketItemId Pocket Item ID
     * @return Number of rows affected
     */
    public static int updateThirdPartyItemContent(String itemContent, String pocketItemId) {
        ContentValues values = new ContentValues();
        long numberOfWords = Utils.countWords(itemContent, " ");
        values.put("content", itemContent);
        values.put("number_of_words", numberOfWords);
        int rowsAffected = db.updateThirdPartyContent(values, pocketItemId);
        if (rowsAffected <= 0) {
            Log.e(TAG, "ERROR updateThirdPartyItemContent");
        }
        return rowsAffected;
    }

    /**
     * Updates Read Words number
     *
     * @param numberOfReadWords Number of words read
     * @param itemId            Item ID
     * @param totalNumberOfWords Total number of words
     */
    public static void updateThirdPartyItemReadWords(long numberOfReadWords, long itemId, long totalNumberOfWords) {
        db.updateThirdPartyItemReadWords(totalNumberOfWords, numberOfReadWords, itemId);
    }
}
