/*
 * Plain, unpersisted holder for one chapter of a book: the owning book's id and title, the chapter
 * number, its title and text, and two word counts. It has no logic of its own; each getter returns
 * the field as last set, and fields that were never set read as 0 or null.
 */
package com.priritro.blinkingread.pojo;

public class BookChapterPojo {
    private long bookId;

    private String bookTitle;

    private int chapter;
    private String title;

    private String content;

    /**
     * Total word count of the chapter, stored as given; nothing here computes it from content.
     */
    private int numberOfWords;

    private int numberOfReadWords;

    public long getBookId() {
        return bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public int getChapter() {
        return chapter;
    }

    public String getContent() {
        return content;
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

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setContent(String content) {
        this.content = content;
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
