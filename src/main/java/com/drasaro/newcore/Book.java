/*
 * Holds the name, cover address and author of one book as plain fields, each read and written
 * through its getter and setter; nothing here checks or parses the values.
 */
package com.drasaro.newcore;

/**
 * A book as shown in lists: its name, cover picture and author.
 */
public class Book {

    private String bookName;

    private String coverUrl;

    private String author;

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
