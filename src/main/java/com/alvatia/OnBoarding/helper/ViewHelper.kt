/*
 * Finds a view's on-screen centre by adding half its width and height to its top-left screen
 * position.
 */
package com.alvatia.OnBoarding.helper

import android.graphics.Point
import android.view.View

object ViewHelper {

    private fun getViewLocation(view: View): Point {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Point(location[0], location[1])
    }

    /**
     * Example: a 100×41 view at (20, 300) gives (70, 320), because integer division rounds the
     * half-height down.
     */
    fun getViewCenterPoint(view: View): Point{
        val point = getViewLocation(view)
        point.x += view.width/2
        point.y += view.height/2
        return point
    }

}
