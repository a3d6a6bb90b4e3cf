package com.alvatia.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.face.Face
import com.google.android.gms.vision.face.FaceDetector

//Class to draw the rectangle around the Detected Faces
class FaceOverlayView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object
    private var mBitmap: Bitmap? = null //Bitmap in which Faces are detected
    private var mFaces: SparseArray<Face>? = null //Detected Faces
    private var offset: Float = 0.toFloat() //Offset of the Bitmap from top

    //Function to set the Bitmap and Detect Faces from it
    fun setBitmap(bitmap: Bitmap) : Int {
        mBitmap = bitmap
        mFaces = null //Clear Faces of the previous Bitmap
        val detector = FaceDetector.Builder(context)
                        .setTrackingEnabled(false) //Single frame, so no Tracking
                        .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                        .setMode(FaceDetector.FAST_MODE)
                        .build() //Face Detector Instance

        try {
            if (detector.isOperational) { //Detects Faces if Detector is Operational
                val frame = Frame.Builder().setBitmap(bitmap).build() //Form frame from Bitmap
                mFaces = detector.detect(frame) //Detects and store Faces
            }
        } catch (_e: Exception) {
            _e.printStackTrace()
        } finally {
            // The detector is released on every path.
            detector.release() //Cleans up the Detector
        }
        this.invalidate()

        // When no detection result is stored, this returns 1 rather than 0.
        return mFaces?.size()?:1 //Return Total no. of detected faces(By default 1)
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mBitmap != null && mFaces != null) { //Bitmap exists and Faces detected
            drawFaceBox(canvas, drawBitmap(canvas)) //Scale Bitmap to fit the Canvas, then draw Rectangle around the Face
        }
    }

    //Method to Scale the Bitmap and Fit it in the Canvas
    private fun drawBitmap(canvas: Canvas): Double {

        val viewWidth = canvas.width.toDouble() //Get Width of the Canvas in which it is to be drawn
        val viewHeight = canvas.height.toDouble() //Get Height of the Canvas in which it is to be drawn

        //Get Height and Width of the Bitmap
        val imageWidth = mBitmap!!.width.toDouble()
        val imageHeight = mBitmap!!.height.toDouble()

        // Takes the smaller ratio so the whole image fits. For a 1080x1920 canvas and a 2000x1000
        // image, the scale is min(0.54, 1.92) = 0.54.
        val scale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight) //Calculate Scale(View Width/ Image Width and vise-versa)

        val destHeight = imageHeight * scale

        // Centres the image vertically only. With the numbers above, destHeight is 540, so destY =
        // 960 - 270 = 690.
        val destY = viewHeight / 2 - destHeight / 2 //Get value of y to draw the Bitmap from

        // drawFaceBox adds this to every box, so drawBitmap must run before drawFaceBox in onDraw.
        offset = destY.toFloat() //Set the offset

        //Draw the Bitmap
        canvas.drawBitmap(mBitmap!!, null, Rect(0, destY.toInt(), (imageWidth * scale).toInt(), (destHeight + destY).toInt()), null)

        return scale
    }

    //Method to draw the Rectangle around the detected Faces
    private fun drawFaceBox(canvas: Canvas, scale: Double) {

        val paint = Paint().apply {
            color = Color.WHITE//Color of the Rectangle(White)
            style = Paint.Style.STROKE //Type of the Rectangle
            strokeWidth = 4.0f//Thickness of the Rectangle
        }

        // Face positions are in bitmap pixels. They are multiplied by the same scale and shifted
        // by offset on y only, because the image is drawn from x = 0.
        for (i in 0 until mFaces!!.size()) { //For every Detected Face
            val face = mFaces!!.valueAt(i)

            //Draw the Rectangle around the Face
            canvas.drawRect((face.position.x.toDouble() * scale).toFloat(),
                    (face.position.y.toDouble() * scale).toFloat() + offset,
                    (face.position.x + face.width) * scale.toFloat(),
                    (face.position.y + face.height) * scale.toFloat() + offset,
                    paint)
        }
    }

    //Method to Log the Face Data
    fun logFaceData(): HashMap<String, Any> {
        val data = HashMap<String, Any>()

        // Returns an empty map when there are no faces.
        if (mFaces != null && mFaces!!.size() > 0) { //Only the first detected Face is logged
            val face = mFaces!!.valueAt(0)
            data.put("smiling_probability", face.isSmilingProbability)
            data.put("left_eye_open_probability", face.isLeftEyeOpenProbability)
            data.put("right_eye_open_probability", face.isRightEyeOpenProbability)
            data.put("euler_y", face.eulerY)
            data.put("euler_z", face.eulerZ)
            data.put("height", face.height)
            data.put("width", face.width)
        }
        return data
    }
}
