package cloud;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/** Part of the cloud stand-in: one device of devices.txt (gateway with boiler/thermostats, or LN boiler) and its live state. */
final class Device {
    final String id;
    final Map<String, String> st = new LinkedHashMap<>();
    final List<Thermo> thermostats = new ArrayList<>();
    final List<String[]> events = new ArrayList<>();
    final List<String[]> alarms = new ArrayList<>();
    final Set<String> shared = new LinkedHashSet<>();
    String owner;
    byte[] image;

    static final class Thermo {
        final String id;
        final Map<String, String> st = new LinkedHashMap<>();
        final int[][] program = new int[7][48];
        final List<Map<String, Object>> history = new ArrayList<>();

        Thermo(String id) {
            this.id = id;
        }

        double d(String k) {
            String v = st.get(k);
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        }

        /** Heating while not in standby (mode 0) and the room is below the target. */
        int heating() {
            return !"0".equals(st.get("mode")) && "1".equals(st.get("heating_enable")) && d("current_temp") < d("target_temp") ? 1 : 0;
        }

        /** Appends a history point (server time = UTC) unless nothing changed within the last minute. */
        void record() {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            Map<String, Object> p = CloudServer.obj("record_time", f.format(new Date()), "current_temp", st.get("current_temp"),
                    "target_temp", st.get("target_temp"), "heating_status", String.valueOf(heating()), "work_mode", st.get("mode"));
            if (!history.isEmpty()) {
                Map<String, Object> last = history.get(history.size() - 1);
                boolean same = true;
                for (String k : p.keySet()) if (!k.equals("record_time") && !String.valueOf(p.get(k)).equals(String.valueOf(last.get(k)))) same = false;
                if (same && last.get("record_time").toString().substring(0, 16).equals(p.get("record_time").toString().substring(0, 16))) return;
            }
            history.add(p);
        }
    }

    Device(String id) {
        this.id = id;
    }

    String s(String k) {
        String v = st.get(k);
        return v == null ? "" : v;
    }

    boolean online() {
        return "1".equals(st.get("online"));
    }

    Thermo thermo(String tid) {
        for (Thermo t : thermostats) if (t.id.equals(tid)) return t;
        throw new CloudServer.Err(202, "no thermostat " + tid);
    }

    boolean allowed(String uid) {
        return uid.equals(owner) || shared.contains(uid);
    }

    /**
     * Rows: "device ID k=v...", "thermostat DEVICE ID k=v... program=v*n,...", "event DEVICE TYPE PARAMS",
     * "alarm DEVICE DATE TIME CODE".
     */
    static Map<String, Device> load(List<String[]> rows) {
        Map<String, Device> m = new LinkedHashMap<>();
        for (String[] t : rows) {
            if (t[0].equals("device")) {
                Device d = new Device(t[1]);
                d.st.putAll(CloudServer.kv(t, 2));
                m.put(d.id, d);
                continue;
            }
            Device d = m.get(t[1]);
            if (d == null) throw new IllegalStateException("devices.txt: unknown device " + t[1]);
            if (t[0].equals("thermostat")) {
                Thermo th = new Thermo(t[2]);
                th.st.putAll(CloudServer.kv(t, 3));
                String prog = th.st.remove("program");
                if (prog != null) {
                    int i = 0;
                    for (String run : prog.split(",")) {
                        String[] vc = run.split("\\*");
                        for (int n = vc.length > 1 ? Integer.parseInt(vc[1]) : 1; n > 0 && i < 48; n--, i++)
                            for (int day = 0; day < 7; day++) th.program[day][i] = Integer.parseInt(vc[0]);
                    }
                }
                d.thermostats.add(th);
            } else if (t[0].equals("event")) {
                d.events.add(new String[]{t[2], t[3]});
            } else if (t[0].equals("alarm")) {
                d.alarms.add(new String[]{t[2], t[3], t[4]});
            }
        }
        return m;
    }
}
