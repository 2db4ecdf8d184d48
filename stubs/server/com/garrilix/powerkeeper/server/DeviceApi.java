package com.garrilix.powerkeeper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in server: my devices, a device's detail and project, devices by QR code, my demands, feedback. */
class DeviceApi {

    static void register(final StubServer server) {
        server.on("get_my_device", req -> {
            if (req.user() == null) {
                return StubServer.fail("请先登录");
            }
            Map<String, JsonArray> groups = new LinkedHashMap<String, JsonArray>();
            for (JsonElement e : server.all("devices")) {
                JsonObject device = detail(e.getAsJsonObject());
                if (device.get("created_by").getAsString().equals(req.user().get("id").getAsString())) {
                    String category = device.getAsJsonObject("category").get("name").getAsString();
                    List<String> param = new ArrayList<String>();
                    for (JsonElement p : device.remove("param").getAsJsonArray()) {
                        param.add(p.getAsString());
                    }
                    device.addProperty("param", String.join("\n", param));
                    device.addProperty("cateName", category);
                    groups.computeIfAbsent(category, k -> new JsonArray()).add(device);
                }
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("name", group.getKey());
                entry.add("data", group.getValue());
                data.add(entry);
            }
            JsonObject answer = StubServer.ok(data);
            answer.addProperty("time", System.currentTimeMillis() / 1000);
            return answer;
        });
        server.on("get_device_detail", req -> {
            JsonObject device = server.find("devices", req.param("id"));
            return device == null ? StubServer.fail("设备不存在") : StubServer.ok(detail(device));
        });
        server.on("get_device_by_unqid", req -> {
            for (JsonElement e : server.all("devices")) {
                if (e.getAsJsonObject().get("uniqid").getAsString().equals(req.param("unqid"))) {
                    return StubServer.ok(detail(e.getAsJsonObject()));
                }
            }
            return StubServer.fail("未找到该设备");
        });
        server.on("get_project_by_device_id", req -> {
            for (JsonElement e : server.all("projects")) {
                for (JsonElement id : e.getAsJsonObject().getAsJsonArray("devices")) {
                    if (id.getAsString().equals(req.param("id"))) {
                        return StubServer.ok(HomeApi.listed(e.getAsJsonObject(), req.user()));
                    }
                }
            }
            return StubServer.fail("该设备暂无服务记录");
        });
        server.on("get_my_demand", req -> {
            if (req.user() == null) {
                return StubServer.fail("请先登录");
            }
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (JsonElement e : server.all("demands")) {
                if (e.getAsJsonObject().get("created_by").getAsString().equals(req.user().get("id").getAsString())) {
                    mine.add(e.getAsJsonObject());
                }
            }
            mine.sort((a, b) -> Long.compare(b.get("addtime").getAsLong(), a.get("addtime").getAsLong()));
            JsonArray data = new JsonArray();
            mine.forEach(data::add);
            return StubServer.ok(StubServer.page(data, req));
        });
        server.on("feedback", req -> {
            if (req.user() == null) {
                return StubServer.fail("请先登录");
            }
            if (req.param("content").trim().isEmpty()) {
                return StubServer.fail("请输入反馈内容");
            }
            JsonObject feedback = new JsonObject();
            for (String field : new String[]{"ver", "device", "content"}) {
                feedback.addProperty(field, req.param(field));
            }
            feedback.add("user", req.user().get("id"));
            server.all("feedback").add(feedback);
            return StubServer.ok(null);
        });
    }

    /** A device as answered: without the project it belongs to. */
    private static JsonObject detail(JsonObject device) {
        JsonObject copy = device.deepCopy();
        copy.remove("project_id");
        return copy;
    }
}
