/*
 * Turns encoded answer strings into lists of single-character strings and builds the 21-slot
 * letter pool offered for an answer. decodeString skips a leading character, cuts the rest into
 * two-digit codes and maps each code through decodeValue's table. alphabetsGenerator then scatters
 * those letters into random empty slots of a 21-entry list and fills the remaining slots with
 * random filler letters from one of two fixed sets, chosen by an int flag. All methods are static
 * and keep no state between calls.
 */
package com.solberix.khore.utils;

import java.util.ArrayList;
import java.util.Random;

public class Coder {


    /**
     * Example: "x0132" drops "x" and leaves "0132"; cycle is 4 / 2 = 2, giving decodeValue("01")
     * and then decodeValue("32"), the second being "G".
     */
    public static ArrayList<String> decodeString (String inputString){

        ArrayList<String> result = new ArrayList<>();
        // The first character is never decoded, whatever it holds; an empty input throws
        // StringIndexOutOfBoundsException here, and a one-character input yields an empty list.
        String subString = inputString.substring(1);
        // Integer division drops a trailing unpaired character: "x013" gives cycle 1 and decodes
        // only "01".
        int cycle = subString.length() / 2;
        // The k-th code is the characters at 2k and 2k+1 of the trimmed string.
        for (int k = 0; k < cycle; k++){
            result.add(decodeValue(subString.substring(k * 2, (k+1) * 2 )));
        }
        return result;
    }

    public static String decodeValue (String inputString){

        String string = "";

        if (inputString.equals("01")){
            string = "\u0628";
        }
        else if (inputString.equals("02")){
            string = "\u062b";
        }
        else if (inputString.equals("03")){
            string = "\u062e";
        }
        else if (inputString.equals("04")){
            string = "\u0698";
        }
        else if (inputString.equals("05")){
            string = "\u0635";
        }
        else if (inputString.equals("06")){
            string = "\u06af";
        }
        else if (inputString.equals("07")){
            string = "\u063a";
        }
        else if (inputString.equals("08")){
            string = "\u0644";
        }
        else if (inputString.equals("09")){
            string = "\u0631";
        }
        else if (inputString.equals("10")){
            string = "\u0686";
        }
        else if (inputString.equals("11")){
            string = "\u067e";
        }
        else if (inputString.equals("12")){
            string = "\u0627";
        }
        else if (inputString.equals("13")){
            string = "\u0642";
        }
        else if (inputString.equals("14")){
            string = "\u0646";
        }
        else if (inputString.equals("15")){
            string = "\u06cc";
        }
        else if (inputString.equals("16")){
            string = "\u06a9";
        }
        else if (inputString.equals("17")){
            string = "\u0632";
        }
        else if (inputString.equals("18")){
            string = "\u062d";
        }
        else if (inputString.equals("19")){
            string = "\u062a";
        }
        else if (inputString.equals("20")){
            string = "\u062f";
        }
        else if (inputString.equals("21")){
            string = "\u0634";
        }
        else if (inputString.equals("22")){
            string = "\u062c";
        }
        else if (inputString.equals("23")){
            string = "\u0630";
        }
        else if (inputString.equals("24")){
            string = "\u0641";
        }
        else if (inputString.equals("25")){
            string = "\u0639";
        }
        else if (inputString.equals("26")){
            string = "\u0645";
        }
        else if (inputString.equals("27")){
            string = "\u0647";
        }
        else if (inputString.equals("28")){
            string = "\u0633";
        }
        else if (inputString.equals("29")){
            string = "\u0648";
        }
        else if (inputString.equals("30")){
            string = "\u0636";
        }
        else if (inputString.equals("31")){
            string = "C";
        }
        else if (inputString.equals("32")){
            string = "G";
        }
        else if (inputString.equals("33")){
            string = "M";
        }
        else if (inputString.equals("34")){
            string = "R";
        }
        else if (inputString.equals("35")){
            string = "U";
        }
        else if (inputString.equals("36")){
            string = "Y";
        }
        else if (inputString.equals("37")){
            string = "B";
        }
        else if (inputString.equals("38")){
            string = "E";
        }
        else if (inputString.equals("39")){
            string = "A";
        }
        else if (inputString.equals("40")){
            string = "I";
        }
        else if (inputString.equals("41")){
            string = "N";
        }
        else if (inputString.equals("42")){
            string = "L";
        }
        else if (inputString.equals("43")){
            string = "S";
        }
        else if (inputString.equals("44")){
            string = "W";
        }
        else if (inputString.equals("45")){
            string = "K";
        }
        else if (inputString.equals("46")){
            string = "F";
        }
        else if (inputString.equals("47")){
            string = "O";
        }
        else if (inputString.equals("48")){
            string = "D";
        }
        else if (inputString.equals("49")){
            string = "T";
        }
        else if (inputString.equals("50")){
            string = "Z";
        }
        else if (inputString.equals("51")){
            string = "Q";
        }
        else if (inputString.equals("52")){
            string = "H";
        }
        else if (inputString.equals("53")){
            string = "J";
        }
        else if (inputString.equals("54")){
            string = "P";
        }
        else if (inputString.equals("55")){
            string = "V";
        }
        else if (inputString.equals("56")){
            string = "X";
        }
        else if (inputString.equals("57")){
            string = "\u0637";
        }
        else if (inputString.equals("58")){
            string = "\u0638";
        }
        else if (inputString.equals("59")){
            string = "\u06f0";
        }
        else if (inputString.equals("60")){
            string = "\u06f1";
        }
        else if (inputString.equals("61")){
            string = "\u06f2";
        }
        else if (inputString.equals("62")){
            string = "\u06f3";
        }
        else if (inputString.equals("63")){
            string = "\u06f4";
        }
        else if (inputString.equals("64")){
            string = "\u06f5";
        }
        else if (inputString.equals("65")){
            string = "\u06f6";
        }
        else if (inputString.equals("66")){
            string = "\u06f7";
        }
        else if (inputString.equals("67")){
            string = "\u06f8";
        }
        else if (inputString.equals("68")){
            string = "\u06f9";
        }
        else if (inputString.equals("69")){
            string = "0";
        }
        else if (inputString.equals("70")){
            string = "1";
        }
        else if (inputString.equals("71")){
            string = "2";
        }
        else if (inputString.equals("72")){
            string = "3";
        }
        else if (inputString.equals("73")){
            string = "4";
        }
        else if (inputString.equals("74")){
            string = "5";
        }
        else if (inputString.equals("75")){
            string = "6";
        }
        else if (inputString.equals("76")){
            string = "7";
        }
        else if (inputString.equals("77")){
            string = "8";
        }
        else if (inputString.equals("78")){
            string = "9";
        }
        else if (inputString.equals("79")){
            string = "\u0622";
        }
        else if (inputString.equals("98")){
            string = "~";
        }
        else if (inputString.equals("99")){
            string = "!";
        }
        else {
            // Any other input, including one-digit, padded or longer strings, yields a single
            // space rather than an empty string, so decodeValue never returns "".
            string = " ";
        }




        return string;
    }

    /**
     * Returns exactly 21 entries: each element of questionString lands in its own randomly chosen
     * empty slot, and every slot still empty afterwards gets a random filler letter. An isEnglish
     * of 0 takes filler from farsiChar; any other value takes it from englishChar.
     */
    public static ArrayList<String> alphabetsGenerator(ArrayList<String> questionString, int isEnglish){

        ArrayList<String> finalAphabetsArray = new ArrayList<>();



        // Empty strings mark free slots; since decodeValue never returns "", a placed decoded
        // letter is never mistaken for a free slot.
        for (int i = 0; i < 21; i++){
            finalAphabetsArray.add(i, "");
        }

        // A single unseeded Random drives both placement and filler, so each call gives a
        // different layout.
        Random randomGenerator = new Random();

        // Letters are placed in input order but into random slots, so the result does not keep the
        // answer's order.
        for (int i = 0; i < questionString.size(); i++){
            boolean loop = false;
            // Draws random indexes until one hits a free slot; as slots fill, more draws are
            // wasted, and the 21st letter finds its only free slot with chance 1/21 per draw.
            while (loop == false){

                int index = randomGenerator.nextInt(21);

                if (finalAphabetsArray.get(index) == ""){
                    finalAphabetsArray.set(index, questionString.get(i));
                    loop = true;
                }
            }
        }

        // Only slots still holding the empty marker get filler, so placed answer letters are never
        // overwritten.
        if (isEnglish == 0){
            for (int i = 0; i < 21; i++){
                if (finalAphabetsArray.get(i).equals("")){
                    // nextInt(21) yields 0 to 20; 0 falls to farsiChar's default branch and 1 to
                    // 20 hit their cases, so filler can repeat letters and can duplicate answer
                    // letters.
                    finalAphabetsArray.set(i, farsiChar(randomGenerator.nextInt(21)));
                }
            }
        }
        else{
            for (int i = 0; i < 21; i++){
                if (finalAphabetsArray.get(i).equals("")){
                    // Same filling with englishChar: for example, a draw of 0 yields "M" and a
                    // draw of 3 yields "E".
                    finalAphabetsArray.set(i, englishChar(randomGenerator.nextInt(21)));
                }
            }
        }



        return finalAphabetsArray;

    }

    /**
     * Picks one filler letter from a fixed table by number; values outside 1 to 21, including the
     * 0 that nextInt(21) can return, take the default branch.
     */
    private static String farsiChar (int order){
        String chhar;

        switch (order){
            case 1: chhar = "\u0628";
                break;
            case 2: chhar = "\u06cc";
                break;
            case 3: chhar = "\u0622";
                break;
            case 4: chhar = "\u0648";
                break;
            case 5: chhar = "\u0632";
                break;
            case 6: chhar = "\u0631";
                break;
            case 7: chhar = "\u06a9";
                break;
            case 8: chhar = "\u067e";
                break;
            case 9: chhar = "\u0627";
                break;
            case 10: chhar = "\u06af";
                break;
            case 11: chhar = "\u0635";
                break;
            case 12: chhar = "\u0641";
                break;
            case 13: chhar = "\u0633";
                break;
            case 14: chhar = "\u0634";
                break;
            case 15: chhar = "\u062d";
                break;
            case 16: chhar = "\u062c";
                break;
            case 17: chhar = "\u063a";
                break;
            case 18: chhar = "\u0686";
                break;
            case 19: chhar = "\u0636";
                break;
            case 20: chhar = "\u0642";
                break;
            case 21: chhar = "\u0637";
                break;
            default: chhar = "\u0646";
        }

        return chhar;
    }
    /**
     * Same scheme with capital Latin letters: 1 to 21 map to fixed letters, and anything else,
     * such as 0, gives "M".
     */
    private static String englishChar (int order){
        String chhar;

        switch (order){
            case 1: chhar = "V";
                break;
            case 2: chhar = "W";
                break;
            case 3: chhar = "E";
                break;
            case 4: chhar = "R";
                break;
            case 5: chhar = "T";
                break;
            case 6: chhar = "Y";
                break;
            case 7: chhar = "N";
                break;
            case 8: chhar = "I";
                break;
            case 9: chhar = "O";
                break;
            case 10: chhar = "P";
                break;
            case 11: chhar = "L";
                break;
            case 12: chhar = "K";
                break;
            case 13: chhar = "J";
                break;
            case 14: chhar = "H";
                break;
            case 15: chhar = "G";
                break;
            case 16: chhar = "F";
                break;
            case 17: chhar = "D";
                break;
            case 18: chhar = "S";
                break;
            case 19: chhar = "A";
                break;
            case 20: chhar = "Z";
                break;
            case 21: chhar = "C";
                break;
            default: chhar = "M";
        }

        return chhar;
    }
}
