package com.alvatia.util;

/**
 * Holds the screen size in pixels, measured once by the home screen and shared (one instance
 * from the Dagger graph) with the adapters that size their items from it.
 */
public class DimensionUtil {

    private int screenWidth;
    private int screenHeight;

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    /**
     * True once both sizes have been measured.
     */
    public boolean hasValuesHasBeenSet() {
        return screenWidth > 0 && screenHeight > 0;
    }
}
