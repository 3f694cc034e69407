/*
 * Holds the program's shared constants in one final class whose members are all static: string
 * keys and action names (many of whose values simply repeat their own constant name), integer
 * codes grouped by a common prefix, purchase SKUs and reading speed limits. The only run-time work
 * is class initialization, where the static block builds the SKU relation map and
 * PREFS_PREMIUM_PACKS is then created, in that textual order. Integer codes repeat across prefix
 * groups, so a value such as 1 means different things in SERVICE_POCKET, ORIGIN_SHARE and
 * CALL_READ_ACTIVITY.
 */
package com.priritro.blinkingread.utils;

import java.util.ArrayList;
import java.util.Map;

public final class AFRConstants {
	public static final String SUPPORT_EMAIL = "support@reader.example";
	public static final String AFR_APP_URL = "https://play.google.com/store/apps/details?id=com.priritro.blinkingread.blinkingread";
	public static final String AFR_APP_URL_AMZ = "http://www.amazon.com/gp/product/B00J4J29M0";
	public static final String AFR_WEB_URL = "http://reader.example/";
	public static final String PRIRITRO_APPS_URL = "https://play.google.com/store/search?q=Example%20Developer&c=apps";
	
	public static final String PRIVACY_POLICY_URL = "https://privacy.reader.example/privacy.html";
	
	public static final String AFR_OPEN_FROM_READ_ACT = "AFR_OPEN_FROM_READ_ACT";
	public static final String AFR_LAST_READ_WORD_INDEX = "AFR_LAST_READ_WORD_INDEX";
	
	public static final int SERVICE_POCKET = 1;
	
	public static final String POCKET_CONSUMER_KEY = "YOUR_POCKET_CONSUMER_KEY";
	
	public static final String DUPLICATED_RSS = "DUPLICATED_RSS";
	
	/**
	 * Values 2 and 3 differ from each other but overlap the API_AFR_CALLBACK_TYPE_* codes below,
	 * where 2 is API_AFR_CALLBACK_TYPE_GET_CORE_PREFERENCES, so codes from the two groups must not
	 * be compared with each other.
	 */
	public static final int SEND_ONLY_FINISH_LOADING_CONTENT_CALLBACK = 2;
	public static final int SEND_CONTENT_ON_FINISH_LOADING_CONTENT_CALLBACK = 3;
	
	public static final String API_AFR_CALLBACK_STATUS_FETCH_STARTED_EXTRA = "API_AFR_CALLBACK_STATUS_FETCH_STARTED_EXTRA";
	public static final String API_AFR_CALLBACK_CALL_SUCCEEDED_EXTRA = "API_AFR_CALLBACK_CALL_SUCCEEDED_EXTRA";
	public static final String API_AFR_CALLBACK_RECEIVER_EXTRA = "API_AFR_CALLBACK_RECEIVER_EXTRA";
	public static final String API_AFR_CALLBACK_MESSAGE_EXTRA = "API_AFR_CALLBACK_MESSAGE_EXTRA";
	public static final String API_AFR_CALLBACK_CONTENT_LOADED_EXTRA = "API_AFR_CALLBACK_CONTENT_LOADED_EXTRA";
	/**
	 * These status texts are free wording rather than keys, so any code that matches on them has
	 * to use the exact text and case given here.
	 */
	public static final String API_AFR_CALLBACK_MESSAGE_NO_REQUIRED_EXTRA_TEXT = "FAILED - No EXTRA_TEXT' or is empty";
	public static final String API_AFR_CALLBACK_MESSAGE_SUCCESS = "SUCCESS";
	public static final String API_AFR_CALLBACK_MESSAGE_LOAD_CONTENT_SUCCESS = "API ends to load content successfully";
	public static final String API_AFR_CALLBACK_GET_CORE_PREFERENCES_EXTRA = "API_AFR_CALLBACK_GET_CORE_PREFERENCES_EXTRA";
	
	/**
	 * Callback type codes run 0, 1, 2 with 0 as the normal case; a new type needs a value not
	 * already used in this group.
	 */
	public static final int API_AFR_CALLBACK_TYPE_NORMAL = 0;
	public static final int API_AFR_CALLBACK_TYPE_START_FETCHING_URL_CONTENT = 1;
	public static final int API_AFR_CALLBACK_TYPE_GET_CORE_PREFERENCES = 2;
	
	public static final String API_AFR_CALLBACK_STATUS_ACTION = "API_AFR_CALLBACK_STATUS_ACTION";
	/**
	 * Its value is the text of the int constant name
	 * SEND_CONTENT_ON_FINISH_LOADING_CONTENT_CALLBACK, not this constant's own name, so anything
	 * matching the string must use that exact text.
	 */
	public static final String API_AFR_CALLBACK_CONTENT_LOADED_ACTION = "SEND_CONTENT_ON_FINISH_LOADING_CONTENT_CALLBACK";
	
	public static final String API_AFR_CORE_PREFERENCES_CATEGORY = "CORE_PREFERENCES";
	
	/**
	 * The value is AFR_TEXT rather than the constant's name, so the key cannot be derived from the
	 * name when matching it.
	 */
	public static final String API_AFR_INIT_TEXT_FLOW_TEXT_EXTRA = "AFR_TEXT";
	public static final String API_AFR_REQUIRED_TOKEN_EXTRA = "API_AFR_REQUIRED_TOKEN_EXTRA";
	public static final String API_AFR_CALLBACK_MESSAGE_NO_API_TOKEN = "FAILED - No API token sent";
	public static final String API_AFR_CALLBACK_FINISH_LOADING_CONTENT_ACTION = "API_AFR_CALLBACK_FINISH_LOADING_CONTENT_ACTION";
	
	public static final String API_AFR_CALLBACK_GET_CORE_PREFERENCES_ACTION = "API_AFR_CALLBACK_GET_CORE_PREFERENCES_ACTION";
	
	public static final String API_AFR_FETCH_URL_CONTENT_INTERNAL_ACTION = "API_AFR_FETCH_URL_CONTENT_INTERNAL_ACTION";
	
	public static final String API_AFR_FETCH_URL_CONTENT_INTERNAL_EXTRA = "API_AFR_FETCH_URL_CONTENT_INTERNAL_EXTRA";
	public static final String API_AFR_FETCH_URL_TITLE_INTERNAL_EXTRA = "API_AFR_FETCH_URL_TITLE_INTERNAL_EXTRA";
	public static final String API_AFR_FETCH_URL_URL_INTERNAL_EXTRA = "API_AFR_FETCH_URL_URL_INTERNAL_EXTRA";
	
	public static final String API_AFR_INIT_TEXT_FLOW_INTERNAL_ACTION = "API_AFR_INIT_TEXT_FLOW_INTERNAL_ACTION";
	
	/**
	 * These two action values use a dotted lowercase namespace instead of repeating the constant
	 * name; string matching is case-sensitive, so a sender must reproduce them exactly.
	 */
	public static final String API_AFR_GET_INFO_ACTION = "com.priritro.afr.intent.action.GET_INFO";
	public static final String API_AFR_INIT_TEXT_FLOW_ACTION = "com.priritro.afr.intent.action.INIT_TEXT_FLOW";
	
	public static final String RSS_CALLER_UPDATE_ALL_FEEDS = "RSS_CALLER_UPDATE_ALL_FEEDS";
	public static final String RSS_CALLER_UPDATE_A_FEED = "RSS_CALLER_UPDATE_A_FEED";
	public static final String RSS_CALLER_ADD_NEW_FEED = "RSS_CALLER_ADD_NEW_FEED";
	
	/**
	 * These action and extra values are short literals that differ from their names,
	 * AFR_EXTRA_DO_TEST being just TEXT.
	 */
	public static final String AFR_ACTION_DO_TEST = "COM.PRIRITRO.BLINKING";
	public static final String AFR_EXTRA_DO_TEST = "TEXT";
	
	public static final String AFR_ACTION_DO_TEST_EGG = "AFR_ACTION_DO_TEST_EGG";
	
	public static final String RESPONSE_SETTINGS_ACTION = "RESPONSE_SETTINGS_ACTION";
	
	public static final String PAGINATION_SELECTED_WORD_INDEX_EXTRA = "PAGINATION_SELECTED_WORD_INDEX_EXTRA";
	public static final String RESPONSE_PAGINATION_ACTION = "RESPONSE_PAGINATION_ACTION";
	
	public static final String AFR_ACTION_READ_FEED_ITEM = "AFR_ACTION_READ_FEED_ITEM";
	public static final String AFR_ACTION_READ_THIRD_PARTY_ITEM = "AFR_ACTION_READ_THIRD_PARTY_ITEM";
	public static final String AFR_ACTION_READ_BOOK_CHAPTER = "AFR_ACTION_READ_BOOK_CHAPTER";
	public static final String AFR_ACTION_READ_READING_LIST_ITEM = "AFR_ACTION_READ_READING_LIST_ITEM";
	
	public static final String AFR_ACTION_CLIPBOARD = "COM.PRIRITRO.BLINKINGREAD.CLIPBOARD";
	
	public static final String CHROMECAST_APP_ID = "YOUR_CHROMECAST_APP_ID";
	public static final String CHROMECAST_DEV_APP_ID = "YOUR_CHROMECAST_DEV_APP_ID";
	
	public static final String AFR_EXTRA_FEED_URL = "AFR_EXTRA_FEED_URL";
	public static final String AFR_EXTRA_FEED_ITEM_FEED_ID = "AFR_EXTRA_FEED_ITEM_FEED_ID";
	public static final String AFR_EXTRA_FEED_ITEM_NUMBER = "AFR_EXTRA_FEED_ITEM_NUMBER";
	public static final String AFR_EXTRA_FEED_ITEM_NUMBER_OF_WORDS = "AFR_EXTRA_FEED_ITEM_NUMBER_OF_WORDS";
	public static final String AFR_EXTRA_FEED_ITEM_LAST_READ_WORD = "AFR_EXTRA_FEED_ITEM_LAST_READ_WORD";

	public static final String AFR_EXTRA_THIRD_PARTY_ITEM_ID = "AFR_EXTRA_THIRD_PARTY_ITEM_ID";
	public static final String AFR_EXTRA_THIRD_PARTY_ITEM_NUMBER_OF_WORDS = "AFR_EXTRA_THIRD_PARTY_ITEM_NUMBER_OF_WORDS";
	public static final String AFR_EXTRA_THIRD_PARTY_ITEM_LAST_READ_WORD = "AFR_EXTRA_THIRD_PARTY_ITEM_LAST_READ_WORD";
	public static final String AFR_EXTRA_THIRD_PARTY_ITEM_CONTENT = "AFR_EXTRA_THIRD_PARTY_ITEM_CONTENT";
	
	public static final String AFR_EXTRA_READING_LIST_ITEM_ID = "AFR_EXTRA_READING_LIST_ITEM_ID";
	public static final String AFR_EXTRA_READING_LIST_ITEM_LAST_READ_WORD = "AFR_EXTRA_READING_LIST_ITEM_LAST_READ_WORD";
	public static final String AFR_EXTRA_READING_LIST_ITEM_NUMBER_OF_WORDS = "AFR_EXTRA_READING_LIST_ITEM_NUMBER_OF_WORDS";

	public static final String AFR_EXTRA_BOOK_CHAPTER_BOOK_ID = "AFR_EXTRA_BOOK_CHAPTER_BOOK_ID";
	public static final String AFR_EXTRA_BOOK_CHAPTER_NUMBER = "AFR_EXTRA_BOOK_CHAPTER_NUMBER";
	public static final String AFR_EXTRA_BOOK_CHAPTER_NUMBER_OF_WORDS = "AFR_EXTRA_BOOK_CHAPTER_NUMBER_OF_WORDS";
	public static final String AFR_EXTRA_BOOK_CHAPTER_LAST_READ_WORD = "AFR_EXTRA_BOOK_CHAPTER_LAST_READ_WORD";
	
	
	
	public static final String GITHUB_EXAMPLE_URL = "http://bit.ly/1gmPbgt";
	
	public static final String HOMELESS_FONTS_URL = "http://homelessfonts.org/?source=AFRAndroidApp";	
	
	/**
	 * Origin codes run from 1 to 9 with no gaps or repeats, and 0 belongs to none of them.
	 */
	public static final int ORIGIN_SHARE = 1;
	public static final int ORIGIN_CLIPBOARD = 2;
	public static final int ORIGIN_RESUME_READ = 3;
	public static final int ORIGIN_BOOK = 4;
	public static final int ORIGIN_READING_LIST = 5;
	public static final int ORIGIN_API = 6;
	public static final int ORIGIN_TEST = 7;
	public static final int ORIGIN_THIRD_PARTY_ITEM = 8;
	public static final int ORIGIN_FEED_ITEM = 9;
	
	
	/* -------------------------------------- */
	/* -------------PURCHASES---------------- */
	/* -------------------------------------- */
	public static final String SKU_PREMIUM = "com.priritro.blinkingread.premium";
	/**
	 * The ten SKU strings all differ, which the map builder below depends on:
	 * ImmutableMap.Builder.build throws IllegalArgumentException when a key was put twice, so a
	 * new SKU must not reuse an existing value.
	 */
	public static final String SKU_READINGLIST = "com.priritro.afr.readinglist";
	public static final String SKU_PREMIUM_READINGLIST = "com.priritro.afr.premium_readinglist";
	public static final String SKU_THIRDPARTY = "com.priritro.afr.thirdparty";
	public static final String SKU_PREMIUM_THIRDPARTY = "com.priritro.afr.premium_thirdparty";
	public static final String SKU_RSS = "com.priritro.afr.rss";
	public static final String SKU_PREMIUM_RSS = "com.priritro.afr.premium_rss";
	public static final String SKU_BOOKS = "com.priritro.afr.books";
	public static final String SKU_PREMIUM_BOOKS = "com.priritro.afr.premium_books";
	public static final String SKU_ALL_IN_ONE = "com.priritro.afr.all_in_one";
	
	/**
	 * Unlike the other IS_* keys, whose values repeat their names in upper case, this value is
	 * lower case, and string keys compare case-sensitively.
	 */
	public static final String IS_PREMIUM_USER = "is_premium_user";
	
	public static final String IS_READING_LIST_PURCHASED = "IS_READING_LIST_PURCHASED";
	public static final String IS_PREMIUM_READING_LIST_PURCHASED = "IS_PREMIUM_READING_LIST_PURCHASED";
	
	public static final String IS_THIRD_PARTY_PURCHASED = "IS_THIRD_PARTY_PURCHASED";
	public static final String IS_PREMIUM_THIRD_PARTY_PURCHASED = "IS_PREMIUM_THIRD_PARTY_PURCHASED";
	
	public static final String IS_RSS_PURCHASED = "IS_RSS_PURCHASED";
	public static final String IS_PREMIUM_RSS_PURCHASED = "IS_PREMIUM_RSS_PURCHASED";
	
	public static final String IS_BOOKS_PURCHASED = "IS_BOOKS_PURCHASED";
	public static final String IS_PREMIUM_BOOKS_PURCHASED = "IS_PREMIUM_BOOKS_PURCHASED";
	
	public static final String IS_ALL_IN_ONE_PURCHASED = "IS_ALL_IN_ONE_PURCHASED";
	
	
	// This map identify a SKU purchase to its relation and what
	// parts contains
	public static Map<String, ArrayList<String>> PREFS_SKUS_RELATION;
	static {
		// Built once during class initialization with Guava's ImmutableMap builder, so iteration
		// follows the insertion order shown here and put or remove on the built map throw
		// UnsupportedOperationException. The field itself is not final, so assigning it later
		// would replace the whole map for every user of the class. Each value is a newly
		// constructed list of the class named beside its SKU; the builder rejects null values, and
		// a constructor result is never null.
		com.google.common.collect.ImmutableMap.Builder<String, ArrayList<String>> builder = com.google.common.collect.ImmutableMap.builder();
		builder.put(SKU_PREMIUM,				new PremiumUserKey());
		builder.put(SKU_READINGLIST,			new ReadingListKey());
		builder.put(SKU_PREMIUM_READINGLIST,	new ReadingListKeyPairAlt());
		builder.put(SKU_THIRDPARTY,			new ThirdPartyPurchaseKeyAlt());
		builder.put(SKU_PREMIUM_THIRDPARTY,	new ThirdPartyPurchaseKeyPair());
		builder.put(SKU_RSS,					new RssPurchaseKeyAlt());
		builder.put(SKU_PREMIUM_RSS,			new RssPurchaseKeyPair());
		builder.put(SKU_BOOKS,				new BooksPurchaseKeyAlt());
		builder.put(SKU_PREMIUM_BOOKS,		new BooksPurchaseKeyPair());
		builder.put(SKU_ALL_IN_ONE,			new AllPurchaseKeyListAlt());
		PREFS_SKUS_RELATION = builder.build();
	}
	
	/**
	 * Initialized after the static block because Java runs static initializers in textual order;
	 * every caller shares this one instance.
	 */
	public static ArrayList<String> PREFS_PREMIUM_PACKS = new PremiumPurchaseKeyListAlt();
	
	/* -------------------------------------- */
	/* -------------NOTIFICATION------------- */
	/* -------------------------------------- */
	public static final String NOTIFICATION_INTENT_ACTION = "COM.PRIRITRO.AFR.RESUME.READING";
	public static final int NOTIFICATION_RESUME_READING_ID = 1;
	
	/**
	 * State codes are ints, while the NOTIFICATION_CONFIG_* values below are strings, so config
	 * values have to be compared with equals rather than ==.
	 */
	public static final int NOTIFICATION_STATE_NORMAL = 1;
	public static final int NOTIFICATION_STATE_HIDE = 2;
	public static final int NOTIFICATION_STATE_REMOVE = 3;
	
	public static final String NOTIFICATION_CONFIG_PERMANENT = "1";
	public static final String NOTIFICATION_CONFIG_REMOVABLE = "2";
	public static final String NOTIFICATION_CONFIG_DISABLED = "3";
	
	/**
	 * Points at the removable setting, "2"; changing NOTIFICATION_CONFIG_REMOVABLE changes the
	 * default with it.
	 */
	public static final String NOTIFICATION_CONFIG_DEFAULT = NOTIFICATION_CONFIG_REMOVABLE;
	
	
	
	
	/* -------------------------------------- */
	/* -------------DEFAULT PREFS------------ */
	/* -------------------------------------- */
	public static final int MAX_WPM_PREMIUM_USER = 1000;
	/**
	 * Premium speeds span 10 to 1000 words per minute and normal speeds 250 to 350, a range inside
	 * the premium one. Dividing MILLISECONDS_ON_A_MINUTE by a speed gives milliseconds per word,
	 * for example 60000 / 250 = 240 ms at the normal minimum and 60000 / 1000 = 60 ms at the
	 * premium maximum.
	 */
	public static final int MIN_WPM_PREMIUM_USER = 10;
	public static final int MAX_WPM_NORMAL_USER = 350;
	public static final int MIN_WPM_NORMAL_USER = 250;
	
	public static final String DEFAULT_PEBBLE_PREF_MODE_ID = "1";
	/**
	 * Stored as a string; 150 falls inside the premium range of 10 to 1000 but below the normal
	 * minimum of 250.
	 */
	public static final String DEFAULT_SLOW_MODE_SPEED_FOR_PREMIUM = "150";
	
	
	/* -------------------------------------- */
	/* -------------APP VERSIONS------------- */
	/* -------------------------------------- */
	public static final int UPDATE_MODE_NORMAL = 0;
	public static final int UPDATE_MODE_SILENT = 1;
	
	public static final String APP_PACKAGE = "com.priritro.blinkingread.blinkingread";
	
	
	/* -------------------------------------- */
	/* --------GENERAL CONSTANTS------------- */
	/* -------------------------------------- */
	
	public static final int CALL_READ_ACTIVITY = 1;

	public static final int DEFAULT_RUNNABLE_LOADING_DELAY = 300;
	
	
	/* -------------------------------------- */
	/* -------------DEVICES------------------ */
	/* -------------------------------------- */
	public static final int DEVICE_MODE_ID = 1;
	public static final int PEBBLE_MODE_ID = 2;
	
	/* -------------------------------------- */
	/* -------------DATE & TIME-------------- */
	/* -------------------------------------- */
	public static final int MILLISECONDS_ON_A_MINUTE = 60000;
	
	
	/* -------------------------------------- */
	/* -------------ANALYTICS---------------- */
	/* -------------------------------------- */
	public static final String AFR_ANALYTICS_SHARE_ACTION = "share_with_afr";
	/**
	 * Each of the eight action labels in this group is distinct, so events from different reading
	 * paths stay distinguishable when grouped by label.
	 */
	public static final String AFR_ANALYTICS_CLIPBOARD_ACTION = "clipboard";
	public static final String AFR_ANALYTICS_RESUME_READING_ACTION = "resume_reading";
	public static final String AFR_ANALYTICS_READ_BOOK_CHAPTER_ACTION = "book_chapter";
	public static final String AFR_ANALYTICS_READ_FEED_ITEM_ACTION = "feed_item";
	public static final String AFR_ANALYTICS_READ_READING_LIST_ITEM_ACTION = "reading_list_item";
	public static final String AFR_ANALYTICS_EXTERNAL_API_URL_FETCH_ACTION = "fetch_url_from_api";
	public static final String AFR_ANALYTICS_SPEED_TEST_ACTION = "speed_test";

	public static final String AFR_ANALYTICS_INIT_FLOW_ACTION_CATEGORY = "init_flow_action";
	public static final String AFR_ANALYTICS_DEVICES = "using_devices";
	public static final String AFR_ANALYTICS_SENDING_TO_PEBBLE = "pebble";
	public static final String AFR_ANALYTICS_SENDING_TO_CHROMECAST = "chromecast";
	
}
