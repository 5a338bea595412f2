/*
 * Models the detailed record of one book by extending Book, whose cover, name and author setters
 * parse uses, and adding category, size, payment, description, update, chapter, tag and reader
 * fields. parse copies whichever keys the JSON object contains into these fields. Keys it lacks
 * leave the construction defaults or earlier values in place.
 */
package com.drasaro.newcore;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookDetail extends Book {

    private String ntid;
    private int wordCount;
    private boolean isPayed;//是否是收费的
    private String desc;

    private String lastUpdateTime;
    private String ntName;
    private String lastChapterName;

    private int firstcid;
    private String[] tags;

    /**
     * Stays 0 unless parse reads an updatestatus key; readerNum below has the same default.
     */
    private int updateStatus = 0;

    private String addTime;//上架时间

    private int readerNum = 0;//读者人数

    /**
     * Sets isPayed to false so a new detail reads as free until parse sees ispayd equal to 1.
     */
    public BookDetail() {

        isPayed = false;
    }

    public String getNtid() {
        return ntid;
    }

    public void setNtid(String ntid) {
        this.ntid = ntid;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public boolean isPayed() {
        return isPayed;
    }

    public void setPayed(boolean payed) {
        isPayed = payed;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getNtName() {
        return ntName;
    }

    public void setNtName(String ntName) {
        this.ntName = ntName;
    }

    public String getLastChapterName() {
        return lastChapterName;
    }

    public void setLastChapterName(String lastChapterName) {
        this.lastChapterName = lastChapterName;
    }

    public int getFirstcid() {
        return firstcid;
    }

    public void setFirstcid(int firstcid) {
        this.firstcid = firstcid;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getReaderNum() {
        return readerNum;
    }

    public void setReaderNum(int readerNum) {
        this.readerNum = readerNum;
    }

    /**
     * Reads keys in a fixed order inside one try, so the first failing read ends the parse. If
     * word_count held text, getInt would throw and the trace would be printed. Cover, name, author
     * and ntid would keep their new values, but desc, updatetime and every later key would stay
     * unset.
     */
    public void parse(JSONObject root) {

        try {
            if (root.has("verticpic"))
                setCoverUrl(root.getString("verticpic"));
            if (root.has("bookname"))
                setBookName(root.getString("bookname"));
            if (root.has("writer"))
                setAuthor(root.getString("writer"));
            if (root.has("ntid"))
                setNtid(root.getString("ntid"));
            if (root.has("word_count"))
                setWordCount(root.getInt("word_count"));
            // Only the integer 1 marks the book as payed; 0 or any other number sets it false.
            if (root.has("ispayd"))
                setPayed(root.getInt("ispayd") == 1);
            if (root.has("desc"))
                setDesc(root.getString("desc"));
            if (root.has("updatetime"))
                setLastUpdateTime(root.getString("updatetime"));
            if (root.has("ntname")) setNtName(root.getString("ntname"));
            if (root.has("lastcname")) setLastChapterName(root.getString("lastcname"));
            if (root.has("firstcid")) setFirstcid(root.getInt("firstcid"));

            // Builds a new array as long as the JSON tag array and replaces tags as a whole. An
            // empty JSON array gives a zero-length array, not null.
            if (root.has("tag")) {

                JSONArray jsonArray = root.getJSONArray("tag");

                String[] tag = new String[jsonArray.length()];

                for (int i = 0; i < jsonArray.length(); i++) {
                    tag[i] = jsonArray.getString(i);
                }

                setTags(tag);
            }

            if (root.has("updatestatus")) setUpdateStatus(root.getInt("updatestatus"));
            if (root.has("addtime")) setAddTime(root.getString("addtime"));
            if (root.has("readernum")) setReaderNum(root.getInt("readernum"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
