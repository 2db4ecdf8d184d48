package com.garrilix.powerkeeper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Stand-in server: accounts and the session (log-in, WeChat log-in, register, find and change
 * password). SMS codes are kept in the session with the phone they went to, as the calls that
 * check them send only the code.
 */
class AccountApi {
    private static final String[] PRIVATE = {"password", "attention", "collect_projects", "collect_files", "collect_videos", "openid", "unionid"};
    private static final Random RANDOM = new Random();

    /** A user as the app reads it: the stored record without the server's private fields. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        for (String field : PRIVATE) {
            copy.remove(field);
        }
        return copy;
    }

    static JsonObject byMobile(StubServer server, String mobile) {
        return by(server, "mobile", mobile);
    }

    private static JsonObject by(StubServer server, String field, String value) {
        for (JsonElement e : server.all("users")) {
            JsonObject user = e.getAsJsonObject();
            if (!value.isEmpty() && user.has(field) && user.get(field).getAsString().equals(value)) {
                return user;
            }
        }
        return null;
    }

    /** The SMS gateway's stand-in: the code goes to the log, and the session remembers it. */
    private static JsonObject sendCode(StubServer server, StubServer.Req req, String kind) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        req.session.put("sms_kind", kind);
        req.session.put("sms_mobile", req.param("mobile"));
        req.session.put("sms_code", code);
        server.smsLog.add(req.param("mobile") + " " + code);
        System.out.println("[sms] " + req.param("mobile") + " " + kind + " code " + code);
        return StubServer.ok(null);
    }

    /** The phone the session's last code of this kind went to, if the sent code matches it; used once. */
    private static String useCode(StubServer.Req req, String kind) {
        if (!kind.equals(req.session.get("sms_kind")) || !req.param("code").equals(req.session.get("sms_code"))) {
            return null;
        }
        req.session.remove("sms_code");
        return (String) req.session.get("sms_mobile");
    }

    static void register(final StubServer server) {
        server.on("login", req -> {
            JsonObject user = byMobile(server, req.param("mobile"));
            if (user == null || !user.get("password").getAsString().equals(req.param("password"))) {
                return StubServer.fail("手机号或密码错误");
            }
            req.session.put("user_id", user.get("id").getAsString());
            return StubServer.ok(publicUser(user));
        });
        server.on("log_by_weiXin", req -> {
            JsonObject user = by(server, "unionid", req.param("unionid"));
            if (user == null) {
                user = by(server, "openid", req.param("openid"));
            }
            if (user == null) {
                return StubServer.fail("该微信未绑定账号");
            }
            req.session.put("user_id", user.get("id").getAsString());
            return StubServer.ok(publicUser(user));
        });
        server.on("send_sms", req -> byMobile(server, req.param("mobile")) != null
                ? StubServer.fail("该手机号已注册") : sendCode(server, req, "reg"));
        server.on("get_find_password_sms", req -> byMobile(server, req.param("mobile")) == null
                ? StubServer.fail("该手机号未注册") : sendCode(server, req, "find"));
        server.on("get_change_password_sms", req -> {
            if (req.user() == null) {
                return StubServer.fail("请先登录");
            }
            if (!req.user().get("mobile").getAsString().equals(req.param("mobile"))) {
                return StubServer.fail("请输入本账号的手机号");
            }
            return sendCode(server, req, "change");
        });
        server.on("validator_sms_code", req -> req.param("code").equals(req.session.get("sms_code"))
                ? StubServer.ok(null) : StubServer.fail("验证码错误"));
        server.on("reg", req -> {
            String mobile = useCode(req, "reg");
            if (mobile == null || !mobile.equals(req.param("mobile"))) {
                return StubServer.fail("验证码错误");
            }
            if (byMobile(server, mobile) != null) {
                return StubServer.fail("该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", server.newId());
            user.addProperty("username", req.param("username"));
            user.addProperty("password", req.param("password"));
            user.addProperty("role", "1");
            user.addProperty("realname", req.param("username"));
            user.addProperty("mobile", mobile);
            user.addProperty("points", 0);
            user.add("expertise", new JsonArray());
            user.add("uextend", new JsonArray());
            server.all("users").add(user);
            JsonObject answer = StubServer.ok(null);
            answer.addProperty("msg", "注册成功");
            return answer;
        });
        server.on("find_password", req -> {
            String mobile = useCode(req, "find");
            if (mobile == null) {
                return StubServer.fail("验证码错误");
            }
            byMobile(server, mobile).addProperty("password", req.param("password"));
            return StubServer.ok(null);
        });
        server.on("change_password", req -> {
            if (req.user() == null) {
                return StubServer.fail("请先登录");
            }
            if (useCode(req, "change") == null) {
                return StubServer.fail("验证码错误");
            }
            req.user().addProperty("password", req.param("password"));
            return StubServer.ok(null);
        });
    }
}
