package cloud;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cloud.CloudServer.Err;
import cloud.CloudServer.Req;

/** Part of the cloud stand-in: LN boiler settings, device list with message flag, messages, sharing, weather (Retrofit stack). */
final class LnDevices {
    /** Writes storing one field: path, form key, stored key. */
    static final String[][] SETS = {{"on_off", "on_off", "on_off"}, {"season", "season", "season"}, {"fast_heating", "active", "fast_heating"},
            {"pre_dhw", "active", "pre_dhw"}, {"temp_control_mode", "mode", "temp_control_mode"}, {"work_mode", "mode", "work_mode"},
            {"heating_econ_target_temp", "temp", "heating_econ_target_temp"}, {"heating_manual_target_temp", "temp", "heating_manual_target_temp"},
            {"dhw_target_temp", "temp", "dhw_target_temp"}, {"room_econ_target_temp", "temp", "room_econ_target_temp"},
            {"room_manual_target_temp", "temp", "room_manual_target_temp"}, {"schedule_index", "index", "schedule_index"}};

    static final class Msg {
        int id, type, readed, status;
        String boilerId, time, params, name, userId;
        boolean deleted;
    }

    private final CloudServer cloud;
    final List<Msg> msgs = new ArrayList<>();
    final Map<String, Map<String, String>> weather = new LinkedHashMap<>();
    private int nextMsg = 1;

    LnDevices(CloudServer cloud) {
        this.cloud = cloud;
        for (String[] t : CloudServer.readTable("weather.txt")) weather.put(t[0], CloudServer.kv(t, 1));
    }

    Map<String, String> weather(String owmId) {
        Map<String, String> w = weather.get(owmId);
        if (w == null) throw new Err(103, "no weather for " + owmId);
        return w;
    }

    boolean hasNewMsg(String uid) {
        for (Msg m : msgs) if (m.userId.equals(uid) && !m.deleted && m.readed == 0) return true;
        return false;
    }

    Msg add(String uid, Device d, int type, String params) {
        Msg m = new Msg();
        m.id = nextMsg++;
        m.userId = uid;
        m.boilerId = d.id;
        m.type = type;
        m.params = params;
        m.name = d.s("name");
        m.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        msgs.add(m);
        return m;
    }

    /** Table events of a newly bound device become messages for its owner (types 0 maintain, 1 replace, 2 fault) if enabled. */
    void deviceBound(Device d) {
        Users.User u = cloud.users.byId.get(d.owner);
        for (String[] e : d.events) {
            int type = Integer.parseInt(e[0]);
            if (u.msgEnable[type] != 0) add(u.id, d, type, e[1]);
        }
    }

    private List<Msg> mine(Req r, String uid) {
        List<Msg> l = new ArrayList<>();
        for (String s : r.param("msg_id_list").replaceAll("[\\[\\]\\s]", "").split(","))
            for (Msg m : msgs) if (!s.isEmpty() && String.valueOf(m.id).equals(s) && m.userId.equals(uid) && !m.deleted) l.add(m);
        return l;
    }

    private Msg pendingShare(String uid, String devId) {
        for (int i = msgs.size() - 1; i >= 0; i--) {
            Msg m = msgs.get(i);
            if (m.type == 3 && m.status == 0 && !m.deleted && m.userId.equals(uid) && m.boilerId.equals(devId)) return m;
        }
        return null;
    }

    private Device owned(Req r, Users.User u, int code) {
        Device d = cloud.gateways.dev(r, u);
        if (!u.id.equals(d.owner)) throw new Err(code, "not the owner");
        return d;
    }

    Object handle(Req r) {
        if (r.res.startsWith("weathers/")) {
            if (r.res.equals("weathers/datas")) {
                Map<String, String> w = weather(r.param("owm_id"));
                String[] days = w.get("days").split(","), t0 = days[0].split("/"), t1 = days[1].split("/");
                return CloudServer.obj("today_min", Double.valueOf(t0[0]), "today_max", Double.valueOf(t0[1]), "tomorow_min", Double.valueOf(t1[0]),
                        "tomorow_max", Double.valueOf(t1[1]), "today_icon", t0[2], "tomorow_icon", t1[2], "current_temp", CloudServer.num(w.get("current_temp")),
                        "humidity", CloudServer.num(w.get("humidity")), "wind_speed", CloudServer.num(w.get("wind_speed")));
            }
            if (!r.res.equals("weathers/forecast")) return CloudServer.NOT_HANDLED;
            cloud.users.auth(r);
            Map<String, String> w = weather(r.param("owm_id"));
            List<Object> l = new ArrayList<>();
            for (String day : w.get("days").split(",")) {
                String[] v = day.split("/");
                l.add(CloudServer.obj("min", Double.valueOf(v[0]), "max", Double.valueOf(v[1]), "icon", v[2]));
            }
            return CloudServer.obj("owm_id", r.param("owm_id"), "city", w.get("name"), "list", l);
        }
        if (!r.res.startsWith("boilers/") || r.get) return CloudServer.NOT_HANDLED;
        String a = r.res.substring(8);
        Users.User u = cloud.users.auth(r);
        Device d;
        switch (a) {
            case "list_and_newmsg":
                return CloudServer.obj("has_new_msg", hasNewMsg(u.id) ? 1 : 0, "boilers", cloud.gateways.list(u.id));
            case "schedule_data": {
                d = cloud.gateways.onlineDev(r, u);
                int i = r.integer("index");
                if (i < 0 || i > 4) throw new Err(103, "bad index");
                d.st.put("schedule_" + i, String.valueOf(r.integer("data")));
                return "ok";
            }
            case "city":
                d = cloud.gateways.dev(r, u);
                d.st.put("city_name", r.param("city_name"));
                d.st.put("owm_id", r.param("owm_id"));
                return "ok";
            case "message": {
                String type = r.optional("msg_type"), dev = r.optional("device_id");
                List<Object> l = new ArrayList<>();
                for (int i = msgs.size() - 1; i >= 0; i--) {
                    Msg m = msgs.get(i);
                    if (!m.userId.equals(u.id) || m.deleted) continue;
                    if (type != null && !String.valueOf(m.type).equals(type)) continue;
                    if (type != null && dev != null && !m.boilerId.equals(dev)) continue;
                    l.add(CloudServer.obj("id", m.id, "boiler_id", m.boilerId, "type", m.type, "time", m.time, "readed", m.readed,
                            "params", m.params, "status", m.status, "name", m.name, "user_id", Integer.valueOf(m.userId)));
                }
                return l;
            }
            case "del_msg":
                for (Msg m : mine(r, u.id)) m.deleted = true;
                return "ok";
            case "read_msg":
                for (Msg m : mine(r, u.id)) m.readed = 1;
                return "ok";
            case "accept_share":
            case "reject_share": {
                Msg m = pendingShare(u.id, r.param("device_id"));
                if (m == null) throw new Err(206, "no share request");
                d = cloud.devices.get(m.boilerId);
                m.readed = 1;
                m.status = a.startsWith("accept") ? 1 : 2;
                if (m.status == 1) {
                    if (d.owner == null) throw new Err(209, "unbound by owner");
                    d.shared.add(u.id);
                }
                return "ok";
            }
            case "share": {
                d = owned(r, u, 204);
                Users.User to = cloud.users.byPhone(r.param("phone"));
                if (to == null) throw new Err(208, "phone not registered");
                if (to == u || d.shared.contains(to.id) || pendingShare(to.id, d.id) != null) throw new Err(205, "already shared");
                add(to.id, d, 3, u.username);
                return "ok";
            }
            case "share_users": {
                d = owned(r, u, 306);
                List<Object> l = new ArrayList<>();
                for (String id : d.shared) {
                    Users.User s = cloud.users.byId.get(id);
                    l.add(CloudServer.obj("id", Integer.valueOf(s.id), "username", s.username, "phone", s.phone,
                            "portrait_name", s.portraitName, "icon_name", s.portraitName));
                }
                return l;
            }
            case "del_share_user":
                d = owned(r, u, 207);
                if (!d.shared.remove(r.param("share_user_id"))) throw new Err(207, "not a share user");
                return "ok";
            default:
        }
        for (String[] s : SETS)
            if (a.equals(s[0])) {
                d = cloud.gateways.onlineDev(r, u);
                r.integer(s[1]);
                d.st.put(s[2], r.param(s[1]));
                return "ok";
            }
        return CloudServer.NOT_HANDLED;
    }
}
