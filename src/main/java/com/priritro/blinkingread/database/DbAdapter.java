/*
 * Stores a reading app's material in one SQLite file: reading-list items, RSS feeds and their
 * items, articles from third-party services, and a resume-last-read record with its relation
 * table. The nested DatabaseManager creates the tables on a new file and runs numbered upgrade
 * steps, one of which copies the old book and chapter rows into Realm and then empties those
 * tables. Insert methods first pass the caller's ContentValues through a per-table check that
 * fills in defaults and, for feed items and third-party items, rejects duplicates. Query methods
 * return raw Cursors that a matching from-cursor method turns into POJO lists by column name. Most
 * methods that touch mDb call checkDbState() first, which reopens the connection after close() has
 * nulled it.
 */
package com.priritro.blinkingread.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.BookChapterPojo;
import com.priritro.blinkingread.pojo.BookChapterPojoRealm;
import com.priritro.blinkingread.pojo.BookPojo;
import com.priritro.blinkingread.pojo.BookPojoRealm;
import com.priritro.blinkingread.pojo.ReadingListItemPojo;
import com.priritro.blinkingread.pojo.ResumeLastRead;
import com.priritro.blinkingread.pojo.RssFeedPojo;
import com.priritro.blinkingread.pojo.RssItemPojo;
import com.priritro.blinkingread.pojo.ThirdPartyItemPojo;
import com.priritro.blinkingread.utils.Utils;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

public class DbAdapter {
    /**
     * Used as the log tag here and in DatabaseManager, which reads it through the outer class.
     */
    private static final String TAG = DbAdapter.class.getSimpleName();

    /**
     * Static, so every DbAdapter shares one application context. DatabaseManager's version 3 step
     * reads it to start Realm, so it must be set before the helper first opens the file.
     */
    private static Context mContext;
    /**
     * Static, so one helper is shared by all instances. The constructor, open() and
     * DatabaseManager.open each replace it with a new helper, and close() closes it and sets it to
     * null for every instance at once.
     */
    private static DatabaseManager mDbManager;
    /**
     * Per-instance connection. It is null after close(), and checkDbState() detects that and
     * reopens it.
     */
    private SQLiteDatabase mDb;

    public DbAdapter(Context context){
        // The helper is built from the application object returned by BlinkingReadApplication, not
        // from the context argument.
        mDbManager = new DatabaseManager(BlinkingReadApplication.getApplication());
        // This line must stay before getWritableDatabase below. That call is what runs onCreate or
        // onUpgrade, and the version 3 step hands mContext to Realm.init.
        mContext = context.getApplicationContext();
        // open a usable database connection
        mDb = mDbManager.getWritableDatabase();
    }

    /**
     * Names for the stored resume position. Through BaseColumns, _ID is the "_id" key column that
     * ResumeLastReadRelationColumns.LAST_READ_ID points at.
     */
    public static final class ResumeLastReadColumns implements BaseColumns {
        private ResumeLastReadColumns() {}
        public static final String LAST_WORD_READ_INDEX = "last_word_read_index";
        public static final String TEXT_TO_READ = "text_to_read";
        public static final String SOURCE_URL = "source_url";
        public static final String ORIGIN = "origin";
        public static final String TABLE_NAME = "RESUME_LAST_READ";
    }

    /**
     * Tables of the older book library. The version 3 upgrade step copies their rows into Realm
     * and then deletes them. getAllBooksCursor spells the b._id, b.title and b.author columns
     * directly rather than using these constants.
     */
    public static final class BookColumns implements BaseColumns {
        private BookColumns() {}
        public static final String TITLE = "title";
        public static final String AUTHOR = "author";
        public static final String TABLE_NAME = "BOOK";
    }

    /**
     * BOOK_ID holds the BOOK._id of the chapter's book. The migration looks chapters up by it.
     * BOOK_TITLE is not part of the CHAPTER create statement.
     */
    public static final class BookChapterColumns implements BaseColumns {
        private BookChapterColumns() {}
        public static final String BOOK_TITLE = "BOOK_TITLE";
        public static final String BOOK_ID = "book_id";
        public static final String CHAPTER_NUMBER = "chapter_number";
        public static final String TITLE = "title";
        public static final String CONTENT = "content";
        public static final String NUMBER_OF_WORDS = "number_of_words";
        public static final String NUMBER_OF_READ_WORDS = "number_of_read_words";
        public static final String TABLE_NAME = "CHAPTER";
    }

    /**
     * Reading-list entries are stored in the table named HISTORY_ITEM.
     */
    public static final class ReadingListItemColumns implements BaseColumns {
        private ReadingListItemColumns() {}
        public static final String TITLE = "title";
        public static final String SOURCE = "source";
        public static final String CONTENT = "content";
        public static final String NUMBER_OF_WORDS = "number_of_words";
        public static final String NUMBER_OF_READ_WORDS = "number_of_read_words";
        public static final String TABLE_NAME = "HISTORY_ITEM";
    }

    /**
     * FEED_TITLE is not a stored column. The feed item queries only use it as an alias, either a
     * blank literal or the joined FEED.title.
     */
    public static final class FeedItemColumns implements BaseColumns {
        private FeedItemColumns() {}
        public static final String FEED_ID = "feed_id";
        public static final String FEED_TITLE = "FEED_TITLE";
        public static final String TITLE = "title";
        public static final String CONTENT = "content";
        public static final String DESCRIPTION = "description";
        public static final String PUB_DATE = "pub_date";
        public static final String NUMBER_OF_WORDS = "number_of_words";
        public static final String NUMBER_OF_READ_WORDS = "number_of_read_words";
        public static final String IS_READ = "is_read";
        public static final String LINK = "link";
        public static final String TABLE_NAME = "FEED_ITEM";
    }

    /**
     * FEED_ITEMS and READ_FEED_ITEMS are not stored columns. They are the aliases of the two
     * aggregate values computed by getAllFeedsCursor.
     */
    public static final class FeedColumns implements BaseColumns {
        private FeedColumns() {}
        public static final String TITLE = "title";
        public static final String LAST_REFRESH = "last_refresh";
        public static final String LINK = "link";
        public static final String LANGUAGE = "language";
        public static final String FEED_URL = "feed_url";
        public static final String DESCRIPTION = "description";
        public static final String FEED_ITEMS = "feed_items";
        public static final String READ_FEED_ITEMS = "read_feed_items";
        public static final String TABLE_NAME = "FEED";
    }

    /**
     * Each row ties a RESUME_LAST_READ _id (LAST_READ_ID) to a header id and a child id.
     * getResumeLastReadCursor joins the two tables on it.
     */
    public static final class ResumeLastReadRelationColumns implements BaseColumns {
        private ResumeLastReadRelationColumns() {}
        public static final String LAST_READ_ID = "last_read_id";
        public static final String HEADER_ID = "header_id";
        public static final String CHILD_ID = "child_id";
        public static final String TABLE_NAME = "RESUME_LAST_READ_RELATION";
    }

    /**
     * POCKET_ITEM_ID and POCKET_ITEM_RESOLVED_ID are INTEGER columns of the create statement. The
     * two _FIX columns are TEXT columns added by alter_THIRD_PARTY_ITEM_to_fix_Pocket. Every
     * lookup, duplicate check and query in this class uses the _FIX pair.
     */
    public static final class ThirdPartyItemColumns implements BaseColumns {
        private ThirdPartyItemColumns() {}
        public static final String TITLE = "title";
        public static final String CONTENT = "content";
        public static final String SOURCE = "source";
        public static final String POCKET_ITEM_ID = "POCKET_ITEM_ID";
        public static final String POCKET_ITEM_ID_FIX = "POCKET_ITEM_ID_FIX";
        public static final String POCKET_ITEM_RESOLVED_ID = "POCKET_ITEM_RESOLVED_ID";
        public static final String POCKET_ITEM_RESOLVED_ID_FIX = "POCKET_ITEM_RESOLVED_ID_FIX";
        public static final String SERVICE = "service";
        public static final String DATE_ADDED = "date_added";
        public static final String IS_READ = "is_read";
        public static final String NUMBER_OF_WORDS = "number_of_words";
        public static final String NUMBER_OF_READ_WORDS = "number_of_read_words";
        public static final String TABLE_NAME = "THIRD_PARTY_ITEM";
    }

    // execSQL() does not return any data (when executing CREATE TABLE, for example).
    // rawQuery() returns a Cursor over the result set.
    public static class DatabaseManager extends SQLiteOpenHelper {
        /**
         * Name and schema version handed to SQLiteOpenHelper. When the stored version is lower
         * than DATABASE_VERSION, the next getWritableDatabase calls onUpgrade with both numbers.
         */
        private static final String DATABASE_NAME = "afr.db";
        /**
         * At 3, ordinary opens run steps up to case 3. Case 4 is reached only through forceUpgrade
         * with a newVersion of 4 or more.
         */
        private static final int DATABASE_VERSION = 3;

        /**
         * This statement has no IF NOT EXISTS, so running it where the table already exists
         * throws. That is why each upgrade step that runs it issues a DROP TABLE IF EXISTS first.
         */
        private static final String DATABASE_CREATE_TABLE_RESUME_LAST_READ =
                "CREATE TABLE " + ResumeLastReadColumns.TABLE_NAME + "( "+ ResumeLastReadColumns._ID + " INTEGER PRIMARY KEY, " +

                        ResumeLastReadColumns.LAST_WORD_READ_INDEX + " INTEGER, " +
                        ResumeLastReadColumns.TEXT_TO_READ + " TEXT, " +
                        ResumeLastReadColumns.ORIGIN + " INTEGER, "+
                        ResumeLastReadColumns.SOURCE_URL +" TEXT); ";

        /**
         * IF NOT EXISTS lets the upgrade steps run this again on a file that already has the
         * table, with no error and no change.
         */
        private static final String DATABASE_CREATE_TABLE_BOOK =
                "CREATE TABLE IF NOT EXISTS " + BookColumns.TABLE_NAME + "( "+ BookColumns._ID + " INTEGER PRIMARY KEY, " +

                        BookColumns.TITLE + " TEXT, " +
                        BookColumns.AUTHOR + " TEXT); ";

        /**
         * No foreign key is declared, so nothing cascades. deleteOldBookLibrary removes chapter
         * rows itself before it removes books.
         */
        private static final String DATABASE_CREATE_TABLE_BOOK_CHAPTER =
                "CREATE TABLE IF NOT EXISTS " + BookChapterColumns.TABLE_NAME + "( "+ BookChapterColumns._ID + " INTEGER PRIMARY KEY, " +

                        BookChapterColumns.BOOK_ID + " INTEGER, " +
                        BookChapterColumns.CHAPTER_NUMBER + " INTEGER, " +
                        BookChapterColumns.TITLE + " TEXT, "+
                        BookChapterColumns.CONTENT + " TEXT, "+
                        BookChapterColumns.NUMBER_OF_WORDS + " INTEGER, "+
                        BookChapterColumns.NUMBER_OF_READ_WORDS + " INTEGER);";

        /**
         * SOURCE is declared INTEGER, yet checkReadingListItemBeforeAdd writes a text default into
         * it. SQLite's column affinity keeps text that does not look numeric as text.
         */
        private static final String DATABASE_CREATE_TABLE_HISTORY_ITEM =
                "CREATE TABLE IF NOT EXISTS " + ReadingListItemColumns.TABLE_NAME + "( "+ ReadingListItemColumns._ID + " INTEGER PRIMARY KEY, " +

                        ReadingListItemColumns.TITLE + " TEXT, " +
                        ReadingListItemColumns.SOURCE + " INTEGER, " +
                        ReadingListItemColumns.CONTENT + " TEXT, "+
                        ReadingListItemColumns.NUMBER_OF_WORDS + " INTEGER, "+
                        ReadingListItemColumns.NUMBER_OF_READ_WORDS + " INTEGER);";

        /**
         * Items refer to a feed by its _id through FEED_ITEM.feed_id. deleteFeed and
         * deleteAllFeedLibrary remove the items first.
         */
        private static final String DATABASE_CREATE_TABLE_FEED =
                "CREATE TABLE IF NOT EXISTS " + FeedColumns.TABLE_NAME + "( "+ FeedColumns._ID + " INTEGER PRIMARY KEY, " +

                        FeedColumns.TITLE + " TEXT, " +
                        FeedColumns.LAST_REFRESH + " TEXT, " +
                        FeedColumns.LINK + " TEXT, "+
                        FeedColumns.LANGUAGE + " TEXT, "+
                        FeedColumns.FEED_URL + " TEXT, "+
                        FeedColumns.DESCRIPTION + " TEXT); ";

        /**
         * IS_READ is a 0/1 flag that getAllFeedsCursor sums. NUMBER_OF_READ_WORDS compared with
         * NUMBER_OF_WORDS decides what counts as partly read.
         */
        private static final String DATABASE_CREATE_TABLE_FEED_ITEM =
                "CREATE TABLE IF NOT EXISTS " + FeedItemColumns.TABLE_NAME + "( "+ FeedItemColumns._ID + " INTEGER PRIMARY KEY, " +

                        FeedItemColumns.FEED_ID + " INTEGER, " +
                        FeedItemColumns.TITLE + " TEXT, " +
                        FeedItemColumns.CONTENT + " TEXT, "+
                        FeedItemColumns.DESCRIPTION + " TEXT, "+
                        FeedItemColumns.PUB_DATE + " TEXT, "+
                        FeedItemColumns.NUMBER_OF_WORDS + " INTEGER, "+
                        FeedItemColumns.NUMBER_OF_READ_WORDS + " INTEGER, "+
                        FeedItemColumns.IS_READ + " INTEGER, "+
                        FeedItemColumns.LINK + " TEXT); ";

        /**
         * The two _FIX columns are not in this statement. They come only from the ALTER statements
         * of the version 4 step.
         */
        private static final String DATABASE_CREATE_TABLE_THIRD_PARTY_ITEM =
                "CREATE TABLE IF NOT EXISTS " + ThirdPartyItemColumns.TABLE_NAME + "( "+ ThirdPartyItemColumns._ID + " INTEGER PRIMARY KEY, " +

                        ThirdPartyItemColumns.TITLE + " TEXT, " +
                        ThirdPartyItemColumns.SOURCE + " INTEGER, " +
                        ThirdPartyItemColumns.POCKET_ITEM_ID + " INTEGER, "+
                        ThirdPartyItemColumns.POCKET_ITEM_RESOLVED_ID + " INTEGER, "+
                        ThirdPartyItemColumns.CONTENT + " TEXT, "+
                        ThirdPartyItemColumns.SERVICE + " INTEGER, "+
                        ThirdPartyItemColumns.DATE_ADDED + " TEXT, "+
                        ThirdPartyItemColumns.IS_READ + " INTEGER, "+
                        ThirdPartyItemColumns.NUMBER_OF_WORDS + " INTEGER, "+
                        ThirdPartyItemColumns.NUMBER_OF_READ_WORDS + " INTEGER);";

        /**
         * No key constraint links LAST_READ_ID to RESUME_LAST_READ. Only the inner join in
         * getResumeLastReadCursor relies on it.
         */
        private static final String DATABASE_CREATE_TABLE_RESUME_LAST_READ_RELATION =
                "CREATE TABLE IF NOT EXISTS " + ResumeLastReadRelationColumns.TABLE_NAME + "( "+ ResumeLastReadRelationColumns._ID + " INTEGER PRIMARY KEY, " +

                        ResumeLastReadRelationColumns.LAST_READ_ID + " INTEGER, " +
                        ResumeLastReadRelationColumns.HEADER_ID + " INTEGER, "+
                        ResumeLastReadRelationColumns.CHILD_ID + " INTEGER); ";

        /**
         * Private, so only the enclosing DbAdapter creates helpers, always with the application
         * object as context.
         */
        private DatabaseManager(Context context){
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            // On a new file only the create statements run. None of the numbered upgrade steps
            // run.
            createDatabase(sqLiteDatabase);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            // The loop starts at oldVersion itself, so the step for the stored version runs again
            // before the newer ones. For example, stored 2 and new 3 runs case 2 and then case 3.
            // Versions above 4 fall to default and do nothing.
            for(int i = oldVersion; i <= newVersion; i++){
                // Logs the same whole range on every pass, not the single version being applied.
                Log.d(TAG, TAG + ".onUpgrade() from v-" + oldVersion +" to v-" + newVersion);
                // When reached from getWritableDatabase, SQLiteOpenHelper runs onUpgrade inside
                // its own transaction. An exception from any SQL step undoes all of them and keeps
                // the old stored version.
                execDBUpgradeForVersion(sqLiteDatabase, i);
            }
        }

        /**
         * Runs the work tied to one version number. Because onUpgrade repeats the stored version's
         * step, each case is written to tolerate running against tables it already built.
         */
        private void execDBUpgradeForVersion(SQLiteDatabase sqLiteDatabase, int version) {
            switch (version){
                // Drops RESUME_LAST_READ before creating it, so that table always ends up with the
                // current columns. The other tables are created only where they do not exist yet.
                case 1:
                    sqLiteDatabase.execSQL(DATABASE_CREATE_TABLE_BOOK);
                    // create book table
                    sqLiteDatabase.execSQL(DATABASE_CREATE_TABLE_BOOK_CHAPTER);
                    // create books' chapters table
                    sqLiteDatabase.execSQL(DATABASE_CREATE_TABLE_HISTORY_ITEM);
                    // create reading list items table
                    sqLiteDatabase.execSQL(DATABASE_CREATE_TABLE_FEED);
                    // create rss feeds table
                    sqLiteDatabase.execSQL(DATABASE_CREATE_TABLE_FEED_ITEM);
                    // create rss feed items table
                    sqLiteDatabase.execSQL(DATABASE_CREATE_TABLE_THIRD_PARTY_ITEM);
                    // create third party articles table
                    sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + ResumeLastReadColumns.TABLE_NAME);
                    // The drop just above removes the table together with its rows, so an upgrade
                    // from version 1 starts with no resume record. The relation table is not
                    // dropped, so its existing rows stay.
                    sqLiteDatabase.execSQL(DATABASE_CREATE_TABLE_RESUME_LAST_READ);
                    // recreate resume last read table
                    sqLiteDatabase.execSQL(DATABASE_CREATE_TABLE_RESUME_LAST_READ_RELATION);
                    // create book headers-childs relation table
                    break;
                // Only rebuilds RESUME_LAST_READ when the table cannot be read. Otherwise the step
                // leaves everything as is.
                case 2:
                    try {
                        // rawQuery compiles the SELECT at once, so a missing table throws here and
                        // the catch below rebuilds it. If the table exists, the one-row cursor is
                        // closed unread.
                        sqLiteDatabase.rawQuery("SELECT " + ResumeLastReadColumns._ID + " FROM " +
                                ResumeLastReadColumns.TABLE_NAME +
                                " LIMIT 0,1 ", null).close();
                        // the resume last read table exists
                    } catch(Exception e){
                        // not exists
                        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + ResumeLastReadColumns.TABLE_NAME);
                        // The drop before this guards the create statement, which has no IF NOT
                        // EXISTS, in case a table of that name exists but the probe failed for
                        // another reason.
                        sqLiteDatabase.execSQL(DATABASE_CREATE_TABLE_RESUME_LAST_READ);
                        // create resume last read book table
                    }
                    break;
                // Moves the book library from SQLite to Realm in three phases: read books into
                // memory, write them and their chapters in one Realm transaction, then delete the
                // SQLite rows.
                case 3:
                    // MIGRATE BOOK TO REALM

                    // 1. first step load all book items and chapters from db to memory
                    Cursor bookCursor = getAllBooksCursor(sqLiteDatabase);
                    // Stays null when the cursor is missing or has no rows. The step then ends at
                    // the check below, before touching Realm.
                    ArrayList<BookPojo> books = null;
                    if(bookCursor!=null) {
                        // there are books and chapters tables?
                        if(bookCursor.getCount() > 0) {
                            // there are books in db
                            books = getAllBooksFromCursor(bookCursor);
                        }
                        // Closed once the books are in memory. The same variable is reused for
                        // each book's chapter cursor in the loop below.
                        bookCursor.close();
                    }else{
                        Log.e(TAG, "MIGRATE BOOK TO REALM -> CAN'T GET BOOKS CURSOR");
                    }
                    // A return ends only this step, and onUpgrade's loop goes on with the next
                    // version. For example, a library whose books have no chapters yields no rows
                    // from the inner join, so the old tables are left untouched.
                    if(books == null){
                        return;
                    }

                    // 2. second step save book items and chapters to Realm
                    Realm.init(mContext);
                    // Uses the application's Realm configuration. Every object created until
                    // commitTransaction belongs to this single write transaction.
                    Realm realm = Realm.getInstance(BlinkingReadApplication.getRealmConfiguration(mContext));
                    realm.beginTransaction();
                    // One Realm book for each SQLite book the aggregate query returned, which
                    // means only books that have at least one chapter.
                    for(BookPojo book : books){
                        BookPojoRealm bookPojoRealm = realm.createObject(BookPojoRealm.class);
                        // The Realm key is a System.nanoTime() reading taken for this book. Its
                        // chapters store the same value through setBookId to point back at it.
                        long key = System.nanoTime();
                        bookPojoRealm.setKey(key);
                        bookPojoRealm.setTitle(book.getTitle());
                        bookPojoRealm.setAuthor(book.getAuthor());
                        // Both sums come from getAllBooksFromCursor, which already raised a total
                        // of 0 to 1 and a read count below 0 to 0.
                        bookPojoRealm.setSumReadWords(book.getSum_readWords());
                        bookPojoRealm.setSumWords(book.getSum_Words());
                        // MIGRATE CHAPTERS
                        bookCursor.close();
                        // Chapters are looked up by the book's old SQLite id, while the Realm book
                        // carries the new nanoTime key.
                        bookCursor = getAllChaptersFromBookCursor(book.getId(), sqLiteDatabase);
                        if(bookCursor!=null) {
                            // there are chapters in book
                            if(bookCursor.getCount() > 0) {
                                // there are chapters for selected book
                                // get chapters from cursor into memory
                                ArrayList<BookChapterPojo> chapters = null;
                                // A failure while reading one book's chapters is logged, and that
                                // book is stored without chapters. The loop still continues with
                                // the other books.
                                try {
                                    chapters = getAllChaptersFromCursor(bookCursor);
                                }catch(Exception ex){
                                    Log.e(TAG, "Error getting chapters");
                                }
                                if(chapters != null) {
                                    // Collects the chapter objects, already created in Realm by
                                    // createObject, into the list that becomes the book's
                                    // chapters.
                                    RealmList<BookChapterPojoRealm> realmChapters = new RealmList<>();
                                    for (BookChapterPojo chapter : chapters) {
                                        BookChapterPojoRealm chapterRealm = realm.createObject(BookChapterPojoRealm.class);
                                        // Each chapter takes its own nanoTime reading as its key,
                                        // separate from the book key.
                                        long chapterKey = System.nanoTime();
                                        chapterRealm.setKey(chapterKey);
                                        chapterRealm.setTitle(chapter.getTitle());
                                        // The book title is copied onto every chapter, so a
                                        // chapter can show it without loading its book.
                                        chapterRealm.setBookTitle(book.getTitle());
                                        chapterRealm.setContent(chapter.getContent());
                                        // Links the chapter to the Realm book's key, not to the
                                        // SQLite id that was used to find it.
                                        chapterRealm.setBookId(key);
                                        chapterRealm.setNumberOfReadWords(chapter.getNumberOfReadWords());
                                        chapterRealm.setNumberOfWords(chapter.getNumberOfWords());
                                        chapterRealm.setChapterNumber(chapter.getChapter());
                                        realmChapters.add(chapterRealm);
                                    }
                                    // add chapters to book
                                    bookPojoRealm.setChapters(realmChapters);
                                }
                            }
                            // Closed here for each book. An empty chapter cursor is closed too,
                            // and that book gets no chapter list.
                            bookCursor.close();
                        }else{
                            Log.e(TAG, "MIGRATE BOOK TO REALM -> CAN'T GET CHAPTERS CURSOR");
                        }
                    }

                    // 3. third step commit to Realm and delete the old books
                    realm.commitTransaction();
                    // The Realm write is committed and closed before the SQLite delete below. If
                    // the commit throws, the old SQLite rows are still in place.
                    realm.close();
                    // Empties CHAPTER and BOOK but keeps the tables, so later runs of the IF NOT
                    // EXISTS create statements still find them.
                    deleteOldBookLibrary(sqLiteDatabase);
                    break;
                case 4:
                    // Adds text copies of the two item id columns. The lookups that take a String
                    // id, deleteThirdPartyItem and updateThirdPartyContent, match against these
                    // copies.
                    alter_THIRD_PARTY_ITEM_to_fix_Pocket(sqLiteDatabase);
                    break;
                default:
                    break;
            }
        }

        /**
         * SQLite's ADD COLUMN fails when the column already exists, so this runs at most once per
         * database file. Existing rows get their ids copied into both new columns.
         */
        private void alter_THIRD_PARTY_ITEM_to_fix_Pocket(SQLiteDatabase db){
            db.execSQL("ALTER TABLE " + ThirdPartyItemColumns.TABLE_NAME +
                    " ADD COLUMN " +
                    ThirdPartyItemColumns.POCKET_ITEM_ID_FIX + " TEXT");
            db.execSQL("ALTER TABLE "+ThirdPartyItemColumns.TABLE_NAME+
                    " ADD COLUMN "+
                    ThirdPartyItemColumns.POCKET_ITEM_RESOLVED_ID_FIX+ " TEXT");
            // No WHERE clause, so every existing row is copied. Integer ids land in TEXT columns
            // and are stored as text, for example 12345 as '12345'. Text selection arguments such
            // as "12345" then compare equal.
            db.execSQL("UPDATE " + ThirdPartyItemColumns.TABLE_NAME + " SET " +
                    ThirdPartyItemColumns.POCKET_ITEM_ID_FIX + " = " + ThirdPartyItemColumns.POCKET_ITEM_ID + ", " +
                    ThirdPartyItemColumns.POCKET_ITEM_RESOLVED_ID_FIX + " = " + ThirdPartyItemColumns.POCKET_ITEM_RESOLVED_ID);
        }

        /**
         * Runs only from onCreate, on a file with no tables. The RESUME_LAST_READ statement
         * without IF NOT EXISTS therefore cannot collide here.
         */
        private void createDatabase(SQLiteDatabase sqLiteDatabase){
            sqLiteDatabase.execSQL(DATABASE_CREATE_TABLE_RESUME_LAST_READ);
            // create resume last read book table
            sqLiteDatabase.execSQL(DATABASE_CREATE_TABLE_BOOK);
            // create book table
            sqLiteDatabase.execSQL(DATABASE_CREATE_TABLE_BOOK_CHAPTER);
            // create books' chapters table
            sqLiteDatabase.execSQL(DATABASE_CREATE_TABLE_HISTORY_ITEM);
            // create reading list items table
            sqLiteDatabase.execSQL(DATABASE_CREATE_TABLE_FEED);
            // create rss feeds table
            sqLiteDatabase.execSQL(DATABASE_CREATE_TABLE_FEED_ITEM);
            // create rss feed items table
            sqLiteDatabase.execSQL(DATABASE_CREATE_TABLE_THIRD_PARTY_ITEM);
            // create POCKET, INSTAPAPER, etc articles table
            sqLiteDatabase.execSQL(DATABASE_CREATE_TABLE_RESUME_LAST_READ_RELATION);
            // create book headers-childs relation table
        }

        private void dropDatabase(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + ResumeLastReadColumns.TABLE_NAME);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + BookColumns.TABLE_NAME);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + BookChapterColumns.TABLE_NAME);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + ReadingListItemColumns.TABLE_NAME);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + FeedColumns.TABLE_NAME);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + FeedItemColumns.TABLE_NAME);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + ThirdPartyItemColumns.TABLE_NAME);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + ResumeLastReadRelationColumns.TABLE_NAME);
        }

        // METHODS TO SUPPORT MIGRATE BOOK FEATURE FOR VERSION 3
        private Cursor getAllBooksCursor(SQLiteDatabase database){
            // The helper's own check on the connection passed in. Inside onUpgrade, that
            // connection is the open one being upgraded.
            checkDbState(database);
            // Joins every book to its chapters and sums per book. A book with chapters of 100 and
            // 250 words, of which 100 were read, gives sum_number_of_words 350 and
            // sum_number_of_read_words 100. The inner join leaves out books without chapters.
            String query =
                    "SELECT b._id, b.title, b.author, SUM(c.number_of_words) AS sum_number_of_words,"+
                            " SUM(c.number_of_read_words) AS sum_number_of_read_words"+
                            " FROM "+BookColumns.TABLE_NAME+" b"+
                            " INNER JOIN "+BookChapterColumns.TABLE_NAME +
                            " c ON b._id = c." +BookChapterColumns.BOOK_ID +
                            " GROUP BY  b._id, b.title, b.author";
            // The caller reads the rows and closes the cursor. In case 3 the rows go through
            // getAllBooksFromCursor.
            return database.rawQuery(query, null);
        }
        /**
         * Reads each column by name, so the cursor must carry every column used here.
         * getAllChaptersFromBookCursor selects all of them. Returns an empty list rather than null
         * when there are no rows.
         */
        private ArrayList<BookChapterPojo> getAllChaptersFromCursor(Cursor cursor){
            ArrayList<BookChapterPojo> results = new ArrayList<>();
            // An empty cursor only logs, and the empty list goes back to the caller.
            if(cursor.moveToFirst()){
                BookChapterPojo result;
                do{
                    result = new BookChapterPojo();
                    result.setTitle(cursor.getString(cursor.getColumnIndex(BookChapterColumns.TITLE)));
                    result.setContent(cursor.getString(cursor.getColumnIndex(BookChapterColumns.CONTENT)));
                    result.setChapter(cursor.getInt(cursor.getColumnIndex(BookChapterColumns.CHAPTER_NUMBER)));
                    result.setNumberOfReadWords(cursor.getInt(cursor.getColumnIndex(BookChapterColumns.NUMBER_OF_READ_WORDS)));
                    result.setNumberOfWords(cursor.getInt(cursor.getColumnIndex(BookChapterColumns.NUMBER_OF_WORDS)));
                    result.setBookId(cursor.getInt(cursor.getColumnIndex(BookChapterColumns.BOOK_ID)));
                    results.add(result);
                }while(cursor.moveToNext());
            }else{
                Log.e(TAG, "Can't move to first position of Chapters cursor");
            }
            return results;
        }

        private Cursor getAllChaptersFromBookCursor(long bookId, SQLiteDatabase database){
            // Same connection check as getAllBooksCursor. Within onUpgrade the database is already
            // open.
            checkDbState(database);
            // bookId is a long and is written into the SQL as a number, so no argument binding is
            // used.
            String query = "SELECT " +
                    BookChapterColumns.BOOK_ID + ", " +
                    BookChapterColumns.CHAPTER_NUMBER + ", " +
                    BookChapterColumns.TITLE + ", "+
                    BookChapterColumns.CONTENT + ", "+
                    BookChapterColumns.NUMBER_OF_READ_WORDS+ ", "+
                    BookChapterColumns.NUMBER_OF_WORDS+
                    " FROM " + BookChapterColumns.TABLE_NAME +
                    " WHERE " + BookChapterColumns.BOOK_ID +" = "+bookId;
            // Returns rows for a single book. The caller owns the cursor and closes it after
            // mapping it.
            return database.rawQuery(query, null);
        }

        /**
         * Deletes chapters first, then books. " 1 = 1 " matches every row. Only the number of
         * deleted book rows is returned.
         */
        private int deleteOldBookLibrary(SQLiteDatabase db){
            checkDbState(db);
            db.delete(BookChapterColumns.TABLE_NAME, " 1 = 1 ", null);
            return db.delete(BookColumns.TABLE_NAME, " 1 = 1 ", null);
        }

        private boolean isOpen(SQLiteDatabase db){
            // Null-safe, so it can be called on a connection that was never opened.
            return (db!=null && db.isOpen());
        }

        private void checkDbState(SQLiteDatabase db){
            // When the passed connection is null or closed, this calls open(db). The caller still
            // holds the same db reference afterwards.
            if(db == null || !db.isOpen()){
                open(db);
            }
        }

        /**
         * Replaces the outer class's shared mDbManager with a new helper. If db is not open, it
         * opens that helper's database, but it does not return the connection.
         */
        private void open(SQLiteDatabase db) throws SQLiteException {
            mDbManager = new DatabaseManager(BlinkingReadApplication.getApplication());
            if(!isOpen(db)){
                mDbManager.getWritableDatabase();
            }
        }
    }

    /**
     * Fills only keys that are absent. A key present with a null value counts as present and is
     * kept. ORIGIN is never defaulted. For example, values holding only ORIGIN get index 0, the
     * error_nothing_to_resume string and an empty source URL.
     */
    private void checkResumeLastReadBeforeAdd(ContentValues values){
        if(!values.containsKey(ResumeLastReadColumns.LAST_WORD_READ_INDEX)){
            values.put(ResumeLastReadColumns.LAST_WORD_READ_INDEX, 0);
        }
        if(!values.containsKey(ResumeLastReadColumns.TEXT_TO_READ)){
            values.put(ResumeLastReadColumns.TEXT_TO_READ, mContext.getResources().getString(R.string.error_nothing_to_resume));
        }
        if(!values.containsKey(ResumeLastReadColumns.SOURCE_URL)){
            values.put(ResumeLastReadColumns.SOURCE_URL, "");
        }
    }

    /**
     * Defaults title and source only. Content and word counts stay as the caller gave them. It
     * returns true in every case, and addNewReadingListItem ignores the result.
     */
    private boolean checkReadingListItemBeforeAdd(ContentValues values){
        if(!values.containsKey(ReadingListItemColumns.TITLE)){
            values.put(ReadingListItemColumns.TITLE, "(no title)");
        }
        if(!values.containsKey(ReadingListItemColumns.SOURCE)){
            values.put(ReadingListItemColumns.SOURCE, "(no source)");
        }
        return true;
    }

    /**
     * Returns false, which blocks the insert, when the resolved id is absent or null, or when a
     * row with that resolved id already exists. Only after passing both checks does it fill in
     * defaults.
     */
    private boolean checkThirdPartyItemBeforeAdd(ContentValues values){
        // DUPLICATED INSERT PREVENTION
        String resolvedId = values.getAsString(ThirdPartyItemColumns.POCKET_ITEM_RESOLVED_ID_FIX);
        if(resolvedId != null) {
            Cursor cursor = getCountOfAllThirdPartyItemsWithResolvedIdCursor(resolvedId);
            // If the count query gives no cursor, no duplicate check is made and the insert goes
            // ahead.
            if (cursor != null) {
                int duplicates = 0;
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        // "cont" is the COUNT(*) alias from
                        // getCountOfAllThirdPartyItemsWithResolvedIdCursor. For example, resolved
                        // id "987" already stored gives 1, and addNewThirdPartyItem returns -1.
                        duplicates = cursor.getInt(cursor.getColumnIndex("cont"));
                    }
                }
                cursor.close();
                if (duplicates > 0) {
                    return false;
                }
            }
        }else{
            return false;
        }

        if(!values.containsKey(ThirdPartyItemColumns.TITLE)){
            values.put(ThirdPartyItemColumns.TITLE, "(no title)");
        }
        if(!values.containsKey(ThirdPartyItemColumns.DATE_ADDED)){
            // DATE_ADDED is the text that the third-party list queries sort on in descending
            // order.
            values.put(ThirdPartyItemColumns.DATE_ADDED, Utils.getDateTime());
        }
        if(!values.containsKey(ThirdPartyItemColumns.CONTENT)){
            values.put(ThirdPartyItemColumns.CONTENT, "");
        }
        return true;
    }

    private boolean checkFeedItemBeforeAdd(ContentValues values){
        // A feed item without FEED_ID is rejected before any default is filled in, and
        // addNewFeedItem then reports -2.
        if(!values.containsKey(FeedItemColumns.FEED_ID)){
            Log.e(TAG, "NO FEED ID");
            return false;
        }
        // checks duplicated
        if(!values.containsKey(FeedItemColumns.LINK)){
            // Without a link, the duplicate check is skipped, so several link-less items in the
            // same feed can all be inserted.
            values.put(FeedItemColumns.LINK, "(no link)");
        }else{
            // Duplicates are matched on the feed id and link together. The same link under a
            // different feed is still inserted.
            Cursor cursor = getAllFeedItemsCountFromFeedAndLinkCursor(values.getAsLong(FeedItemColumns.FEED_ID),
                    values.getAsString(FeedItemColumns.LINK));
            if(cursor!=null){
                int duplicates = 0;
                if(cursor.getCount() > 0){
                    if(cursor.moveToFirst()){
                        duplicates = cursor.getInt(cursor.getColumnIndex("cont"));
                    }
                }
                cursor.close();
                if(duplicates > 0){
                    return false;
                }
            }
        }

        if(!values.containsKey(FeedItemColumns.TITLE)){
            values.put(FeedItemColumns.TITLE, "(no title)");
        }
        if(!values.containsKey(FeedItemColumns.PUB_DATE)){
            // Only filled when the caller gave no PUB_DATE. getAllFeedsCursor orders feeds by this
            // column.
            values.put(FeedItemColumns.PUB_DATE, Utils.getPubDateTime());
        }
        if(!values.containsKey(FeedItemColumns.DESCRIPTION)){
            values.put(FeedItemColumns.DESCRIPTION, "");
        }
        if(!values.containsKey(FeedItemColumns.CONTENT)){
            values.put(FeedItemColumns.CONTENT, "");
        }
        return true;
    }

    /**
     * Fills in defaults only. Nothing here stops a second feed with the same FEED_URL;
     * getCountRssFeedsByURL can count those beforehand.
     */
    private void checkFeedBeforeAdd(ContentValues values){
        if(!values.containsKey(FeedColumns.TITLE)){
            values.put(FeedColumns.TITLE, "(no title)");
        }
        if(!values.containsKey(FeedColumns.LINK)){
            values.put(FeedColumns.LINK, "(no link)");
        }
        if(!values.containsKey(FeedColumns.LAST_REFRESH)){
            values.put(FeedColumns.LAST_REFRESH, Utils.getDateTime());
        }
    }

    /**
     * Public and static so the upgrade helper can call it without an adapter. It expects the two
     * sum aliases that getAllBooksCursor produces.
     */
    public static ArrayList<BookPojo> getAllBooksFromCursor(Cursor cursor){
        ArrayList<BookPojo> results = new ArrayList<>();
        if(cursor.moveToFirst()){
            BookPojo result;
            do{
                result = new BookPojo();
                result.setId(cursor.getInt(cursor.getColumnIndex(BookColumns._ID)));
                result.setTitle(cursor.getString(cursor.getColumnIndex(BookColumns.TITLE)));
                result.setAuthor(cursor.getString(cursor.getColumnIndex(BookColumns.AUTHOR)));
                result.setSum_Words(cursor.getInt(cursor.getColumnIndex("sum_number_of_words")));
                // A total of 0 or less becomes 1. For example, a book whose chapters all store 0
                // words reports 1 word.
                if(result.getSum_Words() <=0){
                    result.setSum_Words(1);
                }
                result.setSum_readWords(cursor.getInt(cursor.getColumnIndex("sum_number_of_read_words")));
                // A negative read count becomes 0. Positive values are kept as read, even above
                // the total.
                if(result.getSum_readWords() <=0){
                    result.setSum_readWords(0);
                }
                // do not put chapters to book
                results.add(result);
            }while(cursor.moveToNext());
        }else{
            Log.e(TAG, "Can't move to first position of Books cursor");
        }
        return results;
    }

    // Inserting returns the row id
    public long addNewFeedItem(ContentValues values){
        // -1 is returned when the insert throws. The row id comes from insertOrThrow.
        long rowId = -1;
        checkDbState();
        // -2 means the check rejected the values. That covers a missing FEED_ID as well as a
        // duplicate link, so callers can tell a rejection apart from the -1 of a failed insert.
        if(!checkFeedItemBeforeAdd(values)){
            return -2; // -2 duplicated
        }
        try{
            // insertOrThrow turns insert errors into exceptions. They are logged below, and the
            // method returns -1.
            rowId = mDb.insertOrThrow(FeedItemColumns.TABLE_NAME, null, values);
        }catch(SQLiteConstraintException ex){
            Log.e(TAG, ex.getMessage());
        }catch(SQLiteException ex){
            Log.e(TAG, ex.getMessage());
        }catch(Exception ex){
            Log.e(TAG, ex.getMessage());
        }
        return rowId;
    }

    public long addNewReadingListItem(ContentValues values){
        long rowId = -1;
        checkDbState();
        // The check only adds defaults. Any failure to insert is reported by the -1 below.
        checkReadingListItemBeforeAdd(values);
        try{
            rowId = mDb.insertOrThrow(ReadingListItemColumns.TABLE_NAME, null, values);
        }catch(SQLiteConstraintException ex){
            Log.e(TAG, ex.getMessage());
        }catch(SQLiteException ex){
            Log.e(TAG, ex.getMessage());
        }catch(Exception ex){
            Log.e(TAG, ex.getMessage());
        }
        return rowId;
    }

    public long addNewThirdPartyItem(ContentValues values){
        long rowId = -1;
        checkDbState();
        // Rejection by the duplicate check and a failed insert both return -1, so callers cannot
        // tell them apart.
        if(!checkThirdPartyItemBeforeAdd(values)){
            return -1;
        }
        try{
            rowId = mDb.insertOrThrow(ThirdPartyItemColumns.TABLE_NAME, null, values);
        }catch(SQLiteConstraintException ex){
            Log.e(TAG, ex.getMessage());
        }catch(SQLiteException ex){
            Log.e(TAG, ex.getMessage());
        }catch(Exception ex){
            Log.e(TAG, ex.getMessage());
        }
        return rowId;
    }

    public long addNewFeed(ContentValues values){
        long rowId = -1;
        checkDbState();
        // No duplicate check. Missing title, link and last-refresh values are defaulted before the
        // insert.
        checkFeedBeforeAdd(values);
        try{
            rowId = mDb.insertOrThrow(FeedColumns.TABLE_NAME, null, values);
        }catch(SQLiteConstraintException ex){
            Log.e(TAG, ex.getMessage());
        }catch(SQLiteException ex){
            Log.e(TAG, ex.getMessage());
        }catch(Exception ex){
            Log.e(TAG, ex.getMessage());
        }
        return rowId;
    }

    public long addResumeLastRead(ContentValues values){
        long rowId = -1;
        checkDbState();
        // Nothing here removes an earlier record. getResumeLastReadFromCursor reads only the first
        // joined row, so older rows stay until deleteResumeLastRead and
        // deleteResumeLastReadRelation remove them.
        checkResumeLastReadBeforeAdd(values);
        try{
            rowId = mDb.insertOrThrow(ResumeLastReadColumns.TABLE_NAME, null, values);
        }catch(SQLiteConstraintException ex){
            Log.e(TAG, ex.getMessage());
        }catch(SQLiteException ex){
            Log.e(TAG, ex.getMessage());
        }catch(Exception ex){
            Log.e(TAG, ex.getMessage());
        }
        return rowId;
    }

    public long addResumeLastReadRelation(ContentValues values){
        long rowId = -1;
        checkDbState();
        try{
            // Inserted as given, with no defaults. The join in getResumeLastReadCursor finds the
            // record only when LAST_READ_ID equals the row id that addResumeLastRead returned.
            rowId = mDb.insertOrThrow(ResumeLastReadRelationColumns.TABLE_NAME, null, values);
        }catch(SQLiteConstraintException ex){
            Log.e(TAG, ex.getMessage());
        }catch(SQLiteException ex){
            Log.e(TAG, ex.getMessage());
        }catch(Exception ex){
            Log.e(TAG, ex.getMessage());
        }
        return rowId;
    }

    public void checkDbState(){
        // Reopens only when the connection is null or closed. An open connection is left
        // untouched.
        if(mDb == null || !mDb.isOpen()){
            open();
        }
    }

    public void close() {
        // Does nothing unless mDb is open. Because mDbManager is static, closing it affects every
        // instance. Any Throwable is swallowed, so close() does not throw. The next call that goes
        // through checkDbState builds a new helper.
        if(isOpen()) try {
            mDb.close();
            mDb = null;
            if(mDbManager!=null){
                mDbManager.close();
                mDbManager = null;
            }
        } catch (Throwable ignore) {}
    }

    public int deleteAllReadingList(){
        checkDbState();
        // " 1 = 1 " matches every row. The count of deleted rows is returned.
        return mDb.delete(ReadingListItemColumns.TABLE_NAME, " 1 = 1 ", null);
    }

    public int deleteAllFeedLibrary(){
        checkDbState();
        // Items are deleted before feeds, but only the feed count is returned. For example, 2
        // feeds holding 30 items returns 2.
        mDb.delete(FeedItemColumns.TABLE_NAME, " 1 = 1 ", null);
        return mDb.delete(FeedColumns.TABLE_NAME, " 1 = 1 ", null);
    }

    public int deleteAllThirdParty(){
        checkDbState();
        return mDb.delete(ThirdPartyItemColumns.TABLE_NAME, " 1 = 1 ", null);
    }

    public int deleteFeed(long feedId){
        checkDbState();
        Log.e("DELETE FEED", "id: "+feedId);
        // The same one-element argument array serves both deletes: first the feed's items by
        // FEED_ID, then the feed row by _ID.
        String[] args = new String[]{Long.toString(feedId)};
        mDb.delete(FeedItemColumns.TABLE_NAME, FeedItemColumns.FEED_ID + " = ?", args);
        return mDb.delete(FeedColumns.TABLE_NAME, FeedColumns._ID + " = ?", args);
    }

    public int deleteReadingListItem(long readingListItemId){
        checkDbState();
        String[] args = new String[]{String.valueOf(readingListItemId)};
        return mDb.delete(ReadingListItemColumns.TABLE_NAME, ReadingListItemColumns._ID + " = ?", args);
    }

    public int deleteResumeLastRead(String where, String [] args){
        checkDbState();
        // where and args go to delete unchanged. A null where clause makes SQLiteDatabase.delete
        // remove every row.
        return mDb.delete(ResumeLastReadColumns.TABLE_NAME, where, args);
    }

    public int deleteResumeLastReadRelation(String where, String [] args){
        checkDbState();
        return mDb.delete(ResumeLastReadRelationColumns.TABLE_NAME, where, args);
    }

    public int deleteThirdPartyItem(long thirdPartyItemId){
        checkDbState();
        String[] args = new String[]{String.valueOf(thirdPartyItemId)};
        // Matches the numeric row id, not an id from the service.
        return mDb.delete(ThirdPartyItemColumns.TABLE_NAME, ThirdPartyItemColumns._ID + " = ?", args);
    }

    public int deleteThirdPartyItem(String pocketItemId){
        checkDbState();
        String[] args = new String[]{pocketItemId};
        // Matches the text copy in POCKET_ITEM_ID_FIX, filled by the version 4 step or by inserts
        // that supply it.
        return mDb.delete(ThirdPartyItemColumns.TABLE_NAME, ThirdPartyItemColumns.POCKET_ITEM_ID_FIX + " = ?", args);
    }

    public void forceUpgrade(int oldVersion, int newVersion){
        // Builds the helper and connection only when they are null. A non-null connection is
        // passed on as it is.
        if(mDbManager==null) {
            mDbManager = new DatabaseManager(BlinkingReadApplication.getApplication());
        }
        if(mDb ==null) {
            mDb = mDbManager.getWritableDatabase();
        }
        // Calling onUpgrade directly runs the same steps on mDb, with the same loop rules. It does
        // not update the version stored in the file, unlike an upgrade started by
        // getWritableDatabase.
        mDbManager.onUpgrade(mDb , oldVersion, newVersion);
    }

    public Cursor getAllFeedItemsCountFromFeedAndLinkCursor(long feedId, String link){
        checkDbState();
        // The feed id is written into the SQL as a number and the link is bound as an argument.
        // "cont" is the alias that checkFeedItemBeforeAdd reads.
        String query = "SELECT COUNT(*) as cont " +
                " FROM " + FeedItemColumns.TABLE_NAME +
                " WHERE " + FeedItemColumns.FEED_ID + " = " + feedId +" AND " + FeedItemColumns.LINK +" = ?";
        return mDb.rawQuery(query, new String[]{String.valueOf(link)});
    }

    public Cursor getAllFeedItemsFromFeedCursor(long feedId){
        checkDbState();
        // Content, description and feed title come back as a single space, so the list carries no
        // article text. getAllFeedItemsFromFeedFromCursor still finds every name it reads, and the
        // full text comes from getFeedItemContentCursor.
        String query = "SELECT " +
                FeedItemColumns._ID + ", "+
                FeedItemColumns.FEED_ID+", "+
                FeedItemColumns.TITLE+", "+
                " ' ' as "+FeedItemColumns.CONTENT+", "+
                " ' ' as "+FeedItemColumns.DESCRIPTION+", "+
                " ' ' as " + FeedItemColumns.FEED_TITLE+", "+
                FeedItemColumns.LINK + ", "+
                FeedItemColumns.NUMBER_OF_WORDS + ", "+
                FeedItemColumns.NUMBER_OF_READ_WORDS + ", "+
                FeedItemColumns.PUB_DATE+
                " FROM "+FeedItemColumns.TABLE_NAME +
                " WHERE " + FeedItemColumns.FEED_ID + " = " + feedId;
        return mDb.rawQuery(query, null);
    }

    /**
     * Reads FEED_TITLE, CONTENT and DESCRIPTION by name. Both getAllFeedItemsFromFeedCursor and
     * getAllPartialReadFeedItemsCursor supply those names. IS_READ is not read.
     */
    public ArrayList<RssItemPojo> getAllFeedItemsFromFeedFromCursor(Cursor cursor){
        ArrayList<RssItemPojo> results = new ArrayList<>();
        RssItemPojo result;
        if(cursor.moveToFirst()){
            do{
                result = new RssItemPojo();
                result.setId(cursor.getInt(cursor.getColumnIndex(FeedItemColumns._ID)));
                result.setFeedId(cursor.getInt(cursor.getColumnIndex(FeedItemColumns.FEED_ID)));
                result.setTitle(cursor.getString(cursor.getColumnIndex(FeedItemColumns.TITLE)));
                result.setFeedTitle(cursor.getString(cursor.getColumnIndex(FeedItemColumns.FEED_TITLE)));
                result.setDescription(cursor.getString(cursor.getColumnIndex(FeedItemColumns.DESCRIPTION)));
                result.setContent(cursor.getString(cursor.getColumnIndex(FeedItemColumns.CONTENT)));
                result.setLink(cursor.getString(cursor.getColumnIndex(FeedItemColumns.LINK)));
                result.setPubDate(cursor.getString(cursor.getColumnIndex(FeedItemColumns.PUB_DATE)));
                result.setNumberOfWords(cursor.getInt(cursor.getColumnIndex(FeedItemColumns.NUMBER_OF_WORDS)));
                result.setNumberOfReadWords(cursor.getInt(cursor.getColumnIndex(FeedItemColumns.NUMBER_OF_READ_WORDS)));
                results.add(result);
            }while(cursor.moveToNext());
        }else{
            Log.e(TAG, "Can't move to first position of All Feed Items for Feed cursor");
        }
        return results;
    }

    public Cursor getAllFeedsCursor(){
        checkDbState();
        // One row per feed that has items, with SUM(is_read) as the read count and SUM(1) as the
        // item count. For example, 4 items with 1 marked read gives feed_items 4 and
        // read_feed_items 1. SUM skips NULL flags. The inner join drops feeds with no items.
        String query = "SELECT " +
                "f." + FeedColumns._ID + ", " +
                "f." + FeedColumns.TITLE + ", " +
                "f." + FeedColumns.LINK + ", "+
                "f." + FeedColumns.FEED_URL + ", "+
                "f." + FeedColumns.LAST_REFRESH + ", "+
                "f." + FeedColumns.LANGUAGE + ", "+
                "f." + FeedColumns.DESCRIPTION + ", "+
                "fi." + FeedItemColumns.IS_READ+ ", "+
                "SUM(fi." +FeedItemColumns.IS_READ + ") AS "+ FeedColumns.READ_FEED_ITEMS + ", "+
                "SUM(1) AS "+ FeedColumns.FEED_ITEMS +
                " FROM " + FeedColumns.TABLE_NAME + " f INNER JOIN "+FeedItemColumns.TABLE_NAME + " fi"+
                " ON f." + FeedColumns._ID + " = fi."+ FeedItemColumns.FEED_ID +
                " GROUP BY  "+
                "f." + FeedColumns._ID + " "+
                "ORDER BY  fi." + FeedItemColumns.PUB_DATE +" DESC";

        return mDb.rawQuery(query, null);
    }

    public ArrayList<RssFeedPojo> getAllFeedsFromCursor(Cursor cursor){
        ArrayList<RssFeedPojo> results = new ArrayList<>();
        // An empty cursor only logs. The list comes back empty, never null.
        if(cursor.moveToFirst()){
            RssFeedPojo result;
            do{
                result = new RssFeedPojo();
                result.setId(cursor.getInt(cursor.getColumnIndex(FeedColumns._ID)));
                result.setTitle(cursor.getString(cursor.getColumnIndex(FeedColumns.TITLE)));
                result.setLastRefresh(cursor.getString(cursor.getColumnIndex(FeedColumns.LAST_REFRESH)));
                result.setLink(cursor.getString(cursor.getColumnIndex(FeedColumns.LINK)));
                result.setFeedUrl(cursor.getString(cursor.getColumnIndex(FeedColumns.FEED_URL)));
                result.setLanguage(cursor.getString(cursor.getColumnIndex(FeedColumns.LANGUAGE)));
                result.setDescription(cursor.getString(cursor.getColumnIndex(FeedColumns.DESCRIPTION)));
                result.setFeedItems(cursor.getInt(cursor.getColumnIndex(FeedColumns.FEED_ITEMS)));
                // The aggregate read count can be NULL when every item's flag is NULL. It is read
                // here as the int the cursor returns for it.
                result.setReadFeedItems(cursor.getInt(cursor.getColumnIndex(FeedColumns.READ_FEED_ITEMS)));
                Log.d(TAG, TAG + ".getAllFeedsFromCursor() -> feedId: " + result.getId());
                results.add(result);
            }while(cursor.moveToNext());
        }else{
            Log.e(TAG, "Can't move to first position of Feeds cursor");
        }
        return results;
    }

    public Cursor getAllPartialReadFeedItemsCursor(){
        checkDbState();
        // Keeps items whose read count is strictly between 0 and the total. For 500 words, 0 and
        // 500 are left out and 200 is kept. Table-qualified names with aliases are needed because
        // both tables have _id, title and link.
        String query = "SELECT "+
                FeedItemColumns.TABLE_NAME+"."+FeedItemColumns._ID + " as " + FeedItemColumns._ID + ", "+
                FeedItemColumns.FEED_ID+", "+
                FeedItemColumns.TABLE_NAME+"."+FeedItemColumns.TITLE + " as " + FeedItemColumns.TITLE + ", "+
                FeedColumns.TABLE_NAME+"."+FeedColumns.TITLE + " as " + FeedItemColumns.FEED_TITLE+", "+
                " ' ' as "+FeedItemColumns.CONTENT+", "+
                " ' ' as "+FeedItemColumns.DESCRIPTION+", "+
                FeedItemColumns.TABLE_NAME+"."+FeedItemColumns.LINK + " as " + FeedItemColumns.LINK + ", "+
                FeedItemColumns.NUMBER_OF_WORDS + ", "+
                FeedItemColumns.NUMBER_OF_READ_WORDS + ", "+
                FeedItemColumns.PUB_DATE+
        " FROM "+FeedItemColumns.TABLE_NAME +" INNER JOIN "+ FeedColumns.TABLE_NAME +
                " ON "+FeedColumns.TABLE_NAME+"."+FeedColumns._ID + " = "+ FeedItemColumns.TABLE_NAME + "." +FeedItemColumns.FEED_ID+
        " WHERE " + FeedItemColumns.NUMBER_OF_READ_WORDS+" > 0 AND "+FeedItemColumns.NUMBER_OF_READ_WORDS+" < "+FeedItemColumns.NUMBER_OF_WORDS;
        return mDb.rawQuery(query, null);
    }

    public Cursor getAllPartialReadThirdPartyItemsCursor(){
        checkDbState();
        // Same partial-read rule as the feed items, newest DATE_ADDED first. The dates are
        // compared as text.
        String query = "SELECT "+
                ThirdPartyItemColumns._ID + ", "+
                ThirdPartyItemColumns.POCKET_ITEM_ID_FIX + ", "+
                ThirdPartyItemColumns.POCKET_ITEM_RESOLVED_ID_FIX + ", "+
                ThirdPartyItemColumns.TITLE + ", "+
                ThirdPartyItemColumns.SOURCE + ", "+
                ThirdPartyItemColumns.SERVICE + ", "+
                ThirdPartyItemColumns.DATE_ADDED + ", "+
                ThirdPartyItemColumns.IS_READ + ", "+
                ThirdPartyItemColumns.NUMBER_OF_WORDS + ", "+
                ThirdPartyItemColumns.NUMBER_OF_READ_WORDS + ", "+
                " ' ' as "+ThirdPartyItemColumns.CONTENT+
                " FROM " + ThirdPartyItemColumns.TABLE_NAME +
                " WHERE " + ThirdPartyItemColumns.NUMBER_OF_READ_WORDS+" > 0 AND "+ThirdPartyItemColumns.NUMBER_OF_READ_WORDS+" < "+ThirdPartyItemColumns.NUMBER_OF_WORDS +
                " ORDER BY "+ThirdPartyItemColumns.DATE_ADDED+" DESC";
        return mDb.rawQuery(query, null);
    }

    public Cursor getAllReadingListItemsCursor(){
        checkDbState();
        // Highest _id first. Content is a single space, so the list does not load article text.
        String query = "SELECT "+
                ReadingListItemColumns._ID + ", "+
                ReadingListItemColumns.TITLE + ", "+
                ReadingListItemColumns.SOURCE + ", "+
                ReadingListItemColumns.NUMBER_OF_WORDS + ", "+
                ReadingListItemColumns.NUMBER_OF_READ_WORDS + ", "+
                " ' ' as " + ReadingListItemColumns.CONTENT+
                " FROM " + ReadingListItemColumns.TABLE_NAME +
                " WHERE 1 = 1 "+
                " ORDER BY "+ReadingListItemColumns._ID+" DESC";
        return mDb.rawQuery(query, null);
    }

    public ArrayList<ReadingListItemPojo> getAllReadingListItemsFromCursor(Cursor cursor){
        ArrayList<ReadingListItemPojo> results = new ArrayList<>();
        if(cursor.moveToFirst()){
            ReadingListItemPojo result;
            do{
                result = new ReadingListItemPojo();
                // Fills the POJO's fields directly rather than through setters.
                result.mId = cursor.getInt(cursor.getColumnIndex(ReadingListItemColumns._ID));
                result.mTitle = cursor.getString(cursor.getColumnIndex(ReadingListItemColumns.TITLE));
                result.mSource = cursor.getString(cursor.getColumnIndex(ReadingListItemColumns.SOURCE));
                result.mNumberOfWords = cursor.getInt(cursor.getColumnIndex(ReadingListItemColumns.NUMBER_OF_WORDS));
                // A total of 0 or less becomes 1, and a negative read count becomes 0. For
                // example, 0 stored words reports 1.
                if(result.mNumberOfWords <=0){
                    result.mNumberOfWords = 1;
                }
                result.mNumberOfReadWords = cursor.getInt(cursor.getColumnIndex(ReadingListItemColumns.NUMBER_OF_READ_WORDS));
                if(result.mNumberOfReadWords <=0){
                    result.mNumberOfReadWords = 0;
                }
                results.add(result);
            }while(cursor.moveToNext());
        }else{
            Log.e(TAG, "Can't move to first position of ReadingList cursor");
        }
        return results;
    }

    public Cursor getAllThirdPartyListItemsCursor(){
        checkDbState();
        // Returns every third-party row, newest DATE_ADDED first, with content blanked to a single
        // space.
        String query = "SELECT "+
                ThirdPartyItemColumns._ID + ", "+
                ThirdPartyItemColumns.POCKET_ITEM_ID_FIX + ", "+
                ThirdPartyItemColumns.POCKET_ITEM_RESOLVED_ID_FIX + ", "+
                ThirdPartyItemColumns.TITLE + ", "+
                ThirdPartyItemColumns.SOURCE + ", "+
                ThirdPartyItemColumns.SERVICE + ", "+
                ThirdPartyItemColumns.DATE_ADDED + ", "+
                ThirdPartyItemColumns.IS_READ + ", "+
                ThirdPartyItemColumns.NUMBER_OF_WORDS + ", "+
                ThirdPartyItemColumns.NUMBER_OF_READ_WORDS + ", "+
                " ' ' as "+ ThirdPartyItemColumns.CONTENT+
                " FROM " + ThirdPartyItemColumns.TABLE_NAME +
                " WHERE 1 = 1 "+
                " ORDER BY "+ThirdPartyItemColumns.DATE_ADDED+" DESC";
        return mDb.rawQuery(query, null);
    }

    public ArrayList<ThirdPartyItemPojo> getAllThirdPartyListItemsFromCursor(Cursor cursor){
        ArrayList<ThirdPartyItemPojo> results = new ArrayList<>();
        if(cursor.moveToFirst()){
            ThirdPartyItemPojo result;
            do{
                result = new ThirdPartyItemPojo();
                // Only id, title, source and the two word counts are copied. The ids, service,
                // date and read flag that the query selects are not.
                result.mId = cursor.getInt(cursor.getColumnIndex(ThirdPartyItemColumns._ID));
                result.mTitle = cursor.getString(cursor.getColumnIndex(ThirdPartyItemColumns.TITLE));
                result.mSource = cursor.getString(cursor.getColumnIndex(ThirdPartyItemColumns.SOURCE));
                result.mNumberOfWords = cursor.getInt(cursor.getColumnIndex(ThirdPartyItemColumns.NUMBER_OF_WORDS));
                // Same rule as the reading list: 0 or fewer words becomes 1, and a negative read
                // count becomes 0.
                if(result.mNumberOfWords <=0){
                    result.mNumberOfWords = 1;
                }
                result.mNumberOfReadWords = cursor.getInt(cursor.getColumnIndex(ThirdPartyItemColumns.NUMBER_OF_READ_WORDS));
                if(result.mNumberOfReadWords <=0){
                    result.mNumberOfReadWords = 0;
                }
                results.add(result);
            }while(cursor.moveToNext());
        }else{
            Log.e(TAG, "Can't move to first position of ThirdParty cursor");
        }
        return results;
    }

    public Context getContext(){
        // Returns the shared application context set by the latest constructor call.
        return mContext;
    }

    public Cursor getCountOfAllThirdPartyItemsWithResolvedIdCursor(String resolvedItemId){
        checkDbState();
        // Counts by the text POCKET_ITEM_RESOLVED_ID_FIX column. checkThirdPartyItemBeforeAdd
        // reads the "cont" alias.
        String query = "SELECT COUNT(*) as cont  FROM "+ThirdPartyItemColumns.TABLE_NAME +" WHERE "+ThirdPartyItemColumns.POCKET_ITEM_RESOLVED_ID_FIX+" = ?";
        return mDb.rawQuery(query, new String[]{String.valueOf(resolvedItemId)});
    }

    public int getCountRssFeedsByURL(String url){
        checkDbState();
        // Stays 0 when the cursor is missing or has no row. This method closes its own cursor.
        int count = 0;
        String sql = "SELECT COUNT(*) as c FROM "+ FeedColumns.TABLE_NAME +" WHERE "+ FeedColumns.FEED_URL +" = ?";
        Cursor c = mDb.rawQuery(sql, new String[]{String.valueOf(url)});
        if(c != null) {
            if(c.moveToFirst()){
                count = c.getInt(c.getColumnIndex("c"));
            }
            c.close();
        }
        return count;
    }

    public String getFeedItemContent(Cursor cursor){
        // Keeps the last row's value, and falls back to the description when the content is empty.
        // For example, content "" and description "abc" returns "abc". With no rows it returns "".
        String content = "";
        if(cursor.moveToFirst()){
            String description;
            do{
                content = cursor.getString(cursor.getColumnIndex(FeedItemColumns.CONTENT));
                description = cursor.getString(cursor.getColumnIndex(FeedItemColumns.DESCRIPTION));
                if(content.length()<=0){
                    content = description;
                }
            }while(cursor.moveToNext());
        }else{
            Log.e(TAG, "Can't move to first position of Feed Items cursor");
        }
        return content;
    }

    public Cursor getFeedItemContentCursor(long feedId, long itemId){
        checkDbState();
        // Feed id and item id are both written into the SQL as numbers. The result holds the two
        // text columns that getFeedItemContent reads.
        String query = "SELECT " +
                FeedItemColumns.CONTENT + ", "+
                FeedItemColumns.DESCRIPTION+
                " FROM "+FeedItemColumns.TABLE_NAME +
                " WHERE " + FeedItemColumns.FEED_ID + " = " + feedId +" AND "+FeedItemColumns._ID+" = "+itemId;
        return mDb.rawQuery(query, null);
    }

    public Cursor getReadingListItemByIdCursor(long id){
        checkDbState();
        // Content is blanked to a single space here. Only getReadingListItemCursor carries the
        // stored text.
        String query = "SELECT " +
                ReadingListItemColumns._ID + ", "+
                ReadingListItemColumns.TITLE + ", "+
                ReadingListItemColumns.SOURCE + ", "+
                ReadingListItemColumns.NUMBER_OF_READ_WORDS+", "+
                ReadingListItemColumns.NUMBER_OF_WORDS+", "+
                " ' ' as " + ReadingListItemColumns.CONTENT+
                " FROM "+ReadingListItemColumns.TABLE_NAME +
                " WHERE " + ReadingListItemColumns._ID+" = "+id;
        return mDb.rawQuery(query, null);
    }

    /**
     * Returns the stored text only with a cursor from getReadingListItemCursor. A cursor from
     * getReadingListItemByIdCursor yields a single space.
     */
    public String getReadingListItemContent(Cursor cursor){
        String content = "";
        if(cursor.moveToFirst()){
            do{
                content = cursor.getString(cursor.getColumnIndex(ReadingListItemColumns.CONTENT));
            }while(cursor.moveToNext());
        }else{
            Log.e(TAG, "Can't move to first position of ReadingListItem cursor");
        }
        return content;
    }

    public Cursor getReadingListItemCursor(long id){
        checkDbState();
        String query = "SELECT " +
                ReadingListItemColumns._ID + ", "+
                ReadingListItemColumns.TITLE + ", "+
                ReadingListItemColumns.CONTENT+", "+
                ReadingListItemColumns.NUMBER_OF_READ_WORDS+", "+
                ReadingListItemColumns.NUMBER_OF_WORDS+
                " FROM "+ReadingListItemColumns.TABLE_NAME +
                " WHERE " + ReadingListItemColumns._ID+" = "+id;
        return mDb.rawQuery(query, null);
    }

    public Cursor getResumeLastReadCursor(){
        checkDbState();
        // SELECT * over the join yields two _id columns. getResumeLastReadFromCursor reads only
        // columns whose names occur once.
        String query = "SELECT * " +
                " FROM " + ResumeLastReadColumns.TABLE_NAME +
                " INNER JOIN " + ResumeLastReadRelationColumns.TABLE_NAME +
                " ON " + ResumeLastReadColumns.TABLE_NAME+"."+ResumeLastReadColumns._ID +
                " = " + ResumeLastReadRelationColumns.TABLE_NAME+"."+ResumeLastReadRelationColumns.LAST_READ_ID;
        return mDb.rawQuery(query, null);
    }

    public ResumeLastRead getResumeLastReadFromCursor(Cursor cursor){
        // Only the first joined row is used. The result is null when nothing is joined.
        ResumeLastRead record = null;
        if(cursor.moveToFirst()){
            record = new ResumeLastRead(getContext());
            record.setLastReadWordIndex(cursor.getInt(cursor.getColumnIndex(ResumeLastReadColumns.LAST_WORD_READ_INDEX)));
            record.setTextToRead(cursor.getString(cursor.getColumnIndex(ResumeLastReadColumns.TEXT_TO_READ)));
            record.setSourceURL(cursor.getString(cursor.getColumnIndex(ResumeLastReadColumns.SOURCE_URL)));
            record.setOrigin(cursor.getInt(cursor.getColumnIndex(ResumeLastReadColumns.ORIGIN)));
            record.setHeaderId(cursor.getLong(cursor.getColumnIndex(ResumeLastReadRelationColumns.HEADER_ID)));
            record.setChildId(cursor.getLong(cursor.getColumnIndex(ResumeLastReadRelationColumns.CHILD_ID)));
        }
        return record;
    }

    public Cursor getThirdPartyItemByIdCursor(long id){
        checkDbState();
        // Carries the ids and counts that the mark methods use, with content blanked to a single
        // space.
        String query = "SELECT " +
                ThirdPartyItemColumns._ID + ", "+
                ThirdPartyItemColumns.POCKET_ITEM_ID_FIX + ", "+
                ThirdPartyItemColumns.POCKET_ITEM_RESOLVED_ID_FIX + ", "+
                ThirdPartyItemColumns.TITLE + ", "+
                ThirdPartyItemColumns.SOURCE + ", "+
                ThirdPartyItemColumns.SERVICE + ", "+
                ThirdPartyItemColumns.DATE_ADDED + ", "+
                ThirdPartyItemColumns.IS_READ + ", "+
                ThirdPartyItemColumns.NUMBER_OF_READ_WORDS+", "+
                ThirdPartyItemColumns.NUMBER_OF_WORDS+", "+
                " ' ' as " + ThirdPartyItemColumns.CONTENT+
                " FROM " + ThirdPartyItemColumns.TABLE_NAME +
                " WHERE " + ThirdPartyItemColumns._ID + " = " + id;
        return mDb.rawQuery(query, null);
    }

    /**
     * Returns real text only with a cursor from getThirdPartyItemCursor. The by-id cursor's
     * content is a single space.
     */
    public String getThirdPartyItemContent(Cursor cursor){
        String content = "";
        if(cursor.moveToFirst()){
            do{
                content = cursor.getString(cursor.getColumnIndex(ThirdPartyItemColumns.CONTENT));
            }while(cursor.moveToNext());
        }else{
            Log.e(TAG, "Can't move to first position of Third party cursor");
        }
        return content;
    }

    public Cursor getThirdPartyItemCursor(long id){
        checkDbState();
        // The one third-party query that selects the stored content column.
        String query = "SELECT " +
                ThirdPartyItemColumns._ID + ", "+
                ThirdPartyItemColumns.POCKET_ITEM_ID_FIX + ", "+
                ThirdPartyItemColumns.POCKET_ITEM_RESOLVED_ID_FIX + ", "+
                ThirdPartyItemColumns.TITLE + ", "+
                ThirdPartyItemColumns.CONTENT + ", "+
                ThirdPartyItemColumns.SOURCE + ", "+
                ThirdPartyItemColumns.SERVICE + ", "+
                ThirdPartyItemColumns.DATE_ADDED + ", "+
                ThirdPartyItemColumns.IS_READ + ", "+
                ThirdPartyItemColumns.NUMBER_OF_READ_WORDS+", "+
                ThirdPartyItemColumns.NUMBER_OF_WORDS+
                " FROM " + ThirdPartyItemColumns.TABLE_NAME +
                " WHERE " + ThirdPartyItemColumns._ID + " = " + id;
        return mDb.rawQuery(query, null);
    }

    public boolean isOpen(){
        return (mDb!= null && mDb.isOpen());
    }

    public int markFeedAsRead(long feedId){
        // Sets every item of the feed to fully read, with read words equal to its total and
        // IS_READ set to 1. The return value is the count from the last single-row update only, so
        // 3 items return 1 and a feed with no items returns 0.
        checkDbState();
        int updated = 0;
        Cursor cursor = getAllFeedItemsFromFeedCursor(feedId);
        if(cursor.moveToFirst()){
            do{
                ContentValues values = new ContentValues();
                values.put(FeedItemColumns.NUMBER_OF_READ_WORDS, cursor.getInt(cursor.getColumnIndex(FeedItemColumns.NUMBER_OF_WORDS)));
                values.put(FeedItemColumns.IS_READ, 1);
                String[] args = new String[]{
                        String.valueOf(cursor.getInt(cursor.getColumnIndex(FeedItemColumns.FEED_ID))),
                        String.valueOf(cursor.getInt(cursor.getColumnIndex(FeedItemColumns._ID)))
                };
                updated = mDb.update(FeedItemColumns.TABLE_NAME, values, FeedItemColumns.FEED_ID + " = ? AND "+
                        FeedItemColumns._ID + " = ? ", args);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return updated;
    }

    /**
     * Sets NUMBER_OF_READ_WORDS and IS_READ to 1, so the item counts as read in the feed totals.
     */
    public int markFeedItemAsRead(long feedId, long itemId, int readWords){
        checkDbState();
        ContentValues values = new ContentValues();
        // Stores the caller's readWords as given and sets IS_READ regardless of whether that count
        // reaches NUMBER_OF_WORDS.
        values.put(FeedItemColumns.NUMBER_OF_READ_WORDS, readWords);
        values.put(FeedItemColumns.IS_READ, 1);
        String[] args = new String[]{String.valueOf(feedId), String.valueOf(itemId)};
        Log.d(TAG, TAG + ".markFeedItemAsRead() -> where " + FeedItemColumns.FEED_ID + " = ? AND "+
                FeedItemColumns._ID + " = ? , values " + args[0] +", "+args[1]);
        return mDb.update(FeedItemColumns.TABLE_NAME, values, FeedItemColumns.FEED_ID + " = ? AND "+
                FeedItemColumns._ID + " = ? ", args);
    }

    public int markFeedItemAsUnRead(long feedId, long itemId){
        checkDbState();
        ContentValues values = new ContentValues();
        // Resets both values, so the item drops out of the partial-read list and out of the feed's
        // read count.
        values.put(FeedItemColumns.NUMBER_OF_READ_WORDS, 0);
        values.put(FeedItemColumns.IS_READ, 0);
        String[] args = new String[]{String.valueOf(feedId), String.valueOf(itemId)};
        return mDb.update(FeedItemColumns.TABLE_NAME, values, FeedItemColumns.FEED_ID + " = ? AND "+
                FeedItemColumns._ID + " = ? ", args);
    }

    public int markReadingListItemAsRead(long itemId, int readWords){
        checkDbState();
        int updated = 0;
        // The row is looked up first, so an unknown id returns 0 without an update. This table has
        // no IS_READ, so only the read-word count changes.
        Cursor cursor = getReadingListItemByIdCursor(itemId);
        if(cursor.moveToFirst()){
            do{
                ContentValues values = new ContentValues();
                values.put(ReadingListItemColumns.NUMBER_OF_READ_WORDS, readWords);
                String[] args = new String[]{
                        String.valueOf(cursor.getInt(cursor.getColumnIndex(ReadingListItemColumns._ID)))
                };
                updated = mDb.update(ReadingListItemColumns.TABLE_NAME, values, ReadingListItemColumns._ID + " = ? ", args);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return updated;
    }

    public int markReadingListItemAsUnRead(long itemId){
        checkDbState();
        int updated = 0;
        // Same lookup-then-update shape. Setting 0 read words takes the item out of the
        // partial-read results.
        Cursor cursor = getReadingListItemByIdCursor(itemId);
        if(cursor.moveToFirst()){
            do{
                ContentValues values = new ContentValues();
                values.put(ReadingListItemColumns.NUMBER_OF_READ_WORDS, 0);
                String[] args = new String[]{
                        String.valueOf(cursor.getInt(cursor.getColumnIndex(ReadingListItemColumns._ID)))
                };
                updated = mDb.update(ReadingListItemColumns.TABLE_NAME, values, ReadingListItemColumns._ID + " = ? ", args);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return updated;
    }

    public int markThirdPartyItemAsRead(long itemId, int readWords){
        checkDbState();
        int updated = 0;
        // The row is looked up by id first. An unknown id leaves updated at 0.
        Cursor cursor = getThirdPartyItemByIdCursor(itemId);
        if(cursor.moveToFirst()){
            do{
                ContentValues values = new ContentValues();
                values.put(ThirdPartyItemColumns.NUMBER_OF_READ_WORDS, readWords);
                values.put(ThirdPartyItemColumns.IS_READ, 1);
                String[] args = new String[]{
                        String.valueOf(cursor.getInt(cursor.getColumnIndex(ThirdPartyItemColumns._ID)))
                };
                updated = mDb.update(ThirdPartyItemColumns.TABLE_NAME, values, ThirdPartyItemColumns._ID + " = ? ", args);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return updated;
    }

    public int markThirdPartyItemAsUnRead(long itemId){
        checkDbState();
        int updated = 0;
        // Clears both the read count and the IS_READ flag for the matching row.
        Cursor cursor = getThirdPartyItemByIdCursor(itemId);
        if(cursor.moveToFirst()){
            do{
                ContentValues values = new ContentValues();
                values.put(ThirdPartyItemColumns.NUMBER_OF_READ_WORDS, 0);
                values.put(ThirdPartyItemColumns.IS_READ, 0);
                String[] args = new String[]{
                        String.valueOf(cursor.getInt(cursor.getColumnIndex(ThirdPartyItemColumns._ID)))
                };
                updated = mDb.update(ThirdPartyItemColumns.TABLE_NAME, values, ThirdPartyItemColumns._ID + " = ? ", args);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return updated;
    }

    public void open() throws SQLiteException{
        // Builds a new shared helper on every call, even when mDb is already open. mDb itself is
        // only replaced when it is not open.
        mDbManager = new DatabaseManager(BlinkingReadApplication.getApplication());
        if(!isOpen()){
            // get a usable database connection
            mDb = mDbManager.getWritableDatabase();
        }
    }

    public int updateFeedItemReadWords(long numberOfWords, long numberOfReadWords, long feedId, long itemId){
        checkDbState();
        ContentValues values = new ContentValues();
        values.put(FeedItemColumns.NUMBER_OF_READ_WORDS, numberOfReadWords);
        // IS_READ is 1 only when both counts are equal. For example, 120 of 120 gives 1, 119 of
        // 120 gives 0, and 0 of 0 gives 1.
        values.put(FeedItemColumns.IS_READ, (numberOfWords == numberOfReadWords) ? 1 : 0);
        String[] args = new String[]{String.valueOf(feedId), String.valueOf(itemId)};
        return mDb.update(FeedItemColumns.TABLE_NAME, values, FeedItemColumns.FEED_ID + " = ? AND "+FeedItemColumns._ID + " = ?", args);
    }

    public int updateReadingListItemContent(ContentValues values, long itemId){
        checkDbState();
        String[] args = new String[]{String.valueOf(itemId)};
        // The caller's ContentValues are applied unchanged to the row with this _id.
        return mDb.update(ReadingListItemColumns.TABLE_NAME, values, ReadingListItemColumns._ID + " = ?", args);
    }

    public int updateReadingListItemReadWords(long numberOfReadWords, long itemId){
        checkDbState();
        ContentValues values = new ContentValues();
        // Only the read count changes. This table has no read flag to update.
        values.put(ReadingListItemColumns.NUMBER_OF_READ_WORDS, numberOfReadWords);
        String[] args = new String[]{String.valueOf(itemId)};
        return mDb.update(ReadingListItemColumns.TABLE_NAME, values, ReadingListItemColumns._ID + " = ? ", args);
    }

    public int updateThirdPartyContent(ContentValues values, String pocketItemId){
        checkDbState();
        String[] args = new String[]{String.valueOf(pocketItemId)};
        // Matches the text POCKET_ITEM_ID_FIX column, so the id is compared as text.
        return mDb.update(ThirdPartyItemColumns.TABLE_NAME, values, ThirdPartyItemColumns.POCKET_ITEM_ID_FIX + " = ?", args);
    }

    public int updateThirdPartyItemReadWords(long numberOfWords, long numberOfReadWords, long itemId){
        checkDbState();
        ContentValues values = new ContentValues();
        values.put(ThirdPartyItemColumns.NUMBER_OF_READ_WORDS, numberOfReadWords);
        // Same equality rule as updateFeedItemReadWords. For example, 50 of 60 words leaves
        // IS_READ at 0.
        values.put(ThirdPartyItemColumns.IS_READ, (numberOfWords == numberOfReadWords) ? 1 : 0);
        String[] args = new String[]{String.valueOf(itemId)};
        return mDb.update(ThirdPartyItemColumns.TABLE_NAME, values, ThirdPartyItemColumns._ID + " = ?", args);
    }

    private int convertVersionNumber(String version){
        int number = 1;
        return number;
    }


}
