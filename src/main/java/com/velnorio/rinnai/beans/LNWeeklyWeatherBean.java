package com.velnorio.rinnai.beans;

/**
 * Reply of the weekly weather forecast (weathers/forecast). No caller reads any of its values, so
 * it holds no fields; Gson skips the keys of the reply object.
 */
public class LNWeeklyWeatherBean {
}
