/*
 * Holds three nullable, mutable text values passed to the constructor.
 */
package com.alvatia.Verification.model

class OCRModel(var blocks: String?, var lines: String?, var words: String?) {

    init {
        this.blocks = blocks
        this.lines = lines
        this.words = words
    }
}
