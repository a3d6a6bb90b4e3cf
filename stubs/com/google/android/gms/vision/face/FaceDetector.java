/*
 * Stand-in for Play services vision's FaceDetector (com.google.android.gms.vision.face); the
 * served vision library is AndroidX-based. It finds faces with the platform's
 * android.media.FaceDetector, which locates each face by the midpoint between the eyes, the eye
 * distance and the head pose. The box reported for a face is taken from those: two eye distances
 * wide, two and a half high, the eyes a third of the way down. FAST_MODE, the one mode, first
 * scales bitmaps wider than FAST_MODE_MAX_WIDTH down to that width (boxes are reported in the
 * original's pixels). The platform detector gives no landmarks and no smiling or eye-open
 * probabilities, so the landmark type asked for changes nothing and those probabilities are
 * Face.UNCOMPUTED_PROBABILITY.
 */
package com.google.android.gms.vision.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

public class FaceDetector {

    public static final int ALL_LANDMARKS = 1;
    public static final int FAST_MODE = 0;

    /** The most faces one detect() call reports. */
    private static final int MAX_FACES = 10;
    private static final int FAST_MODE_MAX_WIDTH = 1024;

    private final boolean trackingEnabled;
    private boolean released;
    private int nextId;

    private FaceDetector(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

    /** True until release(): the platform detector needs nothing to be downloaded first. */
    public boolean isOperational() {
        return !released;
    }

    /**
     * The faces in the frame's bitmap, keyed by face id. With tracking enabled, ids keep counting
     * up across calls; without it, each call numbers its faces from 0.
     */
    public SparseArray<Face> detect(Frame frame) {
        if (released) {
            throw new IllegalStateException("Cannot use detector after release()");
        }
        if (frame == null || frame.getBitmap() == null) {
            throw new IllegalArgumentException("No frame supplied.");
        }
        Bitmap source = frame.getBitmap();
        float scale = 1f;
        if (source.getWidth() > FAST_MODE_MAX_WIDTH) {
            scale = FAST_MODE_MAX_WIDTH / (float) source.getWidth();
            source = Bitmap.createScaledBitmap(source, FAST_MODE_MAX_WIDTH,
                    Math.max(1, Math.round(source.getHeight() * scale)), true);
        }
        // The platform detector takes RGB_565 bitmaps of even width only.
        int width = source.getWidth() - (source.getWidth() % 2);
        if (width <= 0 || source.getHeight() <= 0) {
            return new SparseArray<>();
        }
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, width, source.getHeight())
                .copy(Bitmap.Config.RGB_565, false);

        android.media.FaceDetector.Face[] found = new android.media.FaceDetector.Face[MAX_FACES];
        int count = new android.media.FaceDetector(width, bitmap.getHeight(), MAX_FACES)
                .findFaces(bitmap, found);

        SparseArray<Face> faces = new SparseArray<>();
        int id = trackingEnabled ? nextId : 0;
        PointF mid = new PointF();
        for (int i = 0; i < count; i++) {
            android.media.FaceDetector.Face face = found[i];
            if (face == null) {
                continue;
            }
            face.getMidPoint(mid);
            mid.set(mid.x / scale, mid.y / scale);
            float eyes = face.eyesDistance() / scale;
            float boxWidth = 2f * eyes;
            float boxHeight = 2.5f * eyes;
            PointF topLeft = new PointF(mid.x - boxWidth / 2f, mid.y - boxHeight / 3f);
            faces.put(id, new Face(topLeft, boxWidth, boxHeight,
                    face.pose(android.media.FaceDetector.Face.EULER_Y),
                    face.pose(android.media.FaceDetector.Face.EULER_Z),
                    Face.UNCOMPUTED_PROBABILITY, Face.UNCOMPUTED_PROBABILITY,
                    Face.UNCOMPUTED_PROBABILITY));
            id++;
        }
        if (trackingEnabled) {
            nextId = id;
        }
        return faces;
    }

    public void release() {
        released = true;
    }

    public static class Builder {
        private boolean trackingEnabled = true;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("No context supplied.");
            }
        }

        public Builder setTrackingEnabled(boolean trackingEnabled) {
            this.trackingEnabled = trackingEnabled;
            return this;
        }

        public Builder setLandmarkType(int landmarkType) {
            if (landmarkType != ALL_LANDMARKS) {
                throw new IllegalArgumentException("Invalid landmark type: " + landmarkType);
            }
            return this;
        }

        public Builder setMode(int mode) {
            if (mode != FAST_MODE) {
                throw new IllegalArgumentException("Invalid mode: " + mode);
            }
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector(trackingEnabled);
        }
    }
}
