package cloud;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cloud.CloudServer.Err;
import cloud.CloudServer.Req;

/** Part of the cloud stand-in: accounts, tokens, SMS codes, portraits, location, feedback, message settings. */
final class Users {
    static final class User {
        String id, username, password, email, phone, clientId = "", portraitName = "0";
        byte[] portrait;
        final Map<String, String> location = new LinkedHashMap<>();
        final int[] msgEnable = {1, 1, 1};
    }

    private final CloudServer cloud;
    private final SecureRandom rnd = new SecureRandom();
    final Map<String, User> byId = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    /** Token and push client id of each user's latest login; a login from another phone (other client id) replaces it. */
    final Map<String, String[]> sessions = new HashMap<>();
    final java.util.Set<String> replaced = new java.util.HashSet<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    private int nextId = 1;

    Users(CloudServer cloud) {
        this.cloud = cloud;
    }

    User byPhone(String phone) {
        for (User u : byId.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    /** The caller of an authed call: the token must be one issued at login and belong to user_id when that is sent. */
    User auth(Req r) {
        String uid = tokens.get(r.param("token"));
        if (uid == null && replaced.contains(r.param("token"))) throw new Err(r.lnClient ? 1014 : 4, "logged in elsewhere");
        String claimed = r.optional("user_id");
        if (uid == null || (claimed != null && !claimed.equals(uid))) throw new Err(1013, "invalid token");
        return byId.get(uid);
    }

    String newToken(String uid) {
        if (!byId.containsKey(uid)) throw new Err(301, "no such user");
        String t = new java.math.BigInteger(128, rnd).toString(16);
        tokens.put(t, uid);
        return t;
    }

    /** A login: a new token; the token of a login from another phone then answers "logged in elsewhere". */
    String login(String uid, String clientId) {
        String t = newToken(uid);
        String[] old = sessions.put(uid, new String[]{t, clientId});
        if (old != null && !old[1].equals(clientId) && tokens.remove(old[0]) != null) replaced.add(old[0]);
        return t;
    }

    String register(String phone, String username, String password, String email) {
        if (byPhone(phone) != null) throw new Err(305, "phone already registered");
        if (email != null && !email.isEmpty())
            for (User u : byId.values()) if (email.equalsIgnoreCase(u.email)) throw new Err(304, "email already registered");
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.phone = phone;
        u.username = username;
        u.password = password;
        u.email = email == null ? "" : email;
        byId.put(u.id, u);
        return u.id;
    }

    private void checkCode(String phone, String code) {
        if (code == null || !code.equals(sms.get(phone))) throw new Err(307, "wrong code");
        sms.remove(phone);
    }

    Object handle(Req r) {
        User u;
        switch (r.res) {
            case "users/login": {
                String name = r.param("phone");
                for (User c : byId.values()) {
                    if (!c.phone.equals(name) && !c.username.equals(name) && !c.email.equals(name)) continue;
                    if (!c.password.equals(r.param("password"))) throw new Err(303, "wrong password");
                    if (r.optional("client_id") != null && !r.optional("client_id").isEmpty()) c.clientId = r.optional("client_id");
                    Map<String, Object> user = CloudServer.obj("id", c.id, "username", c.username, "email", c.email, "phone", c.phone,
                            "portrait_name", c.portraitName, "token", login(c.id, r.optional("client_id") == null ? "" : r.optional("client_id")), "has_new_msg", cloud.ln.hasNewMsg(c.id) ? 1 : 0);
                    return CloudServer.obj("user", user, "boilers", cloud.gateways.list(c.id));
                }
                throw new Err(301, "no such user");
            }
            case "users/":
                if (r.get) return CloudServer.NOT_HANDLED;
                return register(r.param("phone"), r.param("username"), r.param("password"), r.optional("email"));
            case "users/index":
                checkCode(r.param("phone"), r.optional("code"));
                return register(r.param("phone"), r.param("username"), r.param("password"), r.optional("email"));
            case "users/send_msg": {
                String phone = r.param("phone");
                if ("1".equals(r.optional("type"))) {
                    if (byPhone(phone) == null) throw new Err(208, "phone not registered");
                } else if (byPhone(phone) != null) throw new Err(305, "phone already registered");
                String code = String.valueOf(100000 + rnd.nextInt(900000));
                sms.put(phone, code);
                System.out.println("SMS to " + phone + ": " + code);
                return "sent";
            }
            case "users/forget_pwd": {
                User c = byPhone(r.param("phone"));
                if (c == null) throw new Err(208, "phone not registered");
                checkCode(c.phone, r.optional("code"));
                c.password = r.param("new_pwd");
                return "ok";
            }
            case "users/password":
            case "users/modify_pwd":
                u = auth(r);
                boolean a = r.res.endsWith("password");
                if (!u.password.equals(r.param(a ? "current_password" : "old_pwd"))) throw new Err(312, "old password wrong");
                u.password = r.param(a ? "new_password" : "new_pwd");
                return "ok";
            case "users/modify_username":
                auth(r).username = r.param("username");
                return "ok";
            case "users/location":
                u = auth(r);
                for (String k : new String[]{"country", "country_code", "province", "city", "owm_id", "zip"}) u.location.put(k, r.optional(k));
                return "ok";
            case "users/feedback": {
                auth(r);
                Map<String, String> f = new LinkedHashMap<>(r.params);
                f.remove("token");
                feedback.add(f);
                return "ok";
            }
            case "users/save_client_id":
                auth(r).clientId = r.param("client_id");
                return "ok";
            case "users/portrait":
                if (!r.get) {
                    u = auth(r);
                    byte[] img = r.files.get("image");
                    if (img == null || img.length == 0) throw new Err(313, "no image");
                    u.portrait = img;
                    u.portraitName = r.param("name");
                    return "ok";
                }
                if (!tokens.containsKey(r.param("token"))) throw new Err(1013, "invalid token");
                u = byId.get(r.param("user_id"));
                if (u == null) throw new Err(301, "no such user");
                if (u.portrait == null) throw new Err(313, "no portrait");
                String b64 = Base64.getEncoder().encodeToString(u.portrait);
                return CloudServer.obj("image", b64, "name", u.portraitName);
            case "users/msg_control":
                u = auth(r);
                return CloudServer.obj("en_maintain_msg", u.msgEnable[0], "en_update_msg", u.msgEnable[1], "en_error_msg", u.msgEnable[2]);
            case "users/remain_msg": {
                u = auth(r);
                int t = r.integer("msg_type");
                if (t < 0 || t > 2) throw new Err(103, "bad msg_type");
                u.msgEnable[t] = r.integer("enable") == 0 ? 0 : 1;
                return "ok";
            }
            default:
                return CloudServer.NOT_HANDLED;
        }
    }
}
