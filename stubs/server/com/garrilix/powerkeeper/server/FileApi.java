package com.garrilix.powerkeeper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** Stand-in server: device manuals (filters, list, download), device videos, and the favourites (projects, files, videos). */
class FileApi {

    static void register(final StubServer server) {
        for (JsonElement e : server.all("files")) {
            JsonObject file = e.getAsJsonObject();
            String path = file.get("downloadUrl").getAsString();
            server.store(path, path.endsWith(".pdf") ? ProjectApi.pdf("Manual No. " + file.get("id").getAsString(), "File " + path, "Added " + file.get("addtime").getAsString())
                    : path.getBytes(StandardCharsets.US_ASCII));
        }
        server.on("get_device_instructions_config", req -> StubServer.ok(server.all("file_conditions")));
        server.on("get_device_instructions", req -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : server.all("files")) {
                JsonObject file = e.getAsJsonObject();
                String category = req.param("category_id");
                if ((req.param("company_id").isEmpty() || req.param("company_id").equals(file.get("company_id").getAsString()))
                        && (category.isEmpty() || category.equals(file.get("category_id").getAsString()) || category.equals(file.get("product_id").getAsString()))
                        && file.get("name").getAsString().contains(req.param("keyword"))) {
                    data.add(listed(server, file, "downloadUrl", req.user(), "collect_files"));
                }
            }
            return StubServer.ok(StubServer.page(data, req));
        });
        server.on("get_device_video", req -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : server.all("videos")) {
                if (req.param("ecategory_id").isEmpty() || req.param("ecategory_id").equals(e.getAsJsonObject().get("ecategory_id").getAsString())) {
                    data.add(listed(server, e.getAsJsonObject(), "url", req.user(), "collect_videos"));
                }
            }
            return StubServer.ok(StubServer.page(data, req));
        });
        server.on("file_collect", req -> collect(server, req, "files", "collect_files", true));
        server.on("file_collect_cancel", req -> collect(server, req, "files", "collect_files", false));
        server.on("video_collect", req -> collect(server, req, "videos", "collect_videos", true));
        server.on("video_collect_cancel", req -> collect(server, req, "videos", "collect_videos", false));
        server.on("get_file_collect", req -> collected(server, req, "files", "downloadUrl", "collect_files"));
        server.on("get_video_collect", req -> collected(server, req, "videos", "url", "collect_videos"));
        server.on("get_project_collect", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            JsonArray data = new JsonArray();
            for (JsonElement id : ProjectApi.collects(user)) {
                JsonObject project = server.find("projects", id.getAsString());
                if (project != null) {
                    data.add(HomeApi.listed(project, user));
                }
            }
            return StubServer.ok(data);
        });
    }

    /** The user's list of collected ids (collect_files or collect_videos), made when missing. */
    private static JsonArray collects(JsonObject user, String list) {
        if (!user.has(list)) {
            user.add(list, new JsonArray());
        }
        return user.getAsJsonArray(list);
    }

    /** A file or video as answered: its address made absolute, is_collect (boolean) for the user, no product_id. */
    private static JsonObject listed(StubServer server, JsonObject item, String address, JsonObject user, String list) {
        JsonObject copy = item.deepCopy();
        copy.remove("product_id");
        copy.addProperty(address, server.url() + item.get(address).getAsString());
        copy.addProperty("is_collect", user != null && collects(user, list).contains(item.get("id")));
        return copy;
    }

    private static JsonObject collect(StubServer server, StubServer.Req req, String collection, String list, boolean collect) {
        JsonObject user = req.user();
        JsonObject item = server.find(collection, req.param("id"));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        if (item == null) {
            return StubServer.fail(collection.equals("files") ? "文件不存在" : "视频不存在");
        }
        collects(user, list).remove(item.get("id"));
        if (collect) {
            collects(user, list).add(item.get("id"));
        }
        return StubServer.ok(null);
    }

    /** The user's favourite files or videos, in the order collected, paged. */
    private static JsonObject collected(StubServer server, StubServer.Req req, String collection, String address, String list) {
        JsonObject user = req.user();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        JsonArray data = new JsonArray();
        for (JsonElement id : collects(user, list)) {
            JsonObject item = server.find(collection, id.getAsString());
            if (item != null) {
                data.add(listed(server, item, address, user, list));
            }
        }
        return StubServer.ok(StubServer.page(data, req));
    }
}
