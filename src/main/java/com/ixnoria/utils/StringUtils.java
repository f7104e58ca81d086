/*
 * Capitalises the first letter of each space-separated word and lower-cases the rest, dropping
 * extra spaces. For example "  hELLO   wORLD " trims to "hELLO   wORLD", splits into "hELLO", "",
 * "", "wORLD", skips the empty pieces and gives "Hello World".
 */
package com.ixnoria.utils;

public class StringUtils {
    public static String toUpperCamelCase(String string) {
        String toUpperCamelCaseString = string;

        // A null input throws here and is returned as null; an empty string yields an empty
        // string.
        try {
            String[] words = string.trim().split(" ");
            StringBuilder sb = new StringBuilder();

            if (words[0].length() > 0) {
                sb.append(Character.toUpperCase(words[0].charAt(0)))
                        .append(words[0].subSequence(1, words[0].length()).toString().toLowerCase());

                for (int i = 1; i < words.length; i++) {
                    if (words[i].length() > 0) {
                        sb.append(" ");
                        sb.append(Character.toUpperCase(words[i].charAt(0)))
                                .append(words[i].subSequence(1, words[i].length()).toString().toLowerCase());
                    }
                }
            }

            toUpperCamelCaseString = sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return toUpperCamelCaseString;
    }
}
