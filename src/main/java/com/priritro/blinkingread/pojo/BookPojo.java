/*
 * Plain holder for a book's id, title, author and two int word totals, with no logic of its own;
 * sum_Words and sum_readWords are stored exactly as set and are not derived from any chapter list
 * here.
 */
package com.priritro.blinkingread.pojo;

public class BookPojo {
    private long id;
    private String title;
    private String author;
    /**
     * Count of words already read, as set by the caller.
     */
    private int sum_readWords;
    private int sum_Words;

    public String getAuthor() {
        return author;
    }

    public long getId() {
        return id;
    }

    public int getSum_Words() {
        return sum_Words;
    }

    public int getSum_readWords() {
        return sum_readWords;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSum_Words(int sum_Words) {
        this.sum_Words = sum_Words;
    }

    public void setSum_readWords(int sum_readWords) {
        this.sum_readWords = sum_readWords;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
