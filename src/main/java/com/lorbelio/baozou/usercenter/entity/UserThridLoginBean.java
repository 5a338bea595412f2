/*
 * Builds the request body for a third-party login. The caller sets the profile fields, calls
 * setRequestTime to stamp timestamp and logintime, then calls toJson. toJson puts every non-null
 * field into a JSON object, together with a sign from getMD5Sign. That signature covers the same
 * non-null fields, so the body and the signed string always agree on which fields are present.
 * toJson never reads the sign field; it always computes a fresh sign.
 */
package com.lorbelio.baozou.usercenter.entity;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lorbelio.baozou.util.DateUtil;
import com.lorbelio.baozou.util.LogUtil;
import com.lorbelio.baozou.util.StringUtils;

import org.json.JSONObject;

@NBSInstrumented
public class UserThridLoginBean {


    /**
     * Log tag for the debug output of the unsigned string and of the final JSON.
     */
    private static final String TAG = "UserThridLoginBean";
    private String unickname;//用户昵称
    private Integer sex;//：性别
    private String headimgurl;//头像URL
    private String uregion;//地域
    private String logintime;//最后登陆时间
    private Integer uregfrom;// 用户注册来源
    private String openid;
    private String unionid;//微信unionid
    private String qqopenid;//QQOPENID
    private Integer timestamp;  //秒数
    private String sign;//签名

    public String getUnickname() {
        return unickname;
    }

    public void setUnickname(String unickname) {
        this.unickname = unickname;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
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

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public Integer getUregfrom() {
        return uregfrom;
    }

    public void setUregfrom(int uregfrom) {
        this.uregfrom = uregfrom;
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

    public Integer getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * timestamp is the current epoch time in whole seconds, e.g. 1000500 ms gives 1000, and
     * logintime is the current time formatted as "yyyy-MM-dd HH:mm:ss". Call this before toJson so
     * that both fields enter the body and the signature.
     */
    public void setRequestTime(){
        setTimestamp((int)(System.currentTimeMillis() / 1000));
        setLogintime(DateUtil.formatDataDIY(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * md5加签
     */
    public String getMD5Sign(){
        // Appends each non-null field as name=value& in a fixed order, with values added as they
        // are, not URL-encoded. The order is part of the signed text, so moving these blocks
        // changes every sign. Example: unickname "a", sex 1, timestamp 100 and all else null give
        // "unickname=a&sex=1&timestamp=100".
        StringBuffer sb = new StringBuffer();
        if (unickname != null){
            sb.append("unickname=").append(unickname).append("&");
        }
        if (sex != null){
            sb.append("sex=").append(sex).append("&");
        }
        if (headimgurl != null){
            sb.append("headimgurl=").append(headimgurl).append("&");
        }

        if (uregion != null){
            sb.append("uregion=").append(uregion).append("&");
        }
        if (logintime != null){
            sb.append("logintime=").append(logintime).append("&");
        }
        if (uregfrom != null){
            sb.append("uregfrom=").append(uregfrom).append("&");
        }

        if (openid != null){
            sb.append("openid=").append(openid).append("&");
        }
        if (unionid != null){
            sb.append("unionid=").append(unionid).append("&");
        }
        if (qqopenid != null){
            sb.append("qqopenid=").append(qqopenid).append("&");
        }

        if (timestamp != null){
            sb.append("timestamp=").append(timestamp).append("&");
        }
        // 去除最后的&
        if (sb.length() > 0){
            // The length check above keeps deleteCharAt from running on an empty buffer when every
            // field is null, where it would throw.
            sb.deleteCharAt(sb.length()-1);
        }
        LogUtil.d(TAG,"UserThridLoginBean getMD5Sign = " + sb.toString());

        // The sign is StringUtils.MD5 of the joined string; sign itself is never part of that
        // string.
        return  StringUtils.MD5(sb.toString());
    }

    /**
     * sex, uregfrom and timestamp are put in as numbers, the other fields as strings; null fields
     * are left out, exactly as in getMD5Sign.
     */
    public String toJson(){
        JSONObject jsonObject = new JSONObject();
        String temp = null;
        try {
            if (unickname != null){
                jsonObject.put("unickname", unickname);
            }
            if (sex != null){
                jsonObject.put("sex", sex);
            }
            if (headimgurl != null){
                jsonObject.put("headimgurl", headimgurl);
            }
            if (uregion != null){
                jsonObject.put("uregion", uregion);
            }
            if (logintime != null){
                jsonObject.put("logintime", logintime);
            }
            if (uregfrom != null){
                jsonObject.put("uregfrom", uregfrom);
            }
            if (openid != null){
                jsonObject.put("openid", openid);
            }
            if (unionid != null){
                jsonObject.put("unionid", unionid);
            }
            if (qqopenid != null){
                jsonObject.put("qqopenid", qqopenid);
            }
            if (timestamp != null){
                jsonObject.put("timestamp", timestamp);
            }
            // The sign is computed here from the current fields, so any setter called after toJson
            // needs another toJson call to produce a matching body.
            jsonObject.put("sign", getMD5Sign());
            LogUtil.d(TAG,"UserThridLoginBean toJson = " + jsonObject.toString());
            temp = jsonObject.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return temp;
    }
}
