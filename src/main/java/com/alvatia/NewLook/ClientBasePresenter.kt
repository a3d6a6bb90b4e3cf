/*
 * Gives each presenter in ClientContract its onAttach and onDetach hooks.
 */
package com.alvatia.NewLook

interface ClientBasePresenter {
    fun onAttach()
    fun onDetach()
}
