/*
 * Provides small string-joining helpers for building display text. Each one appends or wraps the
 * receiver with a separator such as a hyphen, slash, colon, comma, space or tab. Most overloads
 * that take a value place it after the separator, and on null return the receiver with only the
 * separator, so nullable fields never print as "null". The top-level call forms delegate to the
 * extensions under their own JVM names.
 */
package com.alvatia.util

// String extension functions ->
fun String.putInRoundBrackets(): String {
    return "($this)"
}

fun String.addHyphen(): String {
    return "$this - "
}

fun String.addHyphen(value: Any?): String {
    // For example, "Size".addHyphen(null) gives "Size - ", while "Size".addHyphen(4) gives "Size -
    // 4".
    return if (value == null) this.addHyphen() else "$this - $value"
}

fun String.addHyphenCompact(): String {
    return "$this-"
}

fun String.addHash(): String {
    return "$this#"
}

fun String.slash(): String {
    return "$this / "
}

fun String.slash(value: Any?): String {
    return if (value == null) this.slash() else "$this / $value"
}

fun String.addColon(): String {
    return "$this : "
}

fun String.addColon(value: Any?): String {
    // Unlike the other value overloads, this one has no null check, so a null value is written out
    // as "null".
    return "$this : $value"
}

fun String.addColonDash(): String {
    return "$this :- "
}

fun String.addColonCompact(): String {
    return "$this:"
}


fun String.addColonCompact(value: Any?): String {
    return if (value == null) this.addColonCompact() else "$this:$value"
}

fun String.addColonCompactPlus(value: Any?): String {
    // The Plus form adds a space after the colon only when a value is given:
    // "A".addColonCompactPlus(5) is "A: 5", and with null it is "A:".
    return if (value == null) this.addColonCompact() else "$this: $value"
}

fun String.spaceBothEnds(): String {
    return " $this "
}

fun String.space(): String {
    return "$this "
}

infix fun String.space(value: Any?): String {
    return if (value == null) this.space() else "$this $value"
}


fun String.comma(): String {
    return "$this, "
}

fun String.comma(value: Any?): String {
    return if (value == null) this.comma() else "$this, $value"
}

fun String.commaCompact(): String {
    return "$this,"
}

fun String.commaCompact(value: Any?): String {
    // With a value, a space follows the comma just as in comma, so only the null case stays
    // compact: "a".commaCompact(1) is "a, 1".
    return if (value == null) this.commaCompact() else "$this, $value"
}

fun String.addTab(): String {
    // The tab is three spaces, not a tab character.
    return this + "   "
}

fun String.addTab(value: Any?): String {
    return if (value == null) this.addTab() else this + "   " + value
}

fun String.addColonHyphen(): String {
    return "$this :- "
}

fun String.addColonHyphen(value: Any?): String {
    return if (value == null) this.addColonHyphen() else "$this :- $value"
}

fun String.addColonHyphenCompact(): String {
    return "$this:-"
}

fun String.addColonHyphenCompact(value: Any?): String {
    return if (value == null) this.addColonHyphenCompact() else "$this:-$value"
}

fun String.addColonHyphenCompactPlus(value: Any?): String {
    return if (value == null) this.addColonHyphenCompact() else "$this:- $value"
}

fun String.threeTimes(): String {
    return "$this $this $this"
}

fun String.percentageSymbol(): String {
    return this + "%"
}

fun String.addNextLine(value: Any?): String {
    // A null value leaves the receiver unchanged with no line break; otherwise a space comes
    // before the newline.
    return if (value != null) this + " \n" + value else this
}

fun String.nextLineThis(): String {
    return "\n" + this
}

/**
 * "50".toRupee() gives "₹50", with the rupee sign written as a Unicode escape.
 */
fun String.toRupee() = "\u20b9" + this

// The same helpers in call form, as some screens write them: space(text) is text.space(). Their
// JVM names differ from the extensions', which compile to the same signatures.
@JvmName("spaceOf")
fun space(text: String): String = text.space()

/**
 * Both space call forms share the JVM name spaceOf, but their parameter lists differ, so their
 * signatures do not clash.
 */
@JvmName("spaceOf")
fun space(text: String, value: Any?): String = text.space(value)

@JvmName("commaOf")
fun comma(text: String): String = text.comma()

@JvmName("addColonOf")
fun addColon(text: String): String = text.addColon()

@JvmName("addTabOf")
fun addTab(text: String, value: Any?): String = text.addTab(value)

@JvmName("toRupeeOf")
fun toRupee(text: String): String = text.toRupee()
