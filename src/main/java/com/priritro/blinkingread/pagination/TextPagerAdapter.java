package com.priritro.blinkingread.pagination;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Simple pager adapter that serves one fragment per page of text.
 * <p>
 * Generate the pages by passing in text to be rendered by fragments.
 * </p>
 */
public class TextPagerAdapter extends FragmentStatePagerAdapter {

    //Pagination
    private int[] startingWordIndexPerPage;
    /**
     * One entry per page. startingWordIndexPerPage must be at least this long, since getItem
     * indexes both with the same position.
     */
    private final List<CharSequence> pageTexts;

    /**
     * Sole constructor. Defines the source text that will be rendered by the
     * fragments.
     * 
     * @param fm
     *            used to save state
     * @param pageTexts
     *            the text that should be rendered per page
     * @param wordByPage
     *            the index of the first word of each page
     */
    public TextPagerAdapter(FragmentManager fm, List<CharSequence> pageTexts, int[] wordByPage) {
        super(fm);
        this.pageTexts = pageTexts;
        this.startingWordIndexPerPage = wordByPage;
    }

    @Override
    public int getCount() {
        return pageTexts.size();
    }

    @Override
    public Fragment getItem(int position) {

        // Each page gets its first global word index, so taps inside it map back to the full text.
        return PageFragment.newInstance(pageTexts.get(position), position, startingWordIndexPerPage[position], pageTexts.size());
    }
}
