/*
 * Carries one ChatMessage, set once at construction and read-only afterwards.
 */
package com.alvatia.model.event

import com.alvatia.model.ChatMessage

class RCImageUploadJobSuccess(val chatMessage: ChatMessage)
