/*
 * Holds one book type's id, name and picture, filled by parse from a JSON object; BookStorePage
 * reads getNtid from it to open the list of that type.
 */
package com.drasaro.newcore;

import org.json.JSONObject;

/**
 * A book type of the home page ("ntype"): its id, name and picture.
 */
public class NType {

    private String ntid;

    private String name;

    private String pic;

    public String getNtid() {
        return ntid;
    }

    public void setNtid(String ntid) {
        this.ntid = ntid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Only keys present are applied; a wrong-typed value ends the parse, keeping what was set
     * before it.
     */
    public void parse(JSONObject root) {

        try {
            if (root.has("ntid")) setNtid(root.getString("ntid"));
            // The name comes from the key "ntname", not "name".
            if (root.has("ntname")) setName(root.getString("ntname"));
            if (root.has("pic")) setPic(root.getString("pic"));
        } catch (Exception e) {
            // A failure is only printed, so the caller is never told the object may be only partly
            // filled.
            e.printStackTrace();
        }
    }
}
