/*
 * Represents one timeline sample whose value is a string. toJSONObject writes it through the
 * parent's getTimelinePointJSONObject, and fromJSONArray rebuilds a list of points from objects
 * with "v" and "t" keys, setting each time after construction.
 */
package com.instabug.library.sessionprofiler.model.timeline;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringTimelinePoint extends TimelinePoint {

    private String value;

    public StringTimelinePoint(String value) {
        this.value = value;
    }

    @Override
    protected JSONObject toJSONObject() throws JSONException {
        return getTimelinePointJSONObject(value);
    }

    private static StringTimelinePoint fromJSONObject(JSONObject json) throws JSONException {
        StringTimelinePoint point = new StringTimelinePoint(json.getString("v"));
        point.setTime(json.getDouble("t"));
        return point;
    }

    /**
     * Any element lacking "v" or "t" throws JSONException, and no partial list is returned.
     */
    static LinkedList<TimelinePoint> fromJSONArray(JSONArray json) throws JSONException {
        LinkedList<TimelinePoint> points = new LinkedList<>();
        for (int i = 0; i < json.length(); i++) {
            points.add(fromJSONObject(json.getJSONObject(i)));
        }
        return points;
    }

}
