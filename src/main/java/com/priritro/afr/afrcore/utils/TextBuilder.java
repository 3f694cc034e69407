/*
 * Joins a list of pages into one string, with each page preceded by a single space.
 */
package com.priritro.afr.afrcore.utils;

import com.priritro.afr.afrcore.Page;

import java.util.ArrayList;

public class TextBuilder {

    public static String buildText(ArrayList<Page> words) {

        StringBuilder text = new StringBuilder();

        // A null list yields the empty string, and so does an empty list.
        if (words != null)
            for (Page page : words) {

                // Reversed pages write suffix, body, prefix. For example, prefix "(", body "ab"
                // and suffix ")" give " )ab(" when reversed and " (ab)" otherwise.
                if (page.reversed) {
                    text.append(" ");
                    text.append(page.suffix);
                    text.append(page.body);
                    text.append(page.prefix);
                } else {
                    text.append(" ");
                    text.append(page.prefix);
                    text.append(page.body);
                    text.append(page.suffix);
                }
            }

        return text.toString();
    }


}
