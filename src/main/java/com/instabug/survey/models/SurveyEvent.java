/*
 * Records one survey event as an event type, a timestamp and an index, and converts it to and from
 * a JSON object with the keys event_type, index and timestamp. The nested EventType enum supplies
 * the lowercase string that toJson writes, and fromJson maps that string back to a constant. The
 * static array helpers loop over a list or JSON array and hand each element to toJson or fromJson
 * through its string form.
 */
package com.instabug.survey.models;

import com.instabug.library.internal.storage.cache.Cacheable;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyEvent implements Cacheable, Serializable {
    EventType condition;
    long timestamp;
    int index;

    public SurveyEvent() {
    }

    public SurveyEvent(EventType condition, long timestamp, int index) {
        this.condition = condition;
        this.timestamp = timestamp;
        this.index = index;

    }

    public EventType getCondition() {
        return condition;
    }

    public void setCondition(EventType condition) {
        this.condition = condition;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public static ArrayList<SurveyEvent> fromJsonArray(JSONArray jsonArray) throws JSONException {
        ArrayList<SurveyEvent> eventArrayList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            SurveyEvent event = new SurveyEvent();
            event.fromJson(jsonArray.getJSONObject(i).toString());
            eventArrayList.add(event);
        }
        return eventArrayList;
    }

    public static JSONArray toJsonArray(ArrayList<SurveyEvent> eventsArrayList) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < eventsArrayList.size(); i++) {
            // Null entries are skipped, so the array can be shorter than the list: a list of three
            // events with one null yields two JSON objects.
            if (eventsArrayList.get(i) != null) {
                JSONObject jsonObject = new JSONObject(eventsArrayList.get(i).toJson());
                jsonArray.put(jsonObject);
            }
        }
        return jsonArray;
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject mainObj = new JSONObject();
        // EventType.toString returns the lowercase JSON string rather than the constant name, so
        // SHOW is written as "show" and UNDEFINED as "undefined".
        mainObj.put("event_type", getCondition().toString());
        mainObj.put("index", getIndex());
        mainObj.put("timestamp", timestamp);

        return mainObj.toString();
    }

    @Override
    public void fromJson(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);

        // A missing key leaves the matching field unchanged; on an object built with the
        // no-argument constructor, that means a null type and a zero index and timestamp.
        if (jsonObject.has("event_type")) {
            String conditionTYype = jsonObject.getString("event_type");
            // Only "show", "submit", "dismiss" and "rate" map to their own constant; every other
            // string becomes UNDEFINED, so an unknown type never throws.
            switch (conditionTYype) {
                case "show":
                    setCondition(EventType.SHOW);
                    break;
                case "submit":
                    setCondition(EventType.SUBMIT);
                    break;
                case "dismiss":
                    setCondition(EventType.DISMISS);
                    break;
                case "rate":
                    setCondition(EventType.RATE);
                    break;
                // The "undefined" string written by toJson also lands here, so UNDEFINED survives
                // a round trip without a case of its own.
                default:
                    setCondition(EventType.UNDEFINED);
                    break;
            }
        }

        if (jsonObject.has("index"))
            setIndex(jsonObject.getInt("index"));
        if (jsonObject.has("timestamp"))
            setTimestamp(jsonObject.getLong("timestamp"));
    }

    /**
     * Each constant carries the lowercase string used as event_type in JSON; toString returns it,
     * whereas name() gives the upper-case constant name.
     */
    public enum EventType {
        SHOW("show"), DISMISS("dismiss"), SUBMIT("submit"), RATE("rate"), UNDEFINED("undefined");
        private final String event;

        EventType(String event) {
            this.event = event;
        }

        @Override
        public String toString() {
            return event;
        }

    }
}
