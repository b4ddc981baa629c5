package com.solberix.khore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class CoderTest {

    @Test
    public void decodeStringSkipsTheFirstCharacterAndDropsAnOddTail() {
        assertEquals(Arrays.asList("س", "ی", "ب"), Coder.decodeString("k281501"));
        assertEquals(Arrays.asList("C", "3"), Coder.decodeString("x31727"));
        assertEquals(new ArrayList<String>(), Coder.decodeString("x"));
    }

    @Test
    public void decodeValueMapsEachRangeAndUnknownCodesToASpace() {
        assertEquals("\u0628", Coder.decodeValue("01"));
        assertEquals("X", Coder.decodeValue("56"));
        assertEquals(Converter.convertNumber("0"), Coder.decodeValue("59"));
        assertEquals("9", Coder.decodeValue("78"));
        assertEquals("~", Coder.decodeValue("98"));
        assertEquals(" ", Coder.decodeValue("00"));
        assertEquals(" ", Coder.decodeValue("85"));
    }

    @Test
    public void alphabetsGeneratorGivesTwentyOneLettersHoldingTheAnswer() {
        ArrayList<String> answer = Coder.decodeString("k12141209");
        ArrayList<String> letters = Coder.alphabetsGenerator(answer, 0);
        assertEquals(21, letters.size());
        for (String letter : answer) {
            letters.remove(letter);
        }
        assertEquals(17, letters.size());
        for (String filler : letters) {
            assertTrue(filler, filler.charAt(0) >= '\u0600');
        }

        ArrayList<String> full = Coder.decodeString("k" + "31".repeat(21));
        assertEquals(21, Coder.alphabetsGenerator(full, 1).stream().filter("C"::equals).count());
        assertTrue(Coder.alphabetsGenerator(Coder.decodeString("k313949"), 1).stream().allMatch(l -> l.matches("[A-Z]")));
    }

    @Test
    public void convertsEveryDigitToPersianAndLeavesTheRest() {
        assertEquals("\u06f1\u06f0\u06f5", Converter.convertToPersianNumber(105));
        assertEquals("-\u06f5", Converter.convertToPersianNumber(-5));
        assertEquals("مرحله \u06f1\u06f2", Converter.convertPersianFromEnglishString("مرحله 12"));
        assertEquals("ab", Converter.convertNumber("ab"));
    }
}
