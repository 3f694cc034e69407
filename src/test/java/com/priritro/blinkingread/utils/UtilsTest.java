/*
 * Checks Utils.countWords: null or blank text counts zero words, a null separator splits on runs
 * of any whitespace so leading, trailing and repeated spaces add nothing, and "," splits only at
 * commas.
 */
package com.priritro.blinkingread.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void countWordsSplitsOnWhitespaceOrTheGivenSeparator() {
        assertEquals(0, Utils.countWords(null, null));
        assertEquals(0, Utils.countWords("  \n", " "));
        assertEquals(4, Utils.countWords("  one two\n\tthree   four ", null));
        assertEquals(3, Utils.countWords("one two three", " "));
        assertEquals(2, Utils.countWords("one,two three", ","));
    }
}
