/*
 * Callback contract for reporting a selected CMS tag with an optional payload.
 */
package com.alvatia.NewLook

interface OnCmsItemSelected {
    fun onCmsItemSelected(tag: String, bundle: Any? = Unit)
}
