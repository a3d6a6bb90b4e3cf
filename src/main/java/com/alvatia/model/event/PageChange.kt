/*
 * Carries one URL string, fixed when the object is built.
 */
package com.alvatia.model.event

class PageChange(val url: String)
