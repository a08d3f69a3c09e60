package com.velnorio.rinnai.viewInterface;

/**
 * Thermostat list screen; nothing calls back into it yet.
 */
public interface ThermostatListView {
}
