/*
 * Wraps a response whose "data" object is parsed into a ReadResponse.
 */
package com.lorbelio.baozou.core.entity;

import com.drasaro.newcore.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 阅读内容实体对象
 */
public class ReadResponseEntity extends BaseEntity {

    private ReadResponse data;

    public ReadResponse getData() {
        return data;
    }

    public void setData(ReadResponse data) {
        this.data = data;
    }

    /**
     * If "data" is absent, the existing data is kept. If "data" is not an object, a JSONException
     * reaches the caller. Errors inside ReadResponse.parse are caught there.
     */
    public void parse(JSONObject response) throws JSONException {
        if (response.has("data")) {
            data = new ReadResponse();
            data.parse(response.getJSONObject("data"));
        }
    }

}
