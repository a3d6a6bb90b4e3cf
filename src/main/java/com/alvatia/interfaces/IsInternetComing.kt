/*
 * Two-method callback interface; implementers receive onInternetComing or onInternetError, and
 * neither takes arguments.
 */
package com.alvatia.interfaces

interface IsInternetComing {

    fun onInternetComing()

    fun onInternetError()

}
