/*
 * Holds one status snapshot of a heating boiler and its thermostat: on/off, modes, season, flame
 * and connection states, temperature limits and targets, and five 24-hour schedules. Most
 * accessors pass values through unchanged, and many temperatures are kept as strings. A few
 * getters derive their results instead: the room temperatures are scaled down by ten, the schedule
 * index is clamped to 0–4, the error flag merges four raw flags, and the maximum heating target
 * falls back to "60". getProDataArrays builds on getProDataInt to turn a stored schedule into 24
 * hourly on/off flags.
 */
package com.velnorio.rinnai.beans;

import android.text.TextUtils;

public class ThermostatBean{
	/**快速采暖,0:关,1:开*/
	private int fast_heating;
	/**智能运行模式, 0: Econ, 1: Chill, 2: Full, 3: Timer*/
	private int work_mode;
	/**开关机状态,0:关,1:开*/
	private int on_off;
	/**
	 * Raw error flag only; getError_status reports 1 when this or pump_test, operable or rf_state
	 * is 1, so this field alone is not what callers see.
	 */
	private int error_status;
	/**0:DHW_OFF 1:DHW_ON*/
	private int dhw_status;
	/**0:Preheat disabled 1:Preheat enabled*/
	private int pre_dhw;
	/**回水温度降多少关*/
	private int return_diff_off;
	/**热水模式下，出水温度达到后再保持多长时间*/
	private int heating_minutes_out;
	/**热水设定温度*/
	private String dhw_target_temp;
	/**0：无错误码显示*/
	private int error_code;
	/**是否有采暖需求，0：关，1：开*/
	private int heating_enable;
	/**燃烧器是否工作，0：不在工作中，1：正在工作中*/
	private int flame_status;
	/**当前采暖模式*/
	private int heating_mode;
	/**0->WINTER 1:AUTO  2:SUMMER*/
	private int season;
	/**锅炉通信状态，0：离线，1：在线*/
	private int boiler_online;
	/**
	 * operable and pump_test have setters but no getters; they are read only by getError_status
	 * and toString.
	 */
	private int operable;
	private int pump_test;
	private int rf_state;
	/**0 instruction not received 1 received 2 probe online 3 probe offline*/
	private int probe_state;

	/**
	 * 每个时间表为24位的每小时工作状态
	 */
	private int schedule_0;
	/**
	 * schedule_1 through schedule_4 hold the same kind of 24-hour bit pattern as schedule_0 and
	 * are chosen by index in getProDataInt.
	 */
	private int schedule_1;
	private int schedule_2;
	private int schedule_3;
	private int schedule_4;
	/**智能运行模式为3，即定时模式运行，正在执行的是那个模式，范围0-4*/
	private int schedule_index;
	/**
	 * The String temperatures from here on are returned exactly as stored, with no parsing or
	 * range check; the only exception is the empty fallback for max_heating_target_temp.
	 */
	private String outdoor_temp;
	/**加热时回水温差大于多少打开燃烧器*/
	private int return_diff_on;
	private String max_heating_target_temp;
	private String min_dhw_target_temp;
	private String max_dhw_target_temp;
	private String min_heating_target_temp;
	private String heating_current_temp;
	/**节能运行模式，采暖水温度*/
	private String heating_econ_target_temp;
	/**舒适运行模式，采暖水温度*/
	private String heating_manual_target_temp;
	/**热水出水温度*/
	private String dhw_flow_temp;
	/**采暖出水温度*/
	private String heating_flow_temp;
	/**节能经济模式的房间目标温度*/
	private int room_econ_target_temp;
	/**舒适模式的房间目标温度*/
	private int room_manual_target_temp;
	/**房间内采集到的温度*/
	private int room_current_temp;
	/**版本号*/
	private String firmware_version;
	/**温度控制模式，0:水温，1:房间*/
	private int temp_control_mode;
	/**节能经济模式运行多长时间*/
	private int heating_minutes_economy;
	public int getProbe_state() {
		return probe_state;
	}

	public void setProbe_state(int probe_state) {
		this.probe_state = probe_state;
	}

	/**
	 * rf_state is also one of the four flags merged into getError_status.
	 */
	public int getRf_state() {
		return rf_state;
	}

	public void setRf_state(int rf_state) {
		this.rf_state = rf_state;
	}

	public void setPump_test(int pump_test) {
		this.pump_test = pump_test;
	}

	public void setOperable(int operable) {
		this.operable = operable;
	}

	public int getDhw_status() {
		return dhw_status;
	}

	public void setDhw_status(int dhw_status) {
		this.dhw_status = dhw_status;
	}

	/**
	 * Returns the stored value divided by ten with integer division, which truncates toward zero:
	 * a stored 215 yields 21 and -15 yields -1. The setter stores its argument unscaled, so
	 * setting 21 and reading it back gives 2.
	 */
	public int getRoom_current_temp() {
		return room_current_temp/10;
	}

	public void setRoom_current_temp(int room_current_temp) {
		this.room_current_temp = room_current_temp;
	}

	/**
	 * Uses the same tenfold scaling as getRoom_current_temp: a stored 225 reads as 22.
	 */
	public int getRoom_manual_target_temp() {
		return room_manual_target_temp/10;
	}

	public void setRoom_manual_target_temp(int room_manual_target_temp) {
		this.room_manual_target_temp = room_manual_target_temp;
	}

	/**
	 * Also divides by ten, so a stored 179 reads as 17; the fraction is dropped rather than
	 * rounded.
	 */
	public int getRoom_econ_target_temp() {
		return room_econ_target_temp/10;
	}


	public void setRoom_econ_target_temp(int room_econ_target_temp) {
		this.room_econ_target_temp = room_econ_target_temp;
	}

	public int getFast_heating() {
		return fast_heating;
	}
	public void setFast_heating(int fast_heating) {
		this.fast_heating = fast_heating;
	}
	/**
	 * Clamps the stored index into 0–4, the range getProDataInt handles: a stored 7 returns 4 and
	 * -1 returns 0. The setter accepts any value, so the clamping happens only on read.
	 */
	public int getSchedule_index() {
		if(schedule_index < 0){
			return 0;
		}else if(schedule_index > 4){
			return 4;
		}
		return schedule_index;
	}
	public void setSchedule_index(int schedule_index) {
		this.schedule_index = schedule_index;
	}
	public int getWork_mode() {
		return work_mode;
	}
	public void setWork_mode(int work_mode) {
		this.work_mode = work_mode;
	}
	public int getOn_off() {
		return on_off;
	}
	public void setOn_off(int on_off) {
		this.on_off = on_off;
	}
	/**
	 * Reports 1 if any of error_status, pump_test, operable or rf_state equals exactly 1, and 0
	 * otherwise. For example, error_status 0 with rf_state 1 gives 1, while error_status 2 with
	 * the others 0 gives 0, since only the value 1 counts.
	 */
	public int getError_status() {
		if (error_status == 1||pump_test == 1||operable ==1||rf_state ==1) {
			return 1;
		} else {
			return 0;
		}
	}
	/**
	 * Stores only the raw flag; reads through getError_status still fold in the other three flags.
	 */
	public void setError_status(int error_status) {
		this.error_status = error_status;
	}
	public String getDhw_flow_temp() {
		return dhw_flow_temp;
	}
	public void setDhw_flow_temp(String dhw_flow_temp) {
		this.dhw_flow_temp = dhw_flow_temp;
	}
	public String getHeating_flow_temp() {
		return heating_flow_temp;
	}
	public void setHeating_flow_temp(String heating_flow_temp) {
		this.heating_flow_temp = heating_flow_temp;
	}
	public String getFirmware_version() {
		return firmware_version;
	}
	public void setFirmware_version(String firmware_version) {
		this.firmware_version = firmware_version;
	}
	public String getMax_dhw_target_temp() {
		return max_dhw_target_temp;
	}
	public void setMax_dhw_target_temp(String max_dhw_target_temp) {
		this.max_dhw_target_temp = max_dhw_target_temp;
	}
	public int getPre_dhw() {
		return pre_dhw;
	}
	public void setPre_dhw(int pre_dhw) {
		this.pre_dhw = pre_dhw;
	}
	public int getReturn_diff_off() {
		return return_diff_off;
	}
	public void setReturn_diff_off(int return_diff_off) {
		this.return_diff_off = return_diff_off;
	}
	public int getHeating_minutes_out() {
		return heating_minutes_out;
	}
	public void setHeating_minutes_out(int heating_minutes_out) {
		this.heating_minutes_out = heating_minutes_out;
	}
	public String getDhw_target_temp() {
		return dhw_target_temp;
	}
	public void setDhw_target_temp(String dhw_target_temp) {
		this.dhw_target_temp = dhw_target_temp;
	}
	public int getError_code() {
		return error_code;
	}
	public void setError_code(int error_code) {
		this.error_code = error_code;
	}
	public int getHeating_enable() {
		return heating_enable;
	}
	public void setHeating_enable(int heating_enable) {
		this.heating_enable = heating_enable;
	}
	public String getMin_heating_target_temp() {
		return min_heating_target_temp;
	}
	public void setMin_heating_target_temp(String min_heating_target_temp) {
		this.min_heating_target_temp = min_heating_target_temp;
	}
	public int getFlame_status() {
		return flame_status;
	}
	public void setFlame_status(int flame_status) {
		this.flame_status = flame_status;
	}
	public int getHeating_minutes_economy() {
		return heating_minutes_economy;
	}
	public void setHeating_minutes_economy(int heating_minutes_economy) {
		this.heating_minutes_economy = heating_minutes_economy;
	}
	public int getReturn_diff_on() {
		return return_diff_on;
	}
	public void setReturn_diff_on(int return_diff_on) {
		this.return_diff_on = return_diff_on;
	}
	/**
	 * TextUtils.isEmpty is true for null or an empty string, so an unset value reads as "60" here;
	 * toString reads the field directly and prints null in that case.
	 */
	public String getMax_heating_target_temp() {
		if (TextUtils.isEmpty(max_heating_target_temp)) {
			return "60";
		} else {
			return max_heating_target_temp;
		}
	}
	public void setMax_heating_target_temp(String max_heating_target_temp) {
		this.max_heating_target_temp = max_heating_target_temp;
	}
	public int getHeating_mode() {
		return heating_mode;
	}
	public void setHeating_mode(int heating_mode) {
		this.heating_mode = heating_mode;
	}

	public String getHeating_current_temp() {
		return heating_current_temp;
	}
	public void setHeating_current_temp(String heating_current_temp) {
		this.heating_current_temp = heating_current_temp;
	}
	public String getMin_dhw_target_temp() {
		return min_dhw_target_temp;
	}
	public void setMin_dhw_target_temp(String min_dhw_target_temp) {
		this.min_dhw_target_temp = min_dhw_target_temp;
	}

	public int getSeason() {
		return season;
	}

	public void setSeason(int season) {
		this.season = season;
	}

	public int getTemp_control_mode() {
		return temp_control_mode;
	}
	public void setTemp_control_mode(int temp_control_mode) {
		this.temp_control_mode = temp_control_mode;
	}
	public String getOutdoor_temp() {
		return outdoor_temp;
	}
	public void setOutdoor_temp(String outdoor_temp) {
		this.outdoor_temp = outdoor_temp;
	}
	public int getSchedule_4() {
		return schedule_4;
	}
	public void setSchedule_4(int schedule_4) {
		this.schedule_4 = schedule_4;
	}
	public int getBoiler_online() {
		return boiler_online;
	}
	public void setBoiler_online(int boiler_online) {
		this.boiler_online = boiler_online;
	}
	public String getHeating_econ_target_temp() {
		return heating_econ_target_temp;
	}
	public void setHeating_econ_target_temp(String heating_econ_target_temp) {
		this.heating_econ_target_temp = heating_econ_target_temp;
	}
	public int getSchedule_0() {
		return schedule_0;
	}
	public void setSchedule_0(int schedule_0) {
		this.schedule_0 = schedule_0;
	}
	public int getSchedule_1() {
		return schedule_1;
	}
	public void setSchedule_1(int schedule_1) {
		this.schedule_1 = schedule_1;
	}
	public int getSchedule_2() {
		return schedule_2;
	}
	public void setSchedule_2(int schedule_2) {
		this.schedule_2 = schedule_2;
	}
	public String getHeating_manual_target_temp() {
		return heating_manual_target_temp;
	}
	public void setHeating_manual_target_temp(String heating_manual_target_temp) {
		this.heating_manual_target_temp = heating_manual_target_temp;
	}
	public int getSchedule_3() {
		return schedule_3;
	}
	public void setSchedule_3(int schedule_3) {
		this.schedule_3 = schedule_3;
	}
	
	/**
	 * Returns the schedule word for index 0 to 4; any other index yields 0, which getProDataArrays
	 * turns into 24 zero flags.
	 */
	public int getProDataInt(int index){
		switch (index) {
		case 0:
			return schedule_0;
		case 1:
			return schedule_1;
		case 2:
			return schedule_2;
		case 3:
			return schedule_3;
		case 4:
			return schedule_4;
		default:
			return 0;
		}
	}
	/**
	 * Expands a schedule into 24 hourly flags, right-aligned.
	 * @param index 0-4
	 */
	public int[] getProDataArrays(int index){
		// Integer.toBinaryString gives the bits without leading zeros, so 5 becomes "101" and
		// short strings have to be right-aligned into the 24 slots.
		String binary = Integer.toBinaryString(getProDataInt(index));
		// Caps the scan at 24 characters so that 24-kl never drops below 0 when indexing datas.
		int length = binary.length() > 24?24:binary.length();
		int[] datas = new int[24];
		// Walks the string from its last, lowest bit leftward while kl counts the steps, so bit k
		// of the value lands at datas[23-k]. For 5, "101": i=2 sets datas[23], i=1 leaves
		// datas[22] at 0, and i=0 sets datas[21].
		int j=length -1;
		int kl = 0;
		for (int i = j; i > -1; i--) {
			kl++;
			if (binary.charAt(i) == '1') {
				datas[24-kl] = 1;
			}
		}
		// Slots the scan never reaches stay 0, so the leading hours default to off.
		return datas;
	}

	/**
	 * Prints raw fields one per line. It leaves out the schedules, room and flow temperatures,
	 * firmware version and several other fields, and shows error_status and
	 * max_heating_target_temp raw rather than as their getters return them.
	 */
	@Override
	public String toString() {
		return "ThermostatBean{" +
				"\nfast_heating=" + fast_heating +
				"\n, work_mode=" + work_mode +
				"\n, on_off=" + on_off +
				"\n, error_status=" + error_status +
				"\n, dhw_status=" + dhw_status +
				"\n, pre_dhw=" + pre_dhw +
				"\n, return_diff_off=" + return_diff_off +
				"\n, heating_minutes_out=" + heating_minutes_out +
				"\n, dhw_target_temp='" + dhw_target_temp + '\'' +
				"\n, error_code=" + error_code +
				"\n, heating_enable=" + heating_enable +
				"\n, flame_status=" + flame_status +
				"\n, heating_mode=" + heating_mode +
				"\n, season=" + season +
				"\n, boiler_online=" + boiler_online +
				"\n, pump_test=" + pump_test +
				"\n, operable=" + operable +
				"\n, rf_state=" + rf_state +
				"\n, probe_state=" + probe_state +
				"\n, min_dhw_target_temp=" + min_dhw_target_temp +
				"\n, max_dhw_target_temp=" + max_dhw_target_temp +
				"\n, min_heating_target_temp=" + min_heating_target_temp +
				"\n, max_heating_target_temp=" + max_heating_target_temp +
				'\n' + '}';
	}
}
