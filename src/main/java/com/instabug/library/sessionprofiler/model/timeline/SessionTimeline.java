/*
 * Holds five per-session lists of timeline samples (battery, connectivity, memory, storage and
 * orientation) plus the device's total storage, and the add methods append readings to them.
 * trimmedCopy caps each list at its latest points. toJson rewrites every point's time to an evenly
 * spaced schedule before serializing, and fromJSONObject rebuilds the lists from that same JSON
 * shape. Battery, connectivity and orientation use a rate of 30 per minute and a limit of 30;
 * memory and storage use 120 for both.
 */
package com.instabug.library.sessionprofiler.model.timeline;

import android.support.annotation.VisibleForTesting;

import com.instabug.library.util.DeviceStateProvider;

import java.io.Serializable;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionTimeline implements Serializable {


    private LinkedList<TimelinePoint> batteryStates = new LinkedList<>();

    private LinkedList<TimelinePoint> connectivityStates = new LinkedList<>();

    private LinkedList<TimelinePoint> memoryStates = new LinkedList<>();

    private LinkedList<TimelinePoint> storageStates = new LinkedList<>();

    private LinkedList<TimelinePoint> orientationStates = new LinkedList<>();

    /**
     * Read from the device whenever an instance is constructed, including inside trimmedCopy and
     * fromJSONObject; fromJSONObject does not restore it from the JSON.
     */
    private long totalStorage = DeviceStateProvider.getTotalStorage();

    public void addBatteryState(float value, boolean charging) {
        batteryStates.add(new BatteryState(value, charging));
    }

    public void addConnectivityState(ConnectivityState value) {
        connectivityStates.add(value);
    }

    public void addMemoryState(LongTimelinePoint value) {
        memoryStates.add(value);
    }

    public void addStorageState(LongTimelinePoint value) {
        storageStates.add(value);
    }

    private long getTotalStorage() {
        return totalStorage;
    }

    public void addOrientationState(StringTimelinePoint orientationState) {
        orientationStates.add(orientationState);
    }

    public SessionTimeline trimmedCopy() {
        SessionTimeline timelineCopy = new SessionTimeline();

        // trimTimeline also cuts this object's own lists down to the limit when they are longer,
        // so the original is trimmed as well, not only the copy.
        timelineCopy.batteryStates = trimTimeline(batteryStates, 30);
        timelineCopy.connectivityStates = trimTimeline(connectivityStates, 30);
        timelineCopy.orientationStates = trimTimeline(orientationStates, 30);
        timelineCopy.memoryStates = trimTimeline(memoryStates, 120);
        timelineCopy.storageStates = trimTimeline(storageStates, 120);
        timelineCopy.totalStorage = totalStorage;

        return timelineCopy;
    }

    @VisibleForTesting
    public static void normalizeTimes(LinkedList<TimelinePoint> collection, float defaultPerMinute) {
        for (int i = 0; i < collection.size(); i++) {
            // Point i gets time i / rate minutes, in seconds rounded to hundredths: with rate 30
            // and i = 3, 3 / 30 * 60000 = 6000, 6000 / 10.0 = 600, rounded 600, / 100.0 = 6.0
            // seconds, so points sit 2 seconds apart; with rate 120 they sit 0.5 seconds apart.
            double normalizedSeconds = Math.round((long) (i / defaultPerMinute * 60000.0F) / 10.0) / 100.0;
            collection.get(i).setTime(normalizedSeconds);
        }
    }

    @VisibleForTesting
    public static LinkedList<TimelinePoint> trimTimeline(LinkedList<TimelinePoint> source, int maxLength) {
        LinkedList<TimelinePoint> reversed = new LinkedList<>();

        // Within the limit the source is left as is and a new list holding the same points is
        // returned.
        if (source.size() <= maxLength) {
            reversed.addAll(source);
            return reversed;
        }

        // Taking from the end keeps the newest points in their order: 35 points with limit 30
        // leaves points 5 through 34.
        for (int i = 0; i < maxLength; i++) {
            TimelinePoint p = source.pollLast();
            if (p == null) break;
            reversed.addFirst(p);
        }

        source.clear();
        source.addAll(reversed);

        return reversed;
    }

    public JSONObject toJson() {
        // These calls overwrite the recorded time of every stored point in this object, so the
        // times set when the points were added are lost.
        normalizeTimes(batteryStates, 30);
        normalizeTimes(connectivityStates, 30);
        normalizeTimes(orientationStates, 30);
        normalizeTimes(memoryStates, 120);
        normalizeTimes(storageStates, 120);

        JSONObject json = new JSONObject();
        try {
            json
                    .put("version", 1)
                    .put("platform", "Android")
                    .put("battery", timelineToJson(batteryStates))
                    .put("orientation", timelineToJson(orientationStates))
                    .put("battery", timelineToJson(batteryStates))
                    .put("connectivity", timelineToJson(connectivityStates))
                    .put("memory", timelineToJson(memoryStates))
                    .put("storage", timelineToJson(storageStates).put("total", getTotalStorage()));
        } catch (JSONException e) {
            // On failure the stack trace is printed and the object is returned with whatever keys
            // were already added.
            e.printStackTrace();
        }

        return json;
    }

    private JSONObject timelineToJson(LinkedList<TimelinePoint> timeline) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("timeline", TimelinePoint.toJSONArray(timeline));
        return json;
    }

    public static SessionTimeline fromJSONObject(JSONObject json) {
        SessionTimeline timeline = new SessionTimeline();

        try {
            // A missing key ends parsing at that list, so that list and the ones after it stay
            // empty.
            timeline.batteryStates = BatteryState.fromJSONArray(json.getJSONObject("battery").getJSONArray("timeline"));
            timeline.connectivityStates = ConnectivityState.fromJSONArray(json.getJSONObject("connectivity").getJSONArray("timeline"));
            timeline.orientationStates = StringTimelinePoint.fromJSONArray(json.getJSONObject("orientation").getJSONArray("timeline"));
            timeline.memoryStates = LongTimelinePoint.fromJSONArray(json.getJSONObject("memory").getJSONArray("timeline"));
            timeline.storageStates = LongTimelinePoint.fromJSONArray(json.getJSONObject("storage").getJSONArray("timeline"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return timeline;
    }
}
