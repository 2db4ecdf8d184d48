package com.garrilix.powerkeeper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Stand-in server: the home page (top articles for the banner, popular projects) and the article pages. */
class HomeApi {

    static void register(final StubServer server) {
        for (JsonElement e : server.all("articles")) {
            JsonObject article = e.getAsJsonObject();
            String html = "<html><head><meta charset=\"utf-8\"><title>" + article.get("title").getAsString()
                    + "</title></head><body><h1>" + article.get("title").getAsString() + "</h1></body></html>";
            server.store(article.get("content").getAsString(), html.getBytes(StandardCharsets.UTF_8));
        }
        server.on("get_article_top", req -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : server.all("articles")) {
                JsonObject article = e.getAsJsonObject().deepCopy();
                if ("1".equals(article.remove("top").getAsString())) {
                    article.addProperty("content", server.url() + article.get("content").getAsString());
                    data.add(article);
                }
            }
            return StubServer.ok(data);
        });
        server.on("get_project_top", req -> {
            List<JsonObject> projects = new ArrayList<JsonObject>();
            for (JsonElement e : server.all("projects")) {
                if ("1".equals(e.getAsJsonObject().get("public").getAsString())) {
                    projects.add(e.getAsJsonObject());
                }
            }
            projects.sort((a, b) -> b.get("view").getAsInt() - a.get("view").getAsInt());
            JsonArray sorted = new JsonArray();
            for (JsonObject p : projects) {
                sorted.add(listed(p, req.user()));
            }
            JsonObject answer = StubServer.ok(StubServer.page(sorted, req));
            answer.addProperty("time", System.currentTimeMillis() / 1000);
            return answer;
        });
    }

    /** A project as lists show it: without its devices, with the asking user's is_collect. */
    static JsonObject listed(JsonObject project, JsonObject user) {
        JsonObject copy = project.deepCopy();
        copy.remove("devices");
        boolean collected = false;
        if (user != null && user.has("collect_projects")) {
            for (JsonElement id : user.getAsJsonArray("collect_projects")) {
                collected |= id.getAsString().equals(project.get("id").getAsString());
            }
        }
        copy.addProperty("is_collect", collected ? "1" : "0");
        return copy;
    }
}
