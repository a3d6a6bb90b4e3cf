/*
 * Subclasses FileProvider with no changes, inheriting all its behaviour.
 */
package com.alvatia.util

import android.support.v4.content.FileProvider

class GenericFileProvider: FileProvider()
