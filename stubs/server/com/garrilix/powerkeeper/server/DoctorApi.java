package com.garrilix.powerkeeper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server: the engineer directory (group 0 = whom the logged-in user follows, then the
 * engineers by province), profiles and follow / unfollow.
 */
class DoctorApi {

    static JsonArray attention(JsonObject user) {
        if (!user.has("attention")) {
            user.add("attention", new JsonArray());
        }
        return user.getAsJsonArray("attention");
    }

    static void register(final StubServer server) {
        server.on("get_user_doctor", req -> {
            JsonObject me = req.user();
            JsonArray followed = new JsonArray();
            Map<String, JsonArray> byProvince = new LinkedHashMap<String, JsonArray>();
            for (JsonElement e : server.all("users")) {
                JsonObject user = e.getAsJsonObject();
                if (user.get("role").getAsString().equals("1")) {
                    continue;
                }
                JsonObject engineer = AccountApi.publicUser(user);
                if (me != null && attention(me).contains(user.get("id"))) {
                    followed.add(engineer);
                }
                String province = user.get("province_name").getAsString();
                if (!byProvince.containsKey(province)) {
                    byProvince.put(province, new JsonArray());
                }
                byProvince.get(province).add(engineer);
            }
            JsonArray groups = new JsonArray();
            groups.add(group("我的关注", followed));
            for (Map.Entry<String, JsonArray> entry : byProvince.entrySet()) {
                groups.add(group(entry.getKey(), entry.getValue()));
            }
            return StubServer.ok(groups);
        });
        server.on("get_user_detail", req -> {
            JsonObject user = server.find("users", req.param("id"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            JsonObject me = req.user();
            JsonObject detail = AccountApi.publicUser(user);
            detail.addProperty("is_attention", me != null && attention(me).contains(user.get("id")) ? "1" : "0");
            return StubServer.ok(detail);
        });
        server.on("attention", req -> {
            JsonObject me = req.user();
            if (me == null) {
                return StubServer.fail("请先登录");
            }
            if (server.find("users", req.param("id")) == null) {
                return StubServer.fail("用户不存在");
            }
            JsonPrimitive id = new JsonPrimitive(req.param("id"));
            if (!attention(me).contains(id)) {
                attention(me).add(id);
            }
            return StubServer.ok(null);
        });
        server.on("attention_cancel", req -> {
            JsonObject me = req.user();
            if (me == null) {
                return StubServer.fail("请先登录");
            }
            attention(me).remove(new JsonPrimitive(req.param("id")));
            return StubServer.ok(null);
        });
    }

    private static JsonObject group(String name, JsonArray engineers) {
        JsonObject group = new JsonObject();
        group.addProperty("name", name);
        group.add("data", engineers);
        return group;
    }
}
