/*
 * Holds a user's profile as returned by the server. parse fills the fields from a JSONObject,
 * getters and setters expose them, and saveInfoToSharePrences writes part of them to shared
 * preferences through SharedPreferencesUtils. Every field starts null, so parse or the setters
 * must run before saving. Numbers are kept as Integer, so a missing value stays null instead of
 * turning into 0.
 */
package com.lorbelio.baozou.usercenter.entity;

import android.content.Context;

import com.lorbelio.baozou.util.SharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserResponseBean {

    private Integer uid;//用户ID
    private String unickname;//用户昵称
    private String sex;//：性别
    private String headimgurl;//头像URL
    private String uregion;//地域
    private Integer ulogintime;//最后登陆时间
    private Integer uregfrom;// 用户注册来源
    private Integer fromchannel;//渠道ID
    private Integer subchannel;//子渠道id
    private String openid;
    private String unionid;//微信unionid
    private String qqopenid;//QQOPENID
    private Integer ficoin;//用户书币数
    private String udeadline;//VIP期限

    /**
     * Getter for the VIP status; the field itself is declared just below.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    private Integer status;  //VIP状态
    private Integer ulastlogintime;//最后通信时间

    public Integer getUid() {
        return uid;
    }

    /**
     * Takes an int and boxes it, so this setter can't store null. getUid returns null only until a
     * value is set, and a caller that unboxes it into an int meanwhile gets a
     * NullPointerException.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUnickname() {
        return unickname;
    }

    public void setUnickname(String unickname) {
        this.unickname = unickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getUregion() {
        return uregion;
    }

    public void setUregion(String uregion) {
        this.uregion = uregion;
    }

    public Integer getUlogintime() {
        return ulogintime;
    }

    public void setUlogintime(Integer ulogintime) {
        this.ulogintime = ulogintime;
    }

    public Integer getUregfrom() {
        return uregfrom;
    }

    public void setUregfrom(Integer uregfrom) {
        this.uregfrom = uregfrom;
    }

    public Integer getFromchannel() {
        return fromchannel;
    }

    public void setFromchannel(int fromchannel) {
        this.fromchannel = fromchannel;
    }

    public Integer getSubchannel() {
        return subchannel;
    }

    public void setSubchannel(int subchannel) {
        this.subchannel = subchannel;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getQqopenid() {
        return qqopenid;
    }

    public void setQqopenid(String qqopenid) {
        this.qqopenid = qqopenid;
    }

    /**
     * Unlike the other Integer getters, this one returns 0 while ficoin is null, so callers can
     * use the coin count directly.
     */
    public int getFicoin() {
        return ficoin == null ? 0 : ficoin;
    }

    public void setFicoin(int ficoin) {
        this.ficoin = ficoin;
    }

    public String getUdeadline() {
        return udeadline;
    }

    public void setUdeadline(String udeadline) {
        this.udeadline = udeadline;
    }

    public Integer getUlastlogintime() {
        return ulastlogintime;
    }

    public void setUlastlogintime(int ulastlogintime) {
        this.ulastlogintime = ulastlogintime;
    }

    /**
     * Copies only the keys present in data, and an absent key leaves the current value untouched.
     * Calling parse on an already filled bean therefore merges the new values over the old ones.
     * getInt and getString throw JSONException when a present value can't be converted, e.g.
     * "uid":"abc". parse then stops at that key, and the fields set before it keep their new
     * values.
     */
    public void parse(JSONObject data) throws JSONException {
        if (data.has("uid")){
            setUid(data.getInt("uid"));
        }
        if (data.has("unickname")){
            setUnickname(data.getString("unickname"));
        }
        if (data.has("sex")){
            setSex(data.getString("sex"));
        }
        if (data.has("headimgurl")){
            setHeadimgurl(data.getString("headimgurl"));
        }
        if (data.has("uregion")){
            setUregion(data.getString("uregion"));
        }
        if (data.has("ulogintime")){
            setUlogintime(data.getInt("ulogintime"));
        }
        if (data.has("uregfrom")){
            setUregfrom(data.getInt("uregfrom"));
        }
        if (data.has("fromchannel")){
            setFromchannel(data.getInt("fromchannel"));
        }
        if (data.has("subchannel")){
            setSubchannel(data.getInt("subchannel"));
        }
        if (data.has("openid")){
            setOpenid(data.getString("openid"));
        }
        if (data.has("unionid")){
            setUnionid(data.getString("unionid"));
        }
        if (data.has("qqopenid")){
            setQqopenid(data.getString("qqopenid"));
        }
        if (data.has("ficoin")){
            setFicoin(data.getInt("ficoin"));
        }
        if (data.has("udeadline")){
            setUdeadline(data.getString("udeadline"));
        }
        if (data.has("status")){
            setStatus(data.getInt("status"));
        }
        if (data.has("ulastlogintime")){
            setUlastlogintime(data.getInt("ulastlogintime"));
        }
    }

    /**
     * Writes uid, unickname, headimgurl, uregion, sex, fromchannel, subchannel, uregfrom, status,
     * udeadline and ficoin; ulogintime, openid, unionid, qqopenid and ulastlogintime are not
     * stored. Null Integer fields are written as 0, so a stored 0 can't be told apart from a value
     * that was missing. String fields are passed as they are, null included.
     */
    public void saveInfoToSharePrences(Context context) {
        SharedPreferencesUtils.putInt(context,"uid",uid == null ? 0 : uid);
        SharedPreferencesUtils.putString(context,"unickname",unickname);
        SharedPreferencesUtils.putString(context,"headimgurl",headimgurl);
        SharedPreferencesUtils.putString(context,"uregion",uregion);
        SharedPreferencesUtils.putString(context,"sex",sex);
        SharedPreferencesUtils.putInt(context,"fromchannel",fromchannel == null ? 0 : fromchannel);
        SharedPreferencesUtils.putInt(context,"subchannel",subchannel == null ? 0 : subchannel);
        SharedPreferencesUtils.putInt(context,"uregfrom",uregfrom == null ? 0 : uregfrom);
        SharedPreferencesUtils.putInt(context,"status",status == null ? 0 : status);
        SharedPreferencesUtils.putString(context,"udeadline",udeadline);
        SharedPreferencesUtils.putInt(context,"ficoin",ficoin == null ? 0 : ficoin);
    }
}
