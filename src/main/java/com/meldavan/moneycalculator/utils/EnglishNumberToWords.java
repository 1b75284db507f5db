/*
 * Cuts a long into three-digit groups from the lowest up. Each nonzero group is spelt from the
 * units and tens tables plus "hundred", and is put in front of the words so far together with its
 * scale word.
 */
package com.meldavan.moneycalculator.utils;

/**
 * Spells a number in lower-case English words on the short scale, for example 4030 gives
 * "four thousand thirty".
 */
public class EnglishNumberToWords {
    private static final String[] UNITS = {"", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine",
            "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen", "nineteen"};
    private static final String[] TENS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety"};
    private static final String[] SCALES = {"", " thousand", " million", " billion", " trillion", " quadrillion", " quintillion"};

    public static String convert(long number) {
        if (number == 0) {
            return "zero";
        }
        String words = "";
        // Each pass takes the lowest three digits, then divides by 1000. For 4030 the first group
        // is 30 ("thirty") and the second is 4 ("four thousand"), giving "four thousand thirty". A
        // negative number never enters the loop and yields an empty string.
        for (int scale = 0; number > 0; scale++, number /= 1000) {
            int group = (int) (number % 1000);
            // Zero groups add nothing, so 1000000 gives "one million" with no empty thousands.
            if (group != 0) {
                // trim drops the trailing space left when words was still empty.
                words = (convertBelowThousand(group) + SCALES[scale] + " " + words).trim();
            }
        }
        return words;
    }

    private static String convertBelowThousand(int number) {
        String words = number >= 100 ? UNITS[number / 100] + " hundred " : "";
        number %= 100;
        // Values 0 to 19 come straight from UNITS. Otherwise tens and units are joined: 40 gives
        // "forty " before the trim, and 99 gives "ninety nine".
        words += number < 20 ? UNITS[number] : TENS[number / 10] + " " + UNITS[number % 10];
        return words.trim();
    }
}
