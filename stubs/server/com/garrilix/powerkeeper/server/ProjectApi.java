package com.garrilix.powerkeeper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Stand-in server: project detail, its service process (entries, comments), rating, favourites, share page, reports. */
class ProjectApi {

    /** A project as the app reads it, with is_collect for the session's user. */
    static JsonObject publicProject(JsonObject project, JsonObject user) {
        JsonObject copy = project.deepCopy();
        copy.remove("devices");
        copy.addProperty("is_collect", user != null && collects(user).contains(project.get("id")) ? "1" : "0");
        return copy;
    }

    static JsonArray collects(JsonObject user) {
        if (!user.has("collect_projects")) {
            user.add("collect_projects", new JsonArray());
        }
        return user.getAsJsonArray("collect_projects");
    }

    /** The entry (content) with this id: {project, stage, step, entry}, or null. */
    static JsonObject[] findEntry(StubServer server, String id) {
        for (JsonElement p : server.all("projects")) {
            for (JsonElement stage : p.getAsJsonObject().getAsJsonArray("process")) {
                for (JsonElement step : stage.getAsJsonObject().getAsJsonArray("childs")) {
                    for (JsonElement entry : step.getAsJsonObject().getAsJsonArray("content")) {
                        if (entry.getAsJsonObject().get("id").getAsString().equals(id)) {
                            return new JsonObject[]{p.getAsJsonObject(), stage.getAsJsonObject(), step.getAsJsonObject(), entry.getAsJsonObject()};
                        }
                    }
                }
            }
        }
        return null;
    }

    /** Comments on an entry, newest first. */
    static List<JsonObject> comments(StubServer server, String mediaId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : server.all("comments")) {
            if (e.getAsJsonObject().get("media_id").getAsString().equals(mediaId)) {
                list.add(0, e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The stage/step of a project with the id of a process_config entry, added (copied from the config) when missing. */
    static JsonObject child(JsonArray parts, JsonObject config, String childsName) {
        for (JsonElement e : parts) {
            if (e.getAsJsonObject().get("id").getAsString().equals(config.get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        JsonObject part = new JsonObject();
        part.add("id", config.get("id"));
        part.add("name", config.get("name"));
        part.add(childsName, new JsonArray());
        parts.add(part);
        int at = parts.size() - 1;
        while (at > 0 && parts.get(at - 1).getAsJsonObject().get("id").getAsInt() > config.get("id").getAsInt()) {
            parts.set(at, parts.get(at - 1));
            parts.set(--at, part);
        }
        return part;
    }

    /** A one-page PDF: a title bar and the project's id and dates, in Helvetica. */
    static byte[] reportPdf(JsonObject project) {
        return pdf("Service report", "Project No. " + project.get("id").getAsString(), "Added " + project.get("addtime").getAsString()
                + ", finished " + (project.has("finish_time") ? project.get("finish_time").getAsString() : "-"));
    }

    /** A one-page PDF: the title over a bar, then the two lines, in Helvetica (ASCII text). */
    static byte[] pdf(String title, String line1, String line2) {
        String text = "BT /F1 22 Tf 60 770 Td (" + title + ") Tj ET\n"
                + "0.16 0.55 0.9 rg 60 740 475 8 re f\n"
                + "BT /F1 14 Tf 60 710 Td (" + line1 + ") Tj ET\n"
                + "BT /F1 14 Tf 60 686 Td (" + line2 + ") Tj ET\n";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "endstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    static void register(final StubServer server) {
        for (JsonElement e : server.all("projects")) {
            JsonObject project = e.getAsJsonObject();
            String status = project.get("status").getAsString();
            if (status.equals("已完成") || status.equals("已评价")) {
                String path = "reports/" + project.get("id").getAsString() + ".pdf";
                server.store(path, reportPdf(project));
                project.addProperty("report", path);
            }
        }
        server.on("get_project_detail", req -> {
            JsonObject project = server.find("projects", req.param("id"));
            return project == null ? StubServer.fail("项目不存在") : StubServer.ok(publicProject(project, req.user()));
        });
        server.on("get_process", req -> {
            JsonObject answer = StubServer.ok(server.all("process_config"));
            answer.addProperty("time", StubServer.now());
            return answer;
        });
        server.on("process_add_image", req -> {
            JsonObject user = req.user();
            JsonObject project = server.find("projects", req.param("id"));
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            if (project == null) {
                return StubServer.fail("项目不存在");
            }
            for (JsonElement s : server.all("process_config")) {
                for (JsonElement c : s.getAsJsonObject().getAsJsonArray("childs")) {
                    if (c.getAsJsonObject().get("id").getAsString().equals(req.param("process_id"))) {
                        JsonObject stage = child(project.getAsJsonArray("process"), s.getAsJsonObject(), "childs");
                        JsonObject step = child(stage.getAsJsonArray("childs"), c.getAsJsonObject(), "content");
                        List<String> images = req.list("image");
                        List<String> descriptions = req.list("description");
                        for (int i = 0; i < images.size(); i++) {
                            JsonObject entry = new JsonObject();
                            entry.addProperty("id", server.newId());
                            entry.addProperty("src", images.get(i));
                            entry.addProperty("description", descriptions.get(i));
                            entry.addProperty("addtime", StubServer.now());
                            entry.addProperty("comments_num", "0");
                            JsonObject author = new JsonObject();
                            author.add("id", user.get("id"));
                            entry.add("author", author);
                            entry.add("comments", new JsonArray());
                            step.getAsJsonArray("content").add(entry);
                        }
                        return StubServer.ok(null);
                    }
                }
            }
            return StubServer.fail("施工阶段不存在");
        });
        server.on("change_process_image_description", req -> {
            JsonObject[] found = findEntry(server, req.param("id"));
            if (req.user() == null) {
                return StubServer.fail("请先登录");
            }
            if (found == null) {
                return StubServer.fail("内容不存在");
            }
            found[3].addProperty("src", req.param("src"));
            found[3].addProperty("description", req.param("content"));
            return StubServer.ok(null);
        });
        server.on("media_delete", req -> {
            JsonObject[] found = findEntry(server, req.param("id"));
            if (req.user() == null) {
                return StubServer.fail("请先登录");
            }
            if (found == null) {
                return StubServer.fail("内容不存在");
            }
            found[2].getAsJsonArray("content").remove(found[3]);
            for (JsonObject comment : comments(server, req.param("id"))) {
                server.all("comments").remove(comment);
            }
            return StubServer.ok(null);
        });
        server.on("get_comments", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject comment : comments(server, req.param("id"))) {
                list.add(comment);
            }
            return StubServer.ok(StubServer.page(list, req));
        });
        server.on("add_comments", req -> {
            JsonObject user = req.user();
            JsonObject[] found = findEntry(server, req.param("id"));
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            if (found == null) {
                return StubServer.fail("内容不存在");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", server.newId());
            comment.addProperty("media_id", req.param("id"));
            comment.addProperty("parent_id", req.param("parent_id"));
            comment.addProperty("content", req.param("content"));
            comment.addProperty("addtime", StubServer.now());
            JsonObject author = new JsonObject();
            author.add("id", user.get("id"));
            author.add("realname", user.get("realname"));
            author.add("image", user.get("image"));
            comment.add("author", author);
            server.all("comments").add(comment);
            List<JsonObject> all = comments(server, req.param("id"));
            JsonArray latest = new JsonArray();
            for (JsonObject c : all.subList(0, Math.min(3, all.size()))) {
                JsonObject brief = new JsonObject();
                brief.add("realname", c.getAsJsonObject("author").get("realname"));
                brief.add("content", c.get("content"));
                latest.add(brief);
            }
            found[3].add("comments", latest);
            found[3].addProperty("comments_num", String.valueOf(all.size()));
            return StubServer.ok(null);
        });
        server.on("project_appraise", req -> {
            JsonObject project = server.find("projects", req.param("id"));
            if (req.user() == null) {
                return StubServer.fail("请先登录");
            }
            if (project == null) {
                return StubServer.fail("项目不存在");
            }
            project.addProperty("ucomment", req.param("content"));
            project.addProperty("ustar", String.valueOf(Math.round(Float.parseFloat(req.param("point")))));
            project.addProperty("ucommenttime", StubServer.now());
            project.addProperty("status", "已评价");
            return StubServer.ok(null);
        });
        server.on("project_collect", req -> collect(server, req, true));
        server.on("project_collect_cancel", req -> collect(server, req, false));
        server.on("get_project_share", req -> {
            JsonObject project = server.find("projects", req.param("id"));
            if (project == null) {
                return StubServer.fail("项目不存在");
            }
            return StubServer.html("<html><head><meta charset=\"utf-8\"><title>" + project.get("name").getAsString()
                    + "</title></head><body><h1>" + project.get("name").getAsString() + "</h1><img src=\"" + server.url()
                    + project.get("image").getAsString() + "\"><p>" + project.get("description").getAsString() + "</p></body></html>");
        });
    }

    static JsonObject collect(StubServer server, StubServer.Req req, boolean collect) {
        JsonObject user = req.user();
        JsonObject project = server.find("projects", req.param("id"));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        if (project == null) {
            return StubServer.fail("项目不存在");
        }
        collects(user).remove(project.get("id"));
        if (collect) {
            collects(user).add(project.get("id"));
        }
        return StubServer.ok(null);
    }
}
