package com.velnorio.rinnai.util;

import com.velnorio.rinnai.R;

/**
 * Turns the weather icon code the cloud passes on from OpenWeatherMap ("01d", "10n", ...) into
 * an image and a short Chinese description. Day and night codes map alike.
 */
public class WeatherUtils {

    /**
     * @return a drawable id, or 0 (no image) for a missing or unknown code
     */
    public static int parseWeatherImg(String icon) {
        switch (group(icon)) {
            case "01":
                return R.drawable.weather_sun;
            case "02":
                return R.drawable.weather_cloud;
            case "03":
            case "04":
            case "50":
                return R.drawable.weather_scattered;
            case "09":
            case "10":
            case "11":
                return R.drawable.weather_rain;
            case "13":
                return R.drawable.weather_snow;
            default:
                return 0;
        }
    }

    /**
     * @return the description, or "" for a missing or unknown code
     */
    public static String parseWeatherDes(String icon) {
        switch (group(icon)) {
            case "01":
                return "晴";
            case "02":
                return "少云";
            case "03":
                return "多云";
            case "04":
                return "阴";
            case "09":
                return "阵雨";
            case "10":
                return "雨";
            case "11":
                return "雷阵雨";
            case "13":
                return "雪";
            case "50":
                return "雾";
            default:
                return "";
        }
    }

    /** The two-digit weather group, without the day/night letter. */
    private static String group(String icon) {
        if (icon == null || icon.length() < 2) {
            return "";
        }
        return icon.substring(0, 2);
    }
}
