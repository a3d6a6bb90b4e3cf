/*
 * Holds one condition as three strings (key, value and operator) and converts it to and from JSON.
 * toJson and fromJson handle a single object, while the static array helpers loop over a list or
 * array and hand each element to them through its string form.
 */
package com.instabug.survey.models;

import com.instabug.library.internal.storage.cache.Cacheable;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Condition implements Cacheable, Serializable {

    private String key;
    private String value;
    private String operator;

    /**
     * Each condition is written to a string by toJson and parsed back into a JSONObject, so the
     * array holds objects rather than strings, in the same order as the list.
     */
    public static JSONArray toJsonArray(ArrayList<Condition> conditions) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < conditions.size(); i++) {
            JSONObject jsonObject = new JSONObject(conditions.get(i).toJson());
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    /**
     * Each element is turned back into a string and given to a fresh Condition's fromJson, so an
     * element that lacks a field leaves that field null.
     */
    public static ArrayList<Condition> fromJsonArray(JSONArray jsonArray) throws JSONException {
        ArrayList<Condition> conditionArrayList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Condition condition = new Condition();
            condition.fromJson(jsonArray.getJSONObject(i).toString());
            conditionArrayList.add(condition);
        }
        return conditionArrayList;
    }

    public String getKey() {
        return key;
    }

    public Condition setKey(String key) {
        this.key = key;
        return this;
    }

    public String getValue() {
        return value;
    }

    public Condition setValue(String value) {
        this.value = value;
        return this;
    }

    public String getOperator() {
        return operator;
    }

    public Condition setOperator(String operator) {
        this.operator = operator;
        return this;
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject mainObj = new JSONObject();
        mainObj.put("key", getKey())
                .put("value", value)
                .put("operator", operator);
        return mainObj.toString();
    }

    @Override
    public void fromJson(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        // Fields absent from the JSON are left untouched, so calling this on an already filled
        // instance keeps its old values for any missing keys.
        if (jsonObject.has("key"))
            setKey(jsonObject.getString("key"));
        if (jsonObject.has("value"))
            setValue(jsonObject.getString("value"));
        if (jsonObject.has("operator"))
            setOperator(jsonObject.getString("operator"));
    }
}
