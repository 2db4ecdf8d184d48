package com.garrilix.powerkeeper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in server: my projects (list, status, delete), the project, device and article lists, a
 * project's name, settings, a device's QR code, project and nameplate, and tags on timeline entries.
 */
class MiscApi {
    private static final List<String> STATUS = Arrays.asList("待实施", "施工中", "已完成");
    private static final String[] TIMES = {"start_time", "finish_time"};

    /** The projects that match, newest first, as lists show them. */
    private static JsonArray newest(StubServer server, StubServer.Req req, Predicate<JsonObject> which) {
        List<JsonObject> projects = new ArrayList<JsonObject>();
        for (JsonElement e : server.all("projects")) {
            if (which.test(e.getAsJsonObject())) {
                projects.add(e.getAsJsonObject());
            }
        }
        projects.sort((a, b) -> Long.compare(b.get("addtime").getAsLong(), a.get("addtime").getAsLong()));
        JsonArray data = new JsonArray();
        for (JsonObject p : projects) {
            data.add(HomeApi.listed(p, req.user()));
        }
        return data;
    }

    /** Why the session user may not change this project (not logged in, no such project, not its creator), or null. */
    private static JsonObject refuse(StubServer server, StubServer.Req req) {
        JsonObject project = server.find("projects", req.param("id"));
        if (req.user() == null) {
            return StubServer.fail("请先登录");
        }
        if (project == null) {
            return StubServer.fail("项目不存在");
        }
        return project.get("created_by").getAsString().equals(req.user().get("id").getAsString()) ? null : StubServer.fail("只有项目的创建者可以操作");
    }

    private static JsonObject deviceByUniqid(StubServer server, String uniqid) {
        for (JsonElement e : server.all("devices")) {
            if (!uniqid.isEmpty() && e.getAsJsonObject().get("uniqid").getAsString().equals(uniqid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static void register(final StubServer server) {
        server.on("get_my_project", req -> req.user() == null ? StubServer.fail("请先登录")
                : StubServer.ok(newest(server, req, p -> p.get("created_by").equals(req.user().get("id")))));
        server.on("get_project", req -> {
            JsonObject answer = StubServer.ok(StubServer.page(newest(server, req, p -> "1".equals(p.get("public").getAsString())), req));
            answer.addProperty("time", System.currentTimeMillis() / 1000);
            return answer;
        });
        server.on("change_project_status", req -> {
            JsonObject refused = refuse(server, req);
            JsonObject project = server.find("projects", req.param("id"));
            int at = STATUS.indexOf(req.param("status"));
            if (refused != null || at < 0 || project.get("status").getAsString().equals("已评价")) {
                return refused != null ? refused : StubServer.fail(at < 0 ? "状态不正确" : "项目已评价");
            }
            project.addProperty("status", STATUS.get(at));
            for (int i = 0; i < TIMES.length; i++) {
                if (at <= i) {
                    project.remove(TIMES[i]);
                } else if (!project.has(TIMES[i])) {
                    project.addProperty(TIMES[i], StubServer.now());
                }
            }
            project.remove("report");
            if (at == 2) {
                String path = "reports/" + req.param("id") + ".pdf";
                server.store(path, ProjectApi.reportPdf(project));
                project.addProperty("report", path);
            }
            return StubServer.ok(null);
        });
        server.on("delete_project", req -> {
            JsonObject refused = refuse(server, req);
            if (refused != null) {
                return refused;
            }
            JsonObject project = server.find("projects", req.param("id"));
            server.all("projects").remove(project);
            for (JsonElement u : server.all("users")) {
                ProjectApi.collects(u.getAsJsonObject()).remove(project.get("id"));
            }
            for (JsonElement d : server.all("devices")) {
                if (project.get("id").equals(d.getAsJsonObject().get("project_id"))) {
                    d.getAsJsonObject().remove("project_id");
                }
            }
            return StubServer.ok(null);
        });
        server.on("get_project_name", req -> {
            JsonObject project = server.find("projects", req.param("id"));
            if (project == null) {
                return StubServer.fail("项目不存在");
            }
            JsonObject data = new JsonObject();
            data.add("id", project.get("id"));
            data.add("name", project.get("name"));
            return StubServer.ok(data);
        });
        server.on("get_device", req -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : server.all("devices")) {
                JsonObject device = e.getAsJsonObject().deepCopy();
                device.remove("project_id");
                data.add(device);
            }
            return StubServer.ok(data);
        });
        server.on("get_article", req -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : server.all("articles")) {
                JsonObject article = e.getAsJsonObject().deepCopy();
                article.remove("top");
                article.addProperty("content", server.url() + article.get("content").getAsString());
                data.add(article);
            }
            return StubServer.ok(data);
        });
        server.on("setting", req -> StubServer.ok(server.db.get("settings")));
        server.on("device_set_qrcode", req -> {
            JsonObject device = server.find("devices", req.param("id"));
            JsonObject holder = deviceByUniqid(server, req.param("uniqId"));
            if (req.user() == null || device == null || req.param("uniqId").isEmpty()) {
                return StubServer.fail(req.user() == null ? "请先登录" : device == null ? "设备不存在" : "二维码不能为空");
            }
            if (holder != null && holder != device) {
                return StubServer.fail("该二维码已被其他设备使用");
            }
            device.addProperty("uniqid", req.param("uniqId"));
            return StubServer.ok(null);
        });
        server.on("project_add_device", req -> {
            JsonObject project = server.find("projects", req.param("id"));
            JsonObject device = deviceByUniqid(server, req.param("uniqId"));
            if (req.user() == null || project == null || device == null) {
                return StubServer.fail(req.user() == null ? "请先登录" : project == null ? "项目不存在" : "未找到该设备");
            }
            for (JsonElement p : server.all("projects")) {
                p.getAsJsonObject().getAsJsonArray("devices").remove(device.get("id"));
            }
            project.getAsJsonArray("devices").add(device.get("id"));
            device.add("project_id", project.get("id"));
            return StubServer.ok(null);
        });
        server.on("device_set_nameplate_image", req -> {
            JsonObject device = server.find("devices", req.param("id"));
            if (req.user() == null || device == null) {
                return StubServer.fail(req.user() == null ? "请先登录" : "设备不存在");
            }
            device.addProperty("nameplate_image", req.param("img"));
            return StubServer.ok(null);
        });
        server.on("process_image_add_message", req -> {
            JsonObject[] found = ProjectApi.findEntry(server, req.param("id"));
            if (req.user() == null || found == null) {
                return StubServer.fail(req.user() == null ? "请先登录" : "内容不存在");
            }
            JsonObject tag = new JsonObject();
            for (String field : new String[]{"x", "y", "content"}) {
                tag.addProperty(field, req.param(field));
            }
            if (!found[3].has("tags")) {
                found[3].add("tags", new JsonArray());
            }
            found[3].getAsJsonArray("tags").add(tag);
            return StubServer.ok(null);
        });
    }
}
