/*
 * Runs fetchTitleAndText off the main thread. onPostExecute then sends an internal broadcast with
 * the URL, the title and, on success, the text. When a callback PendingIntent is registered and
 * the mode asks for it, it also sends the caller a success flag, a message and, in one mode, the
 * text. The two static helpers use no task state, so other tasks call them directly. A null result
 * from doInBackground is what onPostExecute treats as failure.
 */
package com.priritro.blinkingread.tasks;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;

import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.utils.Constants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches a page, takes its title and readable text and broadcasts them to the reader; in the
 * API's callback modes the API caller is told too.
 */
public class FetchURLContentAsyncTask extends AsyncTask<Void, Void, String[]> {

    private static final String TAG = FetchURLContentAsyncTask.class.getSimpleName();

    private final Context mContext;
    private final String mUrl;
    private final int mCallbackMode;

    public FetchURLContentAsyncTask(Context context, String url, int callbackMode) {
        // The application context is kept, so the running task holds no activity.
        mContext = context.getApplicationContext();
        mUrl = url;
        mCallbackMode = callbackMode;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        try {
            return fetchTitleAndText(mUrl);
        } catch (Exception e) {
            Log.e(TAG, "Can't fetch " + mUrl + ": " + e);
            return null;
        }
    }

    /**
     * Downloads a page, read in the charset its server names (UTF-8 when none), and takes its
     * title and readable text with extractTitleAndText.
     */
    public static String[] fetchTitleAndText(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Fifteen seconds for connecting and fifteen for each read. A slow page ends in an
        // exception, which doInBackground turns into null.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        String charset = "UTF-8";
        String contentType = connection.getContentType();
        if (contentType != null) {
            // For example, "text/html; charset=ISO-8859-1" gives ISO-8859-1. A name the runtime
            // does not support keeps UTF-8.
            Matcher m = Pattern.compile("charset=([\\w-]+)", Pattern.CASE_INSENSITIVE).matcher(contentType);
            if (m.find() && Charset.isSupported(m.group(1))) {
                charset = m.group(1);
            }
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        // The whole body is held in memory and decoded in one step, so multi-byte characters split
        // across two buffer reads still decode correctly.
        return extractTitleAndText(out.toString(charset));
    }

    /**
     * The title and the readable text of an HTML page: the text of its paragraphs (of the article
     * when there is one), or else of its body without scripts, styles and navigation.
     *
     * @return {title, text}; the title is "" when the page has none
     */
    public static String[] extractTitleAndText(String html) {
        String title = "";
        // The title is taken before the next step, because that step removes head and title blocks
        // together with their text.
        Matcher titleMatcher = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(html);
        if (titleMatcher.find()) {
            title = toPlainText(titleMatcher.group(1));
        }

        // The backreference makes each block end at its own closing tag. For example, in
        // "<nav>a</nav><p>b</p>" only the nav is removed, and a script is not cut short at a later
        // "</style>".
        String body = html.replaceAll("(?is)<(script|style|head|title|nav|header|footer|aside|noscript)\\b.*?</\\1\\s*>", " ");
        Matcher article = Pattern.compile("<article\\b[^>]*>(.*?)</article\\s*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(body);
        // Only the first article is used. Without one, the whole stripped page is searched for
        // paragraphs.
        if (article.find()) {
            body = article.group(1);
        }
        StringBuilder text = new StringBuilder();
        Matcher paragraph = Pattern.compile("<p\\b[^>]*>(.*?)</p\\s*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(body);
        while (paragraph.find()) {
            String p = toPlainText(paragraph.group(1));
            // Paragraphs that are empty after cleaning are skipped, so no runs of blank lines
            // appear.
            if (!p.isEmpty()) {
                text.append(p).append("\n\n");
            }
        }
        // A page with no usable paragraphs falls back to all of its remaining text as one block.
        if (text.length() == 0) {
            text.append(toPlainText(body));
        }
        // trim drops the "\n\n" left after the last paragraph.
        return new String[]{title, text.toString().trim()};
    }

    private static String toPlainText(String html) {
        // Tags become spaces, not nothing, so words in adjacent elements stay apart. For example,
        // "<b>A</b>&amp;B" becomes "A &B" after entity decoding, collapsing and trimming.
        String noTags = html.replaceAll("(?s)<[^>]*>", " ");
        // The non-breaking space is in the class because Html.fromHtml turns &nbsp; into U+00A0.
        return Html.fromHtml(noTags).toString().replaceAll("[ \\t\\x0B\\f\\r\\n\\u00A0]+", " ").trim();
    }

    @Override
    protected void onPostExecute(String[] result) {
        // On failure both are "", so the title extra and the callback's text extra are never null.
        String title = result == null ? "" : result[0];
        String text = result == null ? "" : result[1];

        Intent intent = new Intent(Constants.API_AFR_FETCH_URL_CONTENT_INTERNAL_ACTION);
        // setPackage limits the broadcast to receivers in this app.
        intent.setPackage(mContext.getPackageName());
        // A page that could not be fetched sends no content.
        if (result != null) {
            intent.putExtra(Constants.API_AFR_FETCH_URL_CONTENT_INTERNAL_EXTRA, text);
        }
        intent.putExtra(Constants.API_AFR_FETCH_URL_URL_INTERNAL_EXTRA, mUrl);
        intent.putExtra(Constants.API_AFR_FETCH_URL_TITLE_INTERNAL_EXTRA, title);
        mContext.sendBroadcast(intent);

        PendingIntent callback = BlinkingReadApplication.getAPICallbackReceiver();
        // Only these two modes answer the caller. Any other mode, or no registered PendingIntent,
        // ends after the broadcast.
        if (callback != null && (mCallbackMode == Constants.SEND_ONLY_FINISH_LOADING_CONTENT_CALLBACK
                || mCallbackMode == Constants.SEND_CONTENT_ON_FINISH_LOADING_CONTENT_CALLBACK)) {
            Intent answer = new Intent();
            answer.putExtra(Constants.API_AFR_CALLBACK_CALL_SUCCEEDED_EXTRA, result != null);
            answer.putExtra(Constants.API_AFR_CALLBACK_MESSAGE_EXTRA, result != null ? Constants.API_AFR_CALLBACK_MESSAGE_LOAD_CONTENT_SUCCESS : "FAILED - Can't load " + mUrl);
            if (mCallbackMode == Constants.SEND_CONTENT_ON_FINISH_LOADING_CONTENT_CALLBACK) {
                answer.setAction(Constants.API_AFR_CALLBACK_CONTENT_LOADED_ACTION);
                answer.putExtra(Constants.API_AFR_CALLBACK_CONTENT_LOADED_EXTRA, text);
            } else {
                answer.setAction(Constants.API_AFR_CALLBACK_FINISH_LOADING_CONTENT_ACTION);
            }
            try {
                // The answer's action and extras are filled into the caller's PendingIntent when
                // it is sent. If the caller has cancelled it, the exception is only printed.
                callback.send(mContext, 0, answer);
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }
}
