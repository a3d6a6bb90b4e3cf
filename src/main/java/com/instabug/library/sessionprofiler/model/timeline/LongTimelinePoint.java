/*
 * Represents one numeric timeline sample with an optional total. toJSONObject writes the value
 * through the parent's getTimelinePointJSONObject and adds a "total" key. fromJSONArray rebuilds a
 * list of points from objects carrying "v", "t" and an optional "total".
 */
package com.instabug.library.sessionprofiler.model.timeline;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LongTimelinePoint extends TimelinePoint {

    private long value;

    private long total;

    public LongTimelinePoint(long value) {
        this.value = value;
    }

    public LongTimelinePoint(long value, long total) {
        this.value = value;
        this.total = total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    @Override
    protected JSONObject toJSONObject() throws JSONException {
        JSONObject json = getTimelinePointJSONObject(value);
        // total is 0 unless set, so points built with the one-argument constructor write no
        // "total" key, and neither does any point whose total is zero or negative.
        if (total > 0) json.put("total", total);
        return json;
    }

    private static LongTimelinePoint fromJSONObject(JSONObject json) throws JSONException {
        LongTimelinePoint point = new LongTimelinePoint(json.getLong("v"));
        if (json.has("total")) point.setTotal(json.getLong("total"));
        point.setTime(json.getDouble("t"));
        return point;
    }

    static LinkedList<TimelinePoint> fromJSONArray(JSONArray json) throws JSONException {
        LinkedList<TimelinePoint> points = new LinkedList<>();
        for (int i = 0; i < json.length(); i++) {
            points.add(fromJSONObject(json.getJSONObject(i)));
        }
        return points;
    }

}
