package com.hm.ticketgoose.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Patterns;

/**
 * Checks on what the user types.
 */
public class Validation {

    /**
     * True for a non-empty, well-formed e-mail address.
     */
    public static boolean isValidMailId(String mailId) {
        return mailId != null && Patterns.EMAIL_ADDRESS.matcher(mailId).matches();
    }

    /**
     * Lets only letters and spaces into a search field (station names).
     */
    public static InputFilter getCharacterFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (Character.isLetter(c) || Character.isSpaceChar(c)) {
                        kept.append(c);
                    }
                }
                return kept.length() == end - start ? null : kept.toString();
            }
        };
    }
}
