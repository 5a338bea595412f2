/*
 * Holds one reader's head image address, taken by parse from "headimgurl" and left null when that
 * key is absent.
 */
package com.drasaro.newcore;

import org.json.JSONObject;

/**
 * A reader of a book, shown by its head image.
 */
public class ReadingUser {

    private String headImgUrl;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void parse(JSONObject root) {
        headImgUrl = root.optString("headimgurl", null);
    }
}
