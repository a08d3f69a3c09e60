package cloud;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import cloud.CloudServer.Err;
import cloud.CloudServer.Req;
import cloud.Device.Thermo;

/** Part of the cloud stand-in: binding, gateway list/data/info, boiler and thermostat calls (HttpEngine stack). */
final class Gateways {
    /** ThermostatBean keys (LN boilers) sent with boilers/data?device_id when the device has them. */
    static final String[] BEAN = ("fast_heating work_mode on_off error_status dhw_status pre_dhw return_diff_off return_diff_on "
            + "heating_minutes_out heating_minutes_economy error_code heating_enable flame_status heating_mode season boiler_online "
            + "operable pump_test rf_state probe_state schedule_0 schedule_1 schedule_2 schedule_3 schedule_4 schedule_index "
            + "temp_control_mode room_econ_target_temp room_manual_target_temp room_current_temp dhw_target_temp outdoor_temp "
            + "max_heating_target_temp min_heating_target_temp min_dhw_target_temp max_dhw_target_temp heating_current_temp "
            + "heating_econ_target_temp heating_manual_target_temp dhw_flow_temp heating_flow_temp firmware_version").split(" ");
    static final String[] BEAN_TEXT = ("dhw_target_temp outdoor_temp max_heating_target_temp min_heating_target_temp min_dhw_target_temp "
            + "max_dhw_target_temp heating_current_temp heating_econ_target_temp heating_manual_target_temp dhw_flow_temp "
            + "heating_flow_temp firmware_version").split(" ");
    static final String[] BOILER = ("heating_current_temp heating_target_temp max_heating_target_temp heating_target_temp_setting_options "
            + "outdoor_probe_temp dhw_current_temp dhw_target_temp system_pressure flame_status heating_status heating_enable "
            + "dhw_active OT_cmd_stand_num").split(" ");
    /** Boiler reads answered with one stored value: path, stored key. */
    static final String[][] READS = {{"system_pressure", "system_pressure"}, {"heating_set_point", "heating_target_temp"},
            {"max_heating_set_point", "max_heating_target_temp"}, {"heating_target_temp_setting_options", "heating_target_temp_setting_options"},
            {"dhw_set_point", "dhw_target_temp"}, {"flow_temperature", "heating_current_temp"}, {"dhw_temperature", "dhw_current_temp"},
            {"flame_status", "flame_status"}, {"heat_exchanger_hours_amassed", "heat_exchanger_hours"},
            {"modulation_ratio", "modulation_ratio"}, {"dhw_flow_rate", "dhw_flow_rate"}};
    /** Writes storing one field: path, form key, stored key. */
    static final String[][] WRITES = {{"heating_target_temp", "temperature", "heating_target_temp"},
            {"max_heating_target_temp", "temperature", "max_heating_target_temp"}, {"dhw_set_point", "temperature", "dhw_target_temp"},
            {"heating_target_temp_setting_options", "option", "heating_target_temp_setting_options"}};

    private final CloudServer cloud;

    Gateways(CloudServer cloud) {
        this.cloud = cloud;
    }

    /** The device named by device_id (or wifi_box_id) that the caller may use. */
    Device dev(Req r, Users.User u) {
        String id = r.optional("device_id") != null ? r.optional("device_id") : r.param("wifi_box_id");
        Device d = cloud.devices.get(id);
        if (d == null) throw new Err(202, "no device " + id);
        if (!d.allowed(u.id)) throw new Err(d.owner == null ? 209 : 306, "device " + id + " not yours");
        return d;
    }

    Device onlineDev(Req r, Users.User u) {
        Device d = dev(r, u);
        if (!d.online()) throw new Err(201, "device offline");
        return d;
    }

    List<Map<String, Object>> list(String uid) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Device d : cloud.devices.values()) if (d.allowed(uid)) l.add(element(d, uid));
        return l;
    }

    /** One list entry: the gateway keys (HttpEngine) and the LNDevice keys (Retrofit) together. */
    Map<String, Object> element(Device d, String uid) {
        List<Map<String, Object>> th = new ArrayList<>();
        for (Thermo t : d.thermostats)
            th.add(CloudServer.obj("id", t.id, "online", t.st.get("online"), "model", t.st.get("model"), "name", t.st.get("name")));
        Map<String, Object> e = CloudServer.obj("id", d.id, "host", d.s("host"), "port", d.s("port"), "name", d.s("name"), "online", CloudServer.num(d.s("online")),
                "image_md5", md5(d.image), "image_name", d.st.get("image_name"), "project_code", d.s("project_code"),
                "version_code", CloudServer.num(d.st.containsKey("version_code") ? d.s("version_code") : "0"), "owm_id", d.s("owm_id"),
                "city_name", d.s("city_name"), "type", uid.equals(d.owner) ? 1 : 2, "thermostats", th,
                "boiler", CloudServer.obj("online", d.s("boiler_online"), "model", d.s("boiler_model")));
        if (!d.st.containsKey("owm_id")) e.remove("owm_id"); // no weather location set yet
        return e;
    }

    static String md5(byte[] b) {
        if (b == null) return "";
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void bind(Users.User u, String id, String name) {
        Device d = cloud.devices.get(id);
        if (u == null) throw new Err(301, "no such user");
        if (d == null) throw new Err(202, "no device " + id);
        if (d.owner != null && !d.owner.equals(u.id)) throw new Err(203, "bound by another account");
        if (name != null && !name.isEmpty()) d.st.put("name", name);
        if (d.owner == null) {
            d.owner = u.id;
            d.shared.remove(u.id);
            cloud.ln.deviceBound(d);
        }
    }

    private Map<String, Object> error(Device d) {
        return CloudServer.obj("status", d.s("error_status"), "lock", d.s("error_lock"), "code", CloudServer.num(d.s("error_code")));
    }

    Object handle(Req r) {
        if (!r.res.startsWith("boilers/") && !r.res.startsWith("thermostats/")) return CloudServer.NOT_HANDLED;
        String a = r.res.substring(r.res.indexOf('/') + 1);
        String op = (r.get ? "get " : "set ") + (r.res.startsWith("t") ? "t/" : "") + a;
        Users.User u;
        Device d;
        switch (op) {
            case "get list":
                return list(cloud.users.auth(r).id);
            case "set bind":
                u = cloud.users.auth(r);
                bind(u, r.param("device_id"), r.optional("name"));
                if (r.optional("time") != null) cloud.devices.get(r.param("device_id")).st.put("bind_time", r.optional("time"));
                return "ok";
            case "set unbind":
                u = cloud.users.auth(r);
                d = dev(r, u);
                if (u.id.equals(d.owner)) {
                    d.owner = null;
                    d.shared.clear();
                } else d.shared.remove(u.id);
                return "ok";
            case "get data":
                u = cloud.users.auth(r);
                if (r.optional("device_id") != null) return thermostatData(onlineDev(r, u));
                if (r.optional("port") == null && r.optional("host") == null) return element(dev(r, u), u.id);
                d = onlineDev(r, u);
                Map<String, Object> m = CloudServer.obj();
                for (String k : BOILER) m.put(k, CloudServer.num(d.s(k)));
                m.put("error", error(d));
                m.put("work_mode", CloudServer.num(d.s("boiler_work_mode")));
                return m;
            case "get info":
                d = dev(r, cloud.users.auth(r));
                return CloudServer.obj("country", d.st.get("country"), "province", d.st.get("province"), "city", d.st.get("city"),
                        "outdoor_temp_source", CloudServer.num(d.st.containsKey("outdoor_temp_source") ? d.s("outdoor_temp_source") : "0"));
            case "get weather": {
                d = dev(r, cloud.users.auth(r));
                Map<String, String> w = cloud.ln.weather(d.s("owm_id"));
                String loc = d.s("city").isEmpty() ? w.get("name") : d.s("city");
                return CloudServer.obj("temperature", (int) Math.round(Double.parseDouble(w.get("current_temp"))), "weather", w.get("weather"), "location", loc);
            }
            case "set weather_location":
                d = dev(r, cloud.users.auth(r));
                for (String k : new String[]{"country", "country_code", "province", "city", "owm_id", "zip"}) d.st.put(k, r.optional(k));
                return "ok";
            case "set name":
                dev(r, cloud.users.auth(r)).st.put("name", r.param("name"));
                return "ok";
            case "set outdoor_temp_source":
                dev(r, cloud.users.auth(r)).st.put("outdoor_temp_source", r.param("source"));
                return "ok";
            case "set title_image2":
                d = dev(r, cloud.users.auth(r));
                byte[] img = r.files.get("image");
                if (img == null || img.length == 0) throw new Err(103, "no image");
                d.image = img;
                d.st.put("image_name", r.param("name"));
                return "ok";
            case "get title_image2":
                d = dev(r, cloud.users.auth(r));
                if (d.image == null) throw new Err(103, "no title image");
                return CloudServer.obj("image", Base64.getEncoder().encodeToString(d.image), "image_name", d.s("image_name"));
            case "set time_zone":
                d = onlineDev(r, cloud.users.auth(r));
                d.st.put("time_zone", String.valueOf(r.integer("second")));
                d.st.put("auto_daylight", r.param("daylight"));
                return "ok";
            case "set work_mode":
                if (r.optional("device_id") != null) return CloudServer.NOT_HANDLED;
                onlineDev(r, cloud.users.auth(r)).st.put("boiler_work_mode", String.valueOf(r.integer("mode")));
                return "ok";
            case "set reset":
                d = onlineDev(r, cloud.users.auth(r));
                d.st.put("error_status", "0");
                d.st.put("error_lock", "0");
                d.st.put("error_code", "0");
                return "ok";
            case "set tsp":
                onlineDev(r, cloud.users.auth(r)).st.put("tsp." + r.integer("TSP_index"), String.valueOf(r.integer("TSP_value")));
                return "ok";
            case "get tsp": {
                String v = onlineDev(r, cloud.users.auth(r)).st.get("tsp." + r.integer("TSP_index"));
                if (v == null) throw new Err(103, "no such TSP");
                return v;
            }
            case "get worked_hours":
                d = onlineDev(r, cloud.users.auth(r));
                return CloudServer.obj("heating", CloudServer.num(d.s("worked_hours_heating")), "dhw", CloudServer.num(d.s("worked_hours_dhw")));
            case "get alarm_records": {
                d = onlineDev(r, cloud.users.auth(r));
                List<Object> l = new ArrayList<>();
                for (String[] al : d.alarms) l.add(CloudServer.obj("date", al[0], "time", al[1], "alarm_code", al[2]));
                return l;
            }
            default:
        }
        if (op.startsWith("get t/") || op.startsWith("set t/")) return thermostat(r, op.substring(0, 4) + op.substring(6));
        for (String[] rd : READS)
            if (op.equals("get " + rd[0])) {
                String v = onlineDev(r, cloud.users.auth(r)).st.get(rd[1]);
                if (v == null) throw new Err(103, "no value");
                return v;
            }
        for (String[] w : WRITES)
            if (op.equals("set " + w[0])) {
                d = onlineDev(r, cloud.users.auth(r));
                r.integer(w[1]);
                d.st.put(w[2], r.param(w[1]));
                return "ok";
            }
        return CloudServer.NOT_HANDLED;
    }

    /** boilers/data/device_id: thermostat view (HttpEngine) plus ThermostatBean keys (Retrofit) of the device. */
    private Map<String, Object> thermostatData(Device d) {
        Map<String, Object> m = CloudServer.obj();
        for (String k : BEAN) {
            if (!d.st.containsKey(k)) continue;
            boolean text = false;
            for (String s : BEAN_TEXT) text |= s.equals(k);
            m.put(k, text ? d.s(k) : CloudServer.num(d.s(k)));
        }
        if (!d.thermostats.isEmpty()) {
            Thermo t = d.thermostats.get(0);
            t.record();
            for (String k : new String[]{"comfort_temp", "economy_temp", "frost_temp", "target_temp", "current_temp", "mode", "heating_enable"})
                m.put(k, CloudServer.num(t.st.get(k)));
            m.put("heating_status", t.heating());
        }
        m.put("boiler", CloudServer.obj("error", error(d), "work_mode", CloudServer.num(d.s("boiler_work_mode"))));
        m.put("wifi_box", CloudServer.obj("receiver", d.s("receiver")));
        return m;
    }

    private Object thermostat(Req r, String op) {
        Users.User u = cloud.users.auth(r);
        Device d = op.equals("get info") ? dev(r, u) : onlineDev(r, u);
        Thermo t = d.thermo(r.param("thermostat_id"));
        switch (op) {
            case "get info":
                return CloudServer.obj("name", t.st.get("name"));
            case "get program": {
                int day = r.integer("day");
                if (day < 0 || day > 6) throw new Err(103, "bad day");
                return CloudServer.obj("program", t.program[day].clone(),
                        "time_zone", CloudServer.obj("time_zone", d.st.containsKey("time_zone") ? d.s("time_zone") : "0", "auto_daylight", d.s("auto_daylight")));
            }
            case "set temperature": {
                String temp = String.valueOf((float) r.number("temperature"));
                int mode = r.integer("temp_mode"); // -1: the set temperature of the thermostat screen, which shows comfort_temp
                String slot = !"1".equals(t.st.get("model")) || mode <= 0 ? "comfort_temp" : mode == 1 ? "economy_temp" : "frost_temp";
                t.st.put(slot, temp);
                t.st.put("target_temp", temp);
                t.record();
                return "ok";
            }
            case "set mode":
                t.st.put("mode", String.valueOf(r.integer("mode")));
                t.record();
                return "ok";
            case "set program": {
                int day = r.integer("day"), s = r.integer("start_time"), e = r.integer("end_time"), v = r.integer("temperature");
                if (day < 0 || day > 6 || s < 0 || e > 48 || s >= e) throw new Err(103, "bad program range");
                for (int i = s; i < e; i++) t.program[day][i] = v;
                return "ok";
            }
            case "set program_apply": {
                int src = r.integer("day_template");
                if (src < 0 || src > 6) throw new Err(103, "bad day");
                String[] days = {"sun", "mon", "tues", "wed", "thur", "fri", "sat"};
                for (int i = 0; i < 7; i++) if (i != src && "1".equals(r.optional(days[i]))) t.program[i] = t.program[src].clone();
                return "ok";
            }
            case "get heating_history": {
                String from = r.param("start_time"), to = r.param("end_time");
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> p : t.history) {
                    String at = p.get("record_time").toString();
                    if (at.compareTo(from) >= 0 && at.compareTo(to) < 0) l.add(p);
                }
                return l;
            }
            default:
                return CloudServer.NOT_HANDLED;
        }
    }
}
