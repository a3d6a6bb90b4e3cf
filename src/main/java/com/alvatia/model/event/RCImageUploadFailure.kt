/*
 * Wraps one ChatMessage, fixed at construction, for any receiver.
 */
package com.alvatia.model.event

import com.alvatia.model.ChatMessage

class RCImageUploadFailure(val chatMessage: ChatMessage)
