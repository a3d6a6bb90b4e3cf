/*
 * Stand-in for Play services vision's Face (com.google.android.gms.vision.face); the served
 * vision library is AndroidX-based. A face found by FaceDetector: its bounding box in bitmap
 * pixels (top-left position, width, height), its head angles in degrees, and the smiling and
 * eye-open probabilities, which are UNCOMPUTED_PROBABILITY when the detector cannot tell them.
 */
package com.google.android.gms.vision.face;

import android.graphics.PointF;

public class Face {

    public static final float UNCOMPUTED_PROBABILITY = -1.0f;

    private final PointF position;
    private final float width;
    private final float height;
    private final float eulerY;
    private final float eulerZ;
    private final float isLeftEyeOpenProbability;
    private final float isRightEyeOpenProbability;
    private final float isSmilingProbability;

    Face(PointF position, float width, float height, float eulerY, float eulerZ,
            float isLeftEyeOpenProbability, float isRightEyeOpenProbability,
            float isSmilingProbability) {
        this.position = position;
        this.width = width;
        this.height = height;
        this.eulerY = eulerY;
        this.eulerZ = eulerZ;
        this.isLeftEyeOpenProbability = isLeftEyeOpenProbability;
        this.isRightEyeOpenProbability = isRightEyeOpenProbability;
        this.isSmilingProbability = isSmilingProbability;
    }

    public PointF getPosition() {
        return position;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getEulerY() {
        return eulerY;
    }

    public float getEulerZ() {
        return eulerZ;
    }

    public float getIsLeftEyeOpenProbability() {
        return isLeftEyeOpenProbability;
    }

    public float getIsRightEyeOpenProbability() {
        return isRightEyeOpenProbability;
    }

    public float getIsSmilingProbability() {
        return isSmilingProbability;
    }
}
