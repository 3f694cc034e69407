/*
 * Binds book chapters to rows that show book id, chapter number, titles, a read/total word count
 * and a progress ring. getView inflates a row only when none is recycled, caches its views in a
 * ViewHolder tag, fills the views, then sets their enabled state. Enablement depends on the origin
 * passed at construction: book lists check "IS_BOOKS_PURCHASED" and a chapter-number limit, while
 * reading lists check "IS_READING_LIST_PURCHASED". The caller's list is kept by reference, so
 * getCount and getView follow it.
 */
package com.priritro.blinkingread.books;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.pojo.BookChapterPojoRealm;
import com.priritro.blinkingread.utils.ArrayAdapterHelper;
import com.f2prateek.progressbutton.ProgressButton;

import java.util.ArrayList;

/**
 * Adapter for Items list
 */
public class BookChapterArrayAdapter extends ArrayAdapter<BookChapterPojoRealm> {

    /**
     * Values for the origin argument; any other value leaves row enablement untouched.
     */
    public static final int ORIGIN_BOOKS = 0;
    public static final int ORIGIN_READINGLIST = 1;

    private final Context mContext;
    ArrayList<BookChapterPojoRealm> bookChapters;

    /**
     * When false, the book title view is set to GONE rather than just emptied.
     */
    private boolean mShowBookTitle;

    private final int mOrigin;

    private final SharedPreferences sharedPrefs;


    public BookChapterArrayAdapter(Context context, ArrayList<BookChapterPojoRealm> bookChapters, boolean showBookTitle, int origin) {
        super(context, R.layout.book_chapter_rowlayout, bookChapters);

        mContext = context;
        this.bookChapters = bookChapters;
        mShowBookTitle = showBookTitle;
        mOrigin = origin;

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    static class ViewHolder {
        public TextView bookIdView;
        public TextView chapterNumberView;
        public TextView chapterTitleView;
        public TextView bookTitleView;
        public TextView wordCountView;
        public ProgressButton progressButton;

    }

    @Override
    public int getCount() {
        return bookChapters.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);

            row = inflater.inflate(R.layout.book_chapter_rowlayout, null);

            holder = initViewHolder(row);

            row.setTag(holder);
        }

        // Read from the tag for new and recycled rows alike, because the inflate branch stores the
        // holder there first.
        holder = (ViewHolder) row.getTag();
        BookChapterPojoRealm bookChapter = bookChapters.get(position);

        fillHolderWithData(holder, bookChapter);

        setViewHolderEnableState(holder, bookChapter);

        return row;
    }


    private ViewHolder initViewHolder(View row) {
        ViewHolder holder = new ViewHolder();

        holder.bookIdView = (TextView) row.findViewById(R.id.library_row_book_id);
        holder.chapterNumberView = (TextView) row.findViewById(R.id.library_row_book_chapter_number);
        holder.chapterTitleView = (TextView) row.findViewById(R.id.library_row_book_chapter_title);
        holder.bookTitleView = (TextView) row.findViewById(R.id.library_row_book_title);
        holder.wordCountView = (TextView) row.findViewById(R.id.library_row_book_number_of_words);
        holder.progressButton = (ProgressButton) row.findViewById(R.id.progressCircle);

        // One drawable instance is shared by the three image slots so only the ring itself is
        // drawn.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.transparent_pixel);

        holder.progressButton.setPinnedDrawable(drawable);
        holder.progressButton.setUnpinnedDrawable(drawable);
        holder.progressButton.setShadowDrawable(drawable);
        return holder;
    }

    private void fillHolderWithData(ViewHolder holder, BookChapterPojoRealm bookChapter) {
        holder.bookIdView.setText(String.valueOf(bookChapter.getBookId()));
        holder.chapterNumberView.setText(String.valueOf(bookChapter.getChapterNumber()));
        holder.chapterTitleView.setText(bookChapter.getTitle());
        holder.bookTitleView.setText(bookChapter.getBookTitle());

        holder.bookTitleView.setVisibility(mShowBookTitle?View.VISIBLE:View.GONE);

        // Shown as read/total, for example "120/800".
        holder.wordCountView.setText(bookChapter.getNumberOfReadWords()+"/"+bookChapter.getNumberOfWords());

        // ArrayAdapterHelper computes the percent from the same two counts that are shown as text.
        int progress = ArrayAdapterHelper.getProgress(bookChapter.getNumberOfReadWords(), bookChapter.getNumberOfWords());

        holder.progressButton.setProgress(progress);
    }

    private void setViewHolderEnableState(ViewHolder holder,  BookChapterPojoRealm bookChapter) {
        // Without the purchase flag, book-origin rows stay enabled only for chapter numbers up to
        // 10, so chapter 11 and above are disabled.
        if(mOrigin == ORIGIN_BOOKS) {
            if (!sharedPrefs.getBoolean("IS_BOOKS_PURCHASED", false)) {
                setEnabledTo(holder, disableIfNotPremium(bookChapter.getChapterNumber()));
            } else {
                setEnabledTo(holder, true);
            }
        }
        else if(mOrigin == ORIGIN_READINGLIST) {
            // For reading lists, an unset flag disables every row. When the flag is set, this
            // method leaves the row's existing enabled state as it is.
            if (!sharedPrefs.getBoolean("IS_READING_LIST_PURCHASED", false)) {
                setEnabledTo(holder, false);
            }
        }
    }

    /* Only the first chapters can be read without the purchase */
    private boolean disableIfNotPremium(long chapterNumber){
        // Returns the enabled flag: true for any chapter number of 10 or less, false above that.
        if(chapterNumber > 10){
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Only the chapter number, chapter title and book title views change; the word count, id and
     * progress ring keep their state.
     */
    private void setEnabledTo(ViewHolder holder, boolean enabled){
        holder.chapterNumberView.setEnabled(enabled);
        holder.chapterTitleView.setEnabled(enabled);
        holder.bookTitleView.setEnabled(enabled);
    }

}
