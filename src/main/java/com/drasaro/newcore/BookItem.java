/*
 * Extends the list entry NovelListItem with reading-progress fields (chapter read, chapter count,
 * last time, newest chapter) and fills both its own and the inherited fields from JSON.
 */
package com.drasaro.newcore;

import org.json.JSONException;
import org.json.JSONObject;

public class BookItem extends NovelListItem {

    private int cid;
    private int chapnum;
    private String lasttime;
    private String cname;//最近阅读章节名
    private int newchapnum;//最新章节id
    private String newchapname;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getChapnum() {
        return chapnum;
    }

    public void setChapnum(int chapnum) {
        this.chapnum = chapnum;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }


    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public int getNewchapnum() {
        return newchapnum;
    }

    public void setNewchapnum(int newchapnum) {
        this.newchapnum = newchapnum;
    }

    public String getNewchapname() {
        return newchapname;
    }

    public void setNewchapname(String newchapname) {
        this.newchapname = newchapname;
    }

    /**
     * Replaces the parent's parse and, unlike most parsers here, catches nothing. A JSONException
     * from a mistyped value reaches the caller, and the keys read before it are already applied to
     * this item.
     */
    @Override
    public void parse(JSONObject root) throws JSONException {

        // bookname, nid and pic are stored through NovelListItem's setters, so callers read them
        // with the inherited getters.
        if (root.has("bookname")) setBookName(root.getString("bookname"));
        if (root.has("nid")) setNid(root.getString("nid"));

        // Numeric keys use getInt, which throws when the value cannot be read as an int.
        if (root.has("cid")) setCid(root.getInt("cid"));
        if (root.has("chapnum")) setChapnum(root.getInt("chapnum"));
        if (root.has("lasttime")) setLasttime(root.getString("lasttime"));

        if (root.has("cname")) setCname(root.getString("cname"));
        if (root.has("newchapnum")) setNewchapnum(root.getInt("newchapnum"));
        if (root.has("newchapname")) setNewchapname(root.getString("newchapname"));

        if (root.has("bookname")) setBookName(root.getString("bookname"));

        if (root.has("pic")) setPic(root.getString("pic"));
    }
}
