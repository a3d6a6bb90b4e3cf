/*
 * Subclasses the support-library FileProvider and adds no behaviour of its own.
 */
package com.alvatia.util.ImageUpload

import android.support.v4.content.FileProvider

class ExtendedFileProvider: FileProvider()
