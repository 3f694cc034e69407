/*
 * Realm-persisted book record that owns its chapters through a RealmList and keeps its word totals
 * as longs. Unlike the chapter class, the constructor sets nothing, so key stays 0 until setKey is
 * called. Title and author are @Required and must be non-null when the object is stored.
 */
package com.priritro.blinkingread.pojo;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@RealmClass
public class BookPojoRealm extends RealmObject {

    private long key;

    @Required
    private String title;

    @Required
    private String author;

    /**
     * Chapters of this book as a Realm to-many list; on a fresh unmanaged instance it is null
     * until setChapters is called.
     */
    private RealmList<BookChapterPojoRealm> chapters;

    private long sumWords;

    private long sumReadWords;

    public BookPojoRealm() {}

    public String getAuthor() {
        return author;
    }

    public RealmList<BookChapterPojoRealm> getChapters() {
        return chapters;
    }

    public long getKey() {
        return key;
    }

    public long getSumReadWords() {
        return sumReadWords;
    }

    public long getSumWords() {
        return sumWords;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setChapters(RealmList<BookChapterPojoRealm> chapters) {
        this.chapters = chapters;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public void setSumReadWords(long sumReadWords) {
        this.sumReadWords = sumReadWords;
    }

    public void setSumWords(long sumWords) {
        this.sumWords = sumWords;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
