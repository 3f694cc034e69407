/*
 * Turns a list of books into rows that show id, author, title and a clamped percent of words read,
 * and can drop finished books. The constructor copies each kept book's fields into four parallel
 * lists at the same index, so getCount and getView read those lists and not the array given to the
 * superclass. A Realm instance is opened only for the constructor's loop and is closed right after
 * it. Row enablement depends on the "IS_BOOKS_PURCHASED" preference: without it, only position 0
 * stays enabled.
 */
package com.priritro.blinkingread.books;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.BookChapterPojoRealm;
import com.priritro.blinkingread.pojo.BookPojoRealm;
import com.f2prateek.progressbutton.ProgressButton;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Adapter for Items list
 */
public class BookArrayAdapter extends ArrayAdapter<BookPojoRealm> {

    private static final String TAG = "BookArrayAdapter";

    private final Context mContext;

    /**
     * Parallel lists: index i in each of these four lists describes the same kept book, so they
     * must always be appended together.
     */
    private final ArrayList<Long> bookIds = new ArrayList<Long>();
    private final ArrayList<String> authors = new ArrayList<String>();
    private final ArrayList<String> titles = new ArrayList<String>();
    /**
     * Whole percentages that are not yet clamped; getView limits them to 0–100.
     */
    private final ArrayList<Integer> readingProgress = new ArrayList<Integer>();

    private final SharedPreferences sharedPrefs;

    public BookArrayAdapter(Context context, ArrayList<BookPojoRealm> books, boolean showAll) {
        super(context, R.layout.book_rowlayout, books);
        mContext = context;

        Realm.init(mContext);
        Realm realm =  Realm.getInstance(BlinkingReadApplication.getRealmConfiguration(mContext));

        // With showAll false, a book is kept only while its stored read-word sum is below its word
        // sum. For example, 500 of 500 read drops the book and 499 of 500 keeps it. A null list
        // leaves the adapter empty.
        if(books != null){
            for (BookPojoRealm book : books) {
                if(!showAll){
                    if(book.getSumReadWords() < book.getSumWords()){
                        addBookToAdapter(book, realm);
                    }
                }
                else{
                    addBookToAdapter(book, realm);
                }
            }
        }
        // The parallel lists hold values read out of the books, so the instance can be closed once
        // the loop ends.
        realm.close();

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);

    }

    private void addBookToAdapter(BookPojoRealm book, Realm realm) {
        bookIds.add(book.getKey());
        authors.add(book.getAuthor());
        titles.add(book.getTitle());

        long readWords = 0;
        long sumWords = 0;
        for(BookChapterPojoRealm chapter : book.getChapters()){
            sumWords += chapter.getNumberOfWords();
            readWords += chapter.getNumberOfReadWords();
        }
        // Progress is summed over the chapters rather than taken from the book's own sums. For
        // example, chapters of 300 and 200 words with 100 and 50 read give 150/500*100 = 30. With
        // no words at all, 0/0f is NaN and rounds to 0. Read words over a zero total give
        // Infinity, which rounds to Integer.MAX_VALUE and is clamped to 100 later.
        readingProgress.add(Math.round(readWords/(float)sumWords*100));
    }


    /**
     * Caches the row's child views so recycled rows skip findViewById; it is stored as the row's
     * tag.
     */
    static class BookRowHolder {
        public TextView bookIdView;
        public TextView authorView;
        public TextView titleView;
        public TextView percentView;
        public ProgressButton progressButton;


    }

    @Override
    public int getCount() {
        // Uses the count of kept books, which can be smaller than the list handed to the
        // superclass when finished books are filtered out.
        return titles.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        BookRowHolder holder;

        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);

            row = inflater.inflate(R.layout.book_rowlayout, null);

            holder = new BookRowHolder();
            holder.bookIdView = (TextView) row.findViewById(R.id.library_row_book_id);
            holder.authorView = (TextView) row.findViewById(R.id.library_row_book_author);
            holder.titleView = (TextView) row.findViewById(R.id.library_row_book_title);
            holder.percentView = (TextView) row.findViewById(R.id.library_row_book_percent_progress);
            holder.progressButton = (ProgressButton) row.findViewById(R.id.progressCircle);

            // The same transparent drawable is used for the pinned, unpinned and shadow images, so
            // only the progress ring shows.
            holder.progressButton.setPinnedDrawable(mContext.getResources().getDrawable(R.drawable.transparent_pixel));
            holder.progressButton.setUnpinnedDrawable(mContext.getResources().getDrawable(R.drawable.transparent_pixel));
            holder.progressButton.setShadowDrawable(mContext.getResources().getDrawable(R.drawable.transparent_pixel));

            row.setTag(holder);
        }
        if (bookIds.size() > 0) {
            // The holder is read from the tag here for both new and recycled rows.
            holder = (BookRowHolder) row.getTag();

            holder.bookIdView.setText(bookIds.get(position).toString());
            holder.authorView.setText(authors.get(position));
            holder.titleView.setText(titles.get(position));

            // Clamps to 0–100, so a stored 130 shows as 100 and -5 shows as 0.
            int percent = readingProgress.get(position) > 100 ? 100 : readingProgress.get(position) < 0 ? 0 : readingProgress.get(position);

            holder.progressButton.setProgress(percent);
            holder.percentView.setText(percent + "%");

            // Every branch sets all four flags explicitly because a recycled row may carry a
            // disabled state from another position.
            if(!sharedPrefs.getBoolean("IS_BOOKS_PURCHASED", false)){

                /* Only the first book can be read without the purchase */
                if(position > 0){
                    holder.authorView.setEnabled(false);
                    holder.titleView.setEnabled(false);
                    holder.progressButton.setEnabled(false);
                    holder.percentView.setEnabled(false);
                }
                else{
                    holder.authorView.setEnabled(true);
                    holder.titleView.setEnabled(true);
                    holder.progressButton.setEnabled(true);
                    holder.percentView.setEnabled(true);
                }
            }
            else {
                holder.authorView.setEnabled(true);
                holder.titleView.setEnabled(true);
                holder.progressButton.setEnabled(true);
                holder.percentView.setEnabled(true);
            }

        }


        return row;
    }
}
