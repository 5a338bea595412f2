package com.drasaro.newcore;

import org.json.JSONObject;

/**
 * A reader of a book: user id, nickname and head image.
 */
public class ReadingUser {

    private int uid;

    private String nickName;

    private String headImgUrl;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    /**
     * Only keys present are applied; a wrong-typed value ends the parse, keeping what was set
     * before it.
     */
    public void parse(JSONObject root) {

        try {
            if (root.has("uid")) setUid(root.getInt("uid"));
            if (root.has("unickname")) setNickName(root.getString("unickname"));
            if (root.has("headimgurl")) setHeadImgUrl(root.getString("headimgurl"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
