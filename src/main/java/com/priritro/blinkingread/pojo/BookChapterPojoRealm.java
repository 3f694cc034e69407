/*
 * Realm-persisted form of a book chapter, holding the same data as the plain chapter holder but
 * with a long chapter number and its own key. The constructor gives each new instance a key from
 * System.nanoTime and a read-word count of 0, so a caller that never calls setKey still gets a
 * time-based key. The @Required fields title, content and bookTitle must be non-null when the
 * object is stored.
 */
package com.priritro.blinkingread.pojo;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@RealmClass
public class BookChapterPojoRealm extends RealmObject {

    private long key;

    private long chapterNumber;

    @Required
    private String title;

    @Required
    private String content;

    /**
     * Id of the owning book, kept as a plain long rather than as a Realm link.
     */
    private long bookId;

    @Required
    private String bookTitle;

    private int numberOfWords;

    private int numberOfReadWords;

    public BookChapterPojoRealm() {
        this.key = System.nanoTime();
        this.numberOfReadWords = 0;
    }

    public long getBookId() {
        return bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public long getChapterNumber() {
        return chapterNumber;
    }

    public String getContent() {
        return content;
    }

    public long getKey() {
        return key;
    }

    public int getNumberOfReadWords() {
        return numberOfReadWords;
    }

    public int getNumberOfWords() {
        return numberOfWords;
    }

    public String getTitle() {
        return title;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public void setChapterNumber(long chapterNumber) {
        this.chapterNumber = chapterNumber;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public void setNumberOfReadWords(int numberOfReadWords) {
        this.numberOfReadWords = numberOfReadWords;
    }

    public void setNumberOfWords(int numberOfWords) {
        this.numberOfWords = numberOfWords;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
