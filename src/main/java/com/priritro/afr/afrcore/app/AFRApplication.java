/*
 * Holds one process-wide list of Page objects. The setter replaces the stored reference, and the
 * getter returns that same list.
 */
package com.priritro.afr.afrcore.app;

import android.app.Application;

import com.priritro.afr.afrcore.Page;

import java.util.ArrayList;

public class AFRApplication extends Application {

    /**
     * Static, so every caller in the process shares it. Changes made through getWords are seen by
     * all readers.
     */
    private static ArrayList<Page> words = new ArrayList<>();

    public static ArrayList<Page> getWords() {
        return words;
    }

    public static void setWords(ArrayList<Page> words) {
        AFRApplication.words = words;
    }
}
