/*
 * Describes one chapter entry: its id and name, whether it must be paid for, the coin amounts and
 * word count, plus a load Status enum. parse fills the entry from JSON, and the class is
 * Serializable with a fixed serialVersionUID.
 */
package com.drasaro.newcore;

import java.io.Serializable;

import org.json.JSONObject;

public class ChapterName implements Serializable {

    private static final long serialVersionUID = -8349122332042561411L;
    private int cId;
    private String cName;
    /**
     * id, type and status are public fields. parse never sets id or status, so they keep whatever
     * callers assign.
     */
    public int id;
    public Status status;
    private boolean isPayed = false;//是否需要付费购买 0需要付费 1免费
    public int type;
    /**
     * These Integer wrappers stay null when parse finds no key, unlike the int fields, which
     * default to 0.
     */
    private Integer needFicoin;//需要多少书币
    private Integer ficoin;//拥有多少书币
    private Integer wordCount;

    public Integer getWordCount() {
        return wordCount;
    }

    public void setWordCount(Integer wordCount) {
        this.wordCount = wordCount;
    }

    public Integer getNeedFicoin() {
        return needFicoin;
    }

    public void setNeedFicoin(Integer needFicoin) {
        this.needFicoin = needFicoin;
    }

    public Integer getFicoin() {
        return ficoin;
    }

    public void setFicoin(Integer ficoin) {
        this.ficoin = ficoin;
    }

    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public boolean isPayed() {
        return isPayed;
    }

    public void setPayed(boolean payed) {
        isPayed = payed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void parse(JSONObject root) {

        try {

            if (root.has("cid")) setcId(root.getInt("cid"));
            if (root.has("cname")) setcName(root.getString("cname"));
            // ispayd is read twice. A value of 0 sets isPayed true and any other value sets it
            // false, while type stores the raw number, so ispayd 1 gives isPayed false and type 1.
            if (root.has("ispayd")) {
                setPayed(root.getInt("ispayd") == 0);
                setType(root.getInt("ispayd"));
            }

            if (root.has("needficoin")) setNeedFicoin(root.getInt("needficoin"));
            if (root.has("ficoin")) setFicoin(root.getInt("ficoin"));
            if (root.has("word_count")) setWordCount(root.getInt("word_count"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public enum Status {
        UNLOAD(1),
        LOADING(2),
        LOADED(3);

        public int index;

        Status(int index) {
            this.index = index;
        }

        /**
         * Maps 1, 2 and 3 to UNLOAD, LOADING and LOADED; any other index, such as 0 or 4, matches
         * no case and returns null.
         */
        public static Status getStatus(int index) {

            Status status = null;
            switch (index) {
                case 1:
                    status = UNLOAD;
                    break;

                case 2:
                    status = LOADING;
                    break;

                case 3:
                    status = LOADED;
                    break;
            }
            return status;
        }
    }
}
