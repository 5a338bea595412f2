/*
 * Holds one spending record (record id, book, chapter, time and coin amount) that parse reads from
 * a JSON object.
 */
package com.drasaro.newcore;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumeRecordListItem {

    private String sdid;
    private String nid;
    private String bookname;
    /**
     * cid and addtime are Integer, so they stay null when parse finds no key, and getCid and
     * getAddtime return that null.
     */
    private Integer cid;
    private String cname;
    private Integer addtime;//付款时间
    private Integer ficoin;//支出书币数目

    public String getSdid() {
        return sdid;
    }

    public void setSdid(String sdid) {
        this.sdid = sdid;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public Integer getCid() {
        return cid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public Integer getAddtime() {
        return addtime;
    }

    public void setAddtime(Integer addtime) {
        this.addtime = addtime;
    }

    /**
     * Returns 0 instead of null when no ficoin was parsed or set, so callers can unbox or sum it
     * directly; a record without ficoin adds 0 to a total.
     */
    public Integer getFicoin() {
        if (ficoin == null)
            return 0;

        return ficoin;
    }

    public void setFicoin(Integer ficoin) {
        this.ficoin = ficoin;
    }

    /**
     * Catches nothing. A JSONException from getInt on a non-numeric value stops parsing at that
     * key, with earlier keys already stored, and reaches the caller.
     */
    public void parse(JSONObject root) throws JSONException {

        if (root.has("sdid")) setSdid(root.getString("sdid"));
        if (root.has("nid")) setNid(root.getString("nid"));
        if (root.has("bookname")) setBookname(root.getString("bookname"));
        if (root.has("cid")) setCid(root.getInt("cid"));
        if (root.has("cname")) setCname(root.getString("cname"));
        if (root.has("addtime")) setAddtime(root.getInt("addtime"));
        if (root.has("ficoin")) setFicoin(root.getInt("ficoin"));
    }


}
