/*
 * Holds one classification entry (name, id, cover picture and book count) that parse fills from a
 * JSON object; it is Serializable so an instance can be passed or stored whole.
 */
package com.drasaro.newcore;

import java.io.Serializable;

import org.json.JSONObject;

public class BookClassified implements Serializable {

    private String ntName;//分类名

    private String pic;//展示的小说封面

    private int count;//ntName下的小说总数

    private String ntid;

    public String getNtName() {
        return ntName;
    }

    public void setNtName(String ntName) {
        this.ntName = ntName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getNtid() {
        return ntid;
    }

    public void setNtid(String ntid) {
        this.ntid = ntid;
    }

    /**
     * Every key is optional, and a missing one leaves its field as it was. All four reads share
     * one try, so the first failing read prints its trace and ends the method: a failure on ntid
     * leaves pic and count unread.
     */
    public void parse(JSONObject root) {

        try {
            if (root.has("ntname")) setNtName(root.getString("ntname"));
            if (root.has("ntid")) setNtid(root.getString("ntid"));
            if (root.has("pic")) setPic(root.getString("pic"));
            if (root.has("count")) setCount(root.getInt("count"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
