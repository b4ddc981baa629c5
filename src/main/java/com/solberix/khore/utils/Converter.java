package com.solberix.khore.utils;

public class Converter {

    public static String convertToPersianNumber (int inputInt){

        String result = "";
        String inputString = String.valueOf(inputInt);

        for (int i=0; i< inputString.length(); i++ ){

            String englishChar = inputString.substring(i, i+1);
            result += convertNumber(englishChar);
        }
        return result;
    }
    public static String convertNumber(String inputNum){

        // Because the result starts as the input, anything that is not exactly a single ASCII
        // digit, such as "-" or "12", comes back as it was.
        String outNum = inputNum;

        if (inputNum.equals("0")){
            outNum = "\u06f0";
        }
        else if (inputNum.equals("1")){
            outNum = "\u06f1";
        }
        else if (inputNum.equals("2")){
            outNum = "\u06f2";
        }
        else if (inputNum.equals("3")){
            outNum = "\u06f3";
        }
        else if (inputNum.equals("4")){
            outNum = "\u06f4";
        }
        else if (inputNum.equals("5")){
            outNum = "\u06f5";
        }
        else if (inputNum.equals("6")){
            outNum = "\u06f6";
        }
        else if (inputNum.equals("7")){
            outNum = "\u06f7";
        }
        else if (inputNum.equals("8")){
            outNum = "\u06f8";
        }
        else if (inputNum.equals("9")){
            outNum = "\u06f9";
        }

        return outNum;

    }

    /**
     * Applies the same per-character rewrite to any string: letters and punctuation pass through,
     * and an empty string gives an empty result.
     */
    public static String convertPersianFromEnglishString(String englishNumber){

        String outString = "";

        for (int i=0; i< englishNumber.length(); i++ ){

            String englishChar = englishNumber.substring(i, i+1);
            outString += convertNumber(englishChar);
        }
        return outString;

    }
}
