/*
 * Holds one novel's list entry and fills it from a JSON object through parse, whose getters then
 * serve the values back. parse sets a field only when its key is present, so on a fresh instance
 * absent keys leave strings and tags null and the two ints 0, and on a reused instance they keep
 * earlier values. Where two keys feed one field, the key checked later wins: id over nid,
 * verticpic over pic, intro over desc, and tags over tag.
 */
package com.drasaro.newcore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NovelListItem {

    private String bookName;

    private String nid;

    private String pic;

    private String desc;

    private String channelid;

    private String ntName;

    /**
     * Filled by parse from the tag or tags JSON array, one element per entry in the same order; an
     * empty array gives a zero-length array rather than null.
     */
    private String[] tags;

    private String writer;

    private String ntid;

    private String wordnum;

    private String status;

    /**
     * updatestatus and readnum are read with getInt, unlike the text fields, so a value that
     * org.json cannot turn into an int makes parse throw.
     */
    private int updatestatus;

    private int readnum;

    private String addtime;

    private String verticpic;

    /**
     * 书名
     */
    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getNtName() {
        return ntName;
    }

    public void setNtName(String ntName) {
        this.ntName = ntName;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getNtid() {
        return ntid;
    }

    public void setNtid(String ntid) {
        this.ntid = ntid;
    }

    public String getWordnum() {
        return wordnum;
    }

    public void setWordnum(String wordnum) {
        this.wordnum = wordnum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getUpdatestatus() {
        return updatestatus;
    }

    public void setUpdatestatus(int updatestatus) {
        this.updatestatus = updatestatus;
    }

    public int getReadnum() {
        return readnum;
    }

    public void setReadnum(int readnum) {
        this.readnum = readnum;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getVerticpic() {
        return verticpic;
    }

    public void setVerticpic(String verticpic) {
        this.verticpic = verticpic;
    }

    /**
     * Reads keys in a fixed order and stops at the first JSONException from a getter, so fields
     * set before the failing key keep their new values while later ones stay unchanged.
     */
    public void parse(JSONObject jsonObject) throws JSONException{
        if (jsonObject.has("bookname")){
            setBookName(jsonObject.getString("bookname"));
        }

        if (jsonObject.has("nid")){
            setNid(jsonObject.getString("nid"));
        }

        if (jsonObject.has("verticpic")){
            setVerticpic(jsonObject.getString("verticpic"));
        }

        // Checked after nid, so when both keys are present nid ends up holding the id value.
        if (jsonObject.has("id")){
            setNid(jsonObject.getString("id"));
        }

        if (jsonObject.has("pic")){
            setPic(jsonObject.getString("pic"));

        }

        // Copies verticpic into pic as well, overriding any pic key; verticpic itself was already
        // set above. For example, pic a and verticpic b leave both fields as b.
        if (jsonObject.has("verticpic")){
            setPic(jsonObject.getString("verticpic"));
        }

        if (jsonObject.has("desc")){
            setDesc(jsonObject.getString("desc"));
        }

        // intro replaces desc when both keys are present.
        if (jsonObject.has("intro")){
            setDesc(jsonObject.getString("intro"));
        }


        if (jsonObject.has("channelid")){
            setChannelid(jsonObject.getString("channelid"));
        }

        if (jsonObject.has("ntname")){
            setNtName(jsonObject.getString("ntname"));
        }


        if (jsonObject.has("writer")){
            setWriter(jsonObject.getString("writer"));
        }

        if (jsonObject.has("ntid")){
            setNtid(jsonObject.getString("ntid"));
        }

        if (jsonObject.has("wordnum")){
            setWordnum(jsonObject.getString("wordnum"));
        }

        if (jsonObject.has("updatestatus")){
            setUpdatestatus(jsonObject.getInt("updatestatus"));
        }

        if (jsonObject.has("status")){
            setStatus(jsonObject.getString("status"));
        }


        if (jsonObject.has("readnum")){
            setReadnum(jsonObject.getInt("readnum"));
        }

        if (jsonObject.has("addtime")){
            setAddtime(jsonObject.getString("addtime"));
        }
        if (jsonObject.has("tag")){

            JSONArray jsonArray = jsonObject.getJSONArray("tag");
            String[] strings  = new String[jsonArray.length()];
            for (int i=0;i<jsonArray.length();i++){
                strings[i] = jsonArray.getString(i);
            }
            setTags(strings);
        }

        // Checked after tag, so tags wins when both are present; each branch builds a new array,
        // so the two are never merged.
        if (jsonObject.has("tags")){

            JSONArray jsonArray = jsonObject.getJSONArray("tags");
            String[] strings  = new String[jsonArray.length()];
            for (int i=0;i<jsonArray.length();i++){
                strings[i] = jsonArray.getString(i);
            }
            setTags(strings);
        }


    }






}
