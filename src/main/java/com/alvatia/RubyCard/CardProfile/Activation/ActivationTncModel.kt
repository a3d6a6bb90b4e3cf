package com.alvatia.RubyCard.CardProfile.Activation

/**
 * One line of the card activation terms, shown as a row of the terms list.
 */
data class ActivationTncModel(val message: String)
