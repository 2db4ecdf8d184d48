package com.garrilix.powerkeeper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in server: the centre menu's two forms, a service demand (方案速达) with its choices, and a
 * new project with the people lists its lead is picked from.
 */
class DemandApi {
    /** add_demand param (kept under the same key, as a title) and the config category it names. */
    private static final String[][] CHOICES = {{"Industry", "2"}, {"SubIndustry", "8"}, {"Location", "3"},
            {"City", "7"}, {"Category", "4"}, {"Year", "5"}, {"Interval", "6"}};

    static void register(final StubServer server) {
        server.on("get_demand_config", req -> {
            JsonObject data = new JsonObject();
            data.add("data", server.all("demand_config"));
            return StubServer.ok(data);
        });
        server.on("add_demand", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            if (req.param("mobile").isEmpty()) {
                return StubServer.fail("请输入联系手机");
            }
            JsonObject demand = new JsonObject();
            demand.addProperty("id", server.newId());
            demand.add("created_by", user.get("id"));
            demand.addProperty("addtime", StubServer.now());
            for (String[] choice : CHOICES) {
                JsonObject config = server.find("demand_config", req.param(choice[0]));
                if (config == null || !config.get("category_id").getAsString().equals(choice[1])) {
                    return StubServer.fail("参数错误");
                }
                demand.add(choice[0], config.get("title"));
            }
            demand.addProperty("mobile", req.param("mobile"));
            demand.addProperty("remark", req.param("remark"));
            demand.add("images", StubServer.json(req.list("path")));
            server.all("demands").add(demand);
            return StubServer.ok(null);
        });
        server.on("get_normal_user", req -> StubServer.ok(people(server, true)));
        server.on("get_user_engineer", req -> StubServer.ok(people(server, false)));
        server.on("add_project", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            if (req.param("name").isEmpty()) {
                return StubServer.fail("请输入项目名称");
            }
            JsonObject lead = server.find("users", req.param("user_id"));
            if (lead == null) {
                return StubServer.fail("请选择项目负责人");
            }
            JsonArray categories = ProfileApi.categories(server, req.list("ecategory"));
            if (categories == null) {
                return StubServer.fail("参数错误");
            }
            JsonObject project = new JsonObject();
            project.addProperty("id", server.newId());
            project.addProperty("name", req.param("name"));
            project.addProperty("description", "");
            project.addProperty("image", req.param("image"));
            project.addProperty("public", "1".equals(req.param("public")) ? "1" : "0");
            project.addProperty("status", "待实施");
            project.add("created_by", user.get("id"));
            for (String field : new String[]{"company_name", "province_name", "city_name"}) {
                project.add(field, user.get(field));
            }
            project.addProperty("company_address", "");
            project.addProperty("industry_name", "");
            project.addProperty("addtime", StubServer.now());
            project.addProperty("view", "0");
            project.add("author", person(user));
            JsonArray implementers = new JsonArray();
            implementers.add(person(lead));
            project.add("implementers", implementers);
            project.addProperty("mobile", req.param("mobile"));
            project.add("ecategory", categories);
            project.add("attention", StubServer.json(req.list("attention_id")));
            project.add("devices", new JsonArray());
            project.add("process", new JsonArray());
            server.all("projects").add(project);
            return StubServer.ok(null);
        });
    }

    /** Ordinary users (role 1) or engineers (roles 2–4) as {id, realname, image}. */
    private static JsonArray people(StubServer server, boolean ordinary) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.all("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("role").getAsString().equals("1") == ordinary) {
                list.add(person(user));
            }
        }
        return list;
    }

    private static JsonObject person(JsonObject user) {
        JsonObject person = new JsonObject();
        for (String field : new String[]{"id", "realname", "image"}) {
            person.add(field, user.get(field));
        }
        return person;
    }
}
