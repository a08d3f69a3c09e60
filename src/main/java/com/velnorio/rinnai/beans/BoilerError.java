/*
 * Turns a numeric boiler error code, received as a string, into a short display code and a
 * Chinese-language reason. Both methods switch on the same thirteen codes: 1 to 8, 12, 13, 14, 30
 * and 40. Codes outside that set give "UnKnown" and "未知原因". A null argument throws
 * NullPointerException, because Java's switch on a String dereferences it.
 */
package com.velnorio.rinnai.beans;

public class BoilerError{
    /*
         1:风压\风机故障
        2:采暖水温度传感器故障或过热
        3:卫浴水温度传感器故障或过热
        4:机械温控器过热保护
        5:气阀电路故障
        6:点火失败
        7:残火,伪火故障
        8:结冰
        12:通讯故障
        13:水压开关故障
        14:EEPROM故障
        30:RF通讯故障
        40:室内温度传感器故障
        */
    public static String getErrorName(String error){
        String errorStr = "";
        // Matching is by exact string, so "01" or " 1" falls to the default branch, as do the
        // unlisted codes 9 to 11.
        switch (error){
            case "1":
                errorStr = "E1";
                break;
            case "2":
                errorStr = "E2";
                break;
            case "3":
                errorStr = "E3";
                break;
            case "4":
                errorStr = "E4";
                break;
            case "5":
                errorStr = "E5";
                break;
            case "6":
                errorStr = "E6";
                break;
            case "7":
                errorStr = "E7";
                break;
            case "8":
                errorStr = "E8";
                break;
            // Codes above 8 map to letters instead of numbers: "12" gives "EC", "13" gives "EP",
            // "14" gives "EE", "30" gives "A1" and "40" gives "A2".
            case "12":
                errorStr = "EC";
                break;
            case "13":
                errorStr = "EP";
                break;
            case "14":
                errorStr = "EE";
                break;
            case "40":
                errorStr = "A2";
                break;
            case "30":
                errorStr = "A1";
                break;
            default:
                errorStr = "UnKnown";
        }
        return errorStr;
    }

    /**
     * Covers the same codes as getErrorName, so adding a code means adding it to both switches to
     * keep the display code and the reason paired.
     */
    public static String getErrorReason(String errorCode){
        String errorReason = "";
        switch (errorCode){
            case "1":
                errorReason = "风压/风机故障";
                break;
            case "2":
                errorReason = "采暖水温度传感器故障或过热";
                break;
            case "3":
                errorReason = "卫浴水温度传感器故障或过热";
                break;
            case "4":
                errorReason = "机械温控器过热保护";
                break;
            case "5":
                errorReason = "气阀电路故障";
                break;
            case "6":
                errorReason = "点火失败";
                break;
            case "7":
                errorReason = "残火伪火故障";
                break;
            case "8":
                errorReason = "结冰故障";
                break;
            case "12":
                errorReason = "通讯故障";
                break;
            case "14":
                errorReason = "EEPROM故障";
                break;
            case "40":
                errorReason = "室内温度传感器故障";
                break;
            case "30":
                errorReason = "RF通讯故障";
                break;
            case "13":
                errorReason = "水压开关故障";
                break;
            default:
                errorReason = "未知原因";
        }
        return errorReason;
    }
}
