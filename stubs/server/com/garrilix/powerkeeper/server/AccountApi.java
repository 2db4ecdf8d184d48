package com.garrilix.powerkeeper.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Stand-in server: accounts and the session (log-in). */
class AccountApi {
    private static final String[] PRIVATE = {"password", "attention", "collect_projects", "collect_files", "collect_videos"};

    /** A user as the app reads it: the stored record without the server's private fields. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        for (String field : PRIVATE) {
            copy.remove(field);
        }
        return copy;
    }

    static JsonObject byMobile(StubServer server, String mobile) {
        for (JsonElement e : server.all("users")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return e.getAsJsonObject();
            }
        }
        return null;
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
    }
}
