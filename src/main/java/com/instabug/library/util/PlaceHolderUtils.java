package com.instabug.library.util;

import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.settings.SettingsManager;

public class PlaceHolderUtils {

    /**
     * Get the value returned from custom place holder corresponding the given @param{Key} if placeHolder isn't null or
     * empty, otherwise get the @param{defaultValue}
     */
    public static String getPlaceHolder(InstabugCustomTextPlaceHolder.Key key, String defaultValue) {
        InstabugCustomTextPlaceHolder customPlaceHolders = SettingsManager.getInstance().getCustomPlaceHolders();

        if (customPlaceHolders == null) {
            return defaultValue;
        }

        String placeHolder = customPlaceHolders.get(key);
        // A null or whitespace-only placeholder falls back to defaultValue; a non-blank one is
        // returned untrimmed.
        if (placeHolder == null || placeHolder.trim().equals("")) {
            return defaultValue;
        }
        return placeHolder;
    }
}
