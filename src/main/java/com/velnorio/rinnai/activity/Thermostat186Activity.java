package com.velnorio.rinnai.activity;

/**
 * Screen of the model "1" thermostat: the same screen as ThermostatActivity.
 */
public class Thermostat186Activity extends ThermostatActivity {
}
