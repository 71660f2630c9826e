// Stand-in for the T9Search library's PinyinSearchUnit, which no package registry serves: a small
// working replacement with only what this app needs. It keeps a name's phone-keypad (T9) digits so
// a typed digit sequence can be matched against the name.
package com.t9search.model;

import java.text.Normalizer;
import java.util.Locale;

public class PinyinSearchUnit {
    // Keypad digit for each letter a..z.
    private static final String KEYPAD = "22233344455566677778889999";

    private final String name;
    // Digits for the name's letters and digits, in order; other characters are skipped.
    private final String t9Digits;
    // For each entry of t9Digits, the index of its character in name.
    private final int[] namePositions;

    /** Works out the T9 digits of name (null counts as an empty name); accents are ignored. */
    public PinyinSearchUnit(String name) {
        this.name = name == null ? "" : name;
        StringBuilder digits = new StringBuilder();
        int[] positions = new int[this.name.length()];
        for (int i = 0; i < this.name.length(); i++) {
            char digit = toKeypadDigit(this.name.charAt(i));
            if (digit != 0) {
                positions[digits.length()] = i;
                digits.append(digit);
            }
        }
        t9Digits = digits.toString();
        namePositions = positions;
    }

    private static char toKeypadDigit(char c) {
        if (c >= '0' && c <= '9') {
            return c;
        }
        String base = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD);
        char letter = base.isEmpty() ? c : base.toLowerCase(Locale.ROOT).charAt(0);
        if (letter >= 'a' && letter <= 'z') {
            return KEYPAD.charAt(letter - 'a');
        }
        return 0;
    }

    /**
     * Matches keypad digits typed by the user against the name: the first run of the name's letters
     * and digits (spaces and punctuation skipped) whose keys spell typed. Returns that part of the
     * name as written, e.g. "John Smith" for "56467" gives "John S", or null when typed is empty
     * or not found.
     */
    public String matchT9(String typed) {
        if (typed == null || typed.isEmpty()) {
            return null;
        }
        int start = t9Digits.indexOf(typed);
        if (start < 0) {
            return null;
        }
        int end = start + typed.length() - 1;
        return name.substring(namePositions[start], namePositions[end] + 1);
    }
}
