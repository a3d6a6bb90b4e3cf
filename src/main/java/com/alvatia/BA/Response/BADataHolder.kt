/*
 * Keeps one shared BADataHolder, created on the first getHolder call, that stores the current
 * BAUserResponse for other code to read.
 */
package com.alvatia.BA.Response

import com.alvatia.BA.Home.BAResponse.BAUserResponse

class BADataHolder private constructor() {

    companion object {

        internal var holder: BADataHolder? = null

        // Lazily creates the shared instance on first access
        fun getHolder(): BADataHolder {
            if (holder == null) {
                holder = BADataHolder()
            }
            return holder as BADataHolder
        }
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var baUserResponse: BAUserResponse

}
