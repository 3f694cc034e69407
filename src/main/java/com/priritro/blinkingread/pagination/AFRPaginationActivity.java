/*
 * Shows the reader's text as swipeable pages, with a seek bar that jumps between pages. onCreate
 * reads the starting word index and defers splitting to a global layout listener, because the
 * pager has no width or height until layout. That listener builds the pages, the adapter and the
 * seek bar range. Pressing back returns to ReadActivity with the stored word index.
 */
package com.priritro.blinkingread.pagination;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.blinkingread.ReadActivity;

/**
 * Activity to paginate AFR text
 */
public class AFRPaginationActivity extends AppCompatActivity {

    private String TAG = AFRPaginationActivity.class.getName();

    ViewPager pagesView;
    SeekBar mSeekbar;
    /**
     * Global index of the word to highlight; the layout listener reads it to pick the initial
     * page.
     */
    int mCurrentWordIndex;

    public void moveToPage(int posicion) {
        pagesView.setCurrentItem(posicion);
    }

    @Override
    public void onBackPressed() {

        // The base call finishes this screen first, then ReadActivity is relaunched with the word
        // index it opened with.
        super.onBackPressed();

        // Resetting the flag makes the tap hint snackbar appear again on the next visit to
        // pagination.
        BlinkingReadApplication.setPaginationFirstTime(true);
        Intent intent = new Intent(this, ReadActivity.class);
        intent.setAction("RESPONSE_PAGINATION_ACTION");
        intent.putExtra("PAGINATION_SELECTED_WORD_INDEX_EXTRA", mCurrentWordIndex);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pagination);
        pagesView = (ViewPager) findViewById(R.id.pages);
        mSeekbar = (SeekBar) findViewById(R.id.seekbar);
        mSeekbar
                .setOnSeekBarChangeListener(new PageSeekBarListener(this));
        // Falls back to word 0 when the caller sent no index.
        mCurrentWordIndex = getIntent().getIntExtra(
                "CURRENT_WORD_INDEX_EXTRA", 0);
        // Splitting needs the pager's measured size, so it waits for the first layout pass.
        pagesView.getViewTreeObserver().addOnGlobalLayoutListener(
                new PaginationLayoutListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
