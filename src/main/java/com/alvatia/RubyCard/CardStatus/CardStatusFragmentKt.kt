/*
 * Argument keys under which CardStatusFragment stores and reads its two strings.
 */
@file:JvmName("CardStatusFragmentKt")

package com.alvatia.RubyCard.CardStatus

internal const val ARG_PARAM1 = "param1"
internal const val ARG_PARAM2 = "param2"
