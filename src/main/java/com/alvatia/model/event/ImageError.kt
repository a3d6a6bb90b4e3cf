/*
 * Declares no members, so instances carry nothing beyond their own type.
 */
package com.alvatia.model.event

class ImageError
