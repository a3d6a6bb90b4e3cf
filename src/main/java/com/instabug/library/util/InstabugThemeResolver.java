/*
 * Maps an SDK color theme to a style resource: only the light value gets the light style, and any
 * other value, null included, gets the dark style.
 */
package com.instabug.library.util;

import android.support.annotation.StyleRes;

import com.instabug.library.InstabugColorTheme;
import com.instabug.library.R;

public class InstabugThemeResolver {

    @StyleRes
    public static int resolveTheme(InstabugColorTheme theme){
        if(theme == InstabugColorTheme.InstabugColorThemeLight){
            return R.style.InstabugSdkTheme_Light;
        }else{
            return R.style.InstabugSdkTheme_Dark;
        }
    }
}
