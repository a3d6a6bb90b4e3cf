/*
 * A stateless lookup that turns an integer into a fixed one-character string, covering the 27
 * consecutive values 0 through 26.
 */
package com.instabug.library.view;

public class CharSymbolTable {

    /**
     * Each case returns its own literal, so the result depends only on the argument; negative
     * values and values above 26 fall through to the default branch.
     */
    public static String symbolFor(int value) {
        switch (value) {
            case 0:
                return "P";

            case 1:
                return "Ā";

            case 2:
                return "ā";

            case 3:
                return "Ă";

            case 4:
                return "ă";

            case 5:
                return "Ą";

            case 6:
                return "ą";

            case 7:
                return "Ć";

            case 8:
                return "ć";

            case 9:
                return "Ĉ";

            case 10:
                return "ĉ";

            case 11:
                return "Ċ";

            case 12:
                return "ċ";

            case 13:
                return "Č";

            case 14:
                return "č";

            case 15:
                return "Ď";

            case 16:
                return "ď";

            case 17:
                return "Đ";

            case 18:
                return "đ";

            case 19:
                return "Ē";

            case 20:
                return "ē";

            case 21:
                return "Ĕ";

            case 22:
                return "ĕ";

            case 23:
                return "Ė";

            case 24:
                return "ė";

            case 25:
                return "Ę";

            case 26:
                return "ę";

            // Out-of-range input such as -1 or 27 gets an empty string instead of an exception, so
            // callers must treat an empty result as meaning no symbol.
            default:
                return "";
        }
    }
}
