/*
 * One recharge record read from JSON: parse copies title, ficoin and unit when each key is present
 * and leaves the rest unchanged.
 */
package com.drasaro.newcore;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRecordListItem {

    private String title;
    private Integer ficoin;
    private String unit;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * ficoin is an Integer left null until set, so a record whose JSON lacks ficoin reads as 0
     * here.
     */
    public int getFicoin() {
        return ficoin == null ? 0 : ficoin;
    }

    public void setFicoin(int ficoin) {
        this.ficoin = ficoin;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void parse(JSONObject jsonObject) throws JSONException{

        if (jsonObject.has("title")){
            setTitle( jsonObject.getString("title"));
        }

        if (jsonObject.has("ficoin")){
            setFicoin( jsonObject.getInt("ficoin"));
        }

        if (jsonObject.has("unit")){
            setUnit( jsonObject.getString("unit"));
        }
    }
}
