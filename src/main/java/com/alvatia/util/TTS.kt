/*
 * Keeps one shared TextToSpeech engine: only the first init call creates it, and its listener
 * ignores the outcome.
 */
package com.alvatia.util

import android.content.Context
import android.speech.tts.TextToSpeech

object TTS {
    private var textToSpeech: TextToSpeech? = null

    fun init(context: Context) {
        if (textToSpeech == null) {
            textToSpeech = TextToSpeech(context, TextToSpeech.OnInitListener { })
        }
    }
}
