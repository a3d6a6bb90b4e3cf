/*
 * Lets a view be handed its presenter; T is in-variant, so it is only consumed.
 */
package com.alvatia.NewLook

interface ClientBaseView<in T> {
    fun setPresenter(presenter: T)
}
