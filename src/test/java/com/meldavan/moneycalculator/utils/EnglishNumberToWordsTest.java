/*
 * Plain JUnit with no Android runtime. The cases reach zero, the below-twenty table, exact tens,
 * hundreds, skipped zero groups, and scales from thousand up to quintillion.
 */
package com.meldavan.moneycalculator.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class EnglishNumberToWordsTest {

    @Test
    public void spellsZeroTeensTensHundredsAndEachScale() {
        assertEquals("zero", EnglishNumberToWords.convert(0));
        assertEquals("seven", EnglishNumberToWords.convert(7));
        assertEquals("thirteen", EnglishNumberToWords.convert(13));
        assertEquals("forty", EnglishNumberToWords.convert(40));
        assertEquals("ninety nine", EnglishNumberToWords.convert(99));
        assertEquals("one hundred", EnglishNumberToWords.convert(100));
        assertEquals("three hundred fifteen", EnglishNumberToWords.convert(315));
        assertEquals("four thousand thirty", EnglishNumberToWords.convert(4030));
        assertEquals("one million", EnglishNumberToWords.convert(1000000));
        // Integer.MAX_VALUE splits into four groups: 2, 147, 483 and 647.
        assertEquals("two billion one hundred forty seven million four hundred eighty three thousand six hundred forty seven",
                EnglishNumberToWords.convert(2147483647));
        // 5000000000001 has three zero groups between "five trillion" and "one", and all three are
        // skipped.
        assertEquals("five trillion one", EnglishNumberToWords.convert(5000000000001L));
        // 9 × 10^18 uses seven groups, so it reaches the last SCALES entry.
        assertEquals("nine quintillion", EnglishNumberToWords.convert(9000000000000000000L));
    }
}
