/*
 * One slider entry holding a book's nid, name and picture, filled from JSON by parse.
 */
package com.drasaro.newcore;

import org.json.JSONObject;

public class Slider  {

    private String nid;
    private String bookName;
    private String pic;

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void parse(JSONObject jsonObject) {
        // Any exception is printed and swallowed, so callers never see a failure; keys read before
        // it keep their new values and later ones stay unset, and a null jsonObject just leaves
        // all three fields as they were.
        try{
            if (jsonObject.has("nid")){
                setNid(jsonObject.getString("nid"));
            }

            if (jsonObject.has("bookname")){
                setBookName(jsonObject.getString("bookname"));
            }

            if (jsonObject.has("pic")){
                setPic(jsonObject.getString("pic"));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
