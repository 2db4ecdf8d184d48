package com.garrilix.powerkeeper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** Stand-in server: the user's own profile, the lists it is edited from, and image uploads. */
class ProfileApi {
    /** Sent id param, collection it names, user field that keeps the name. */
    private static final String[][] NAMED = {{"province", "provinces", "province_name"},
            {"city", "cities", "city_name"}, {"company_id", "companies", "company_name"}};

    static void register(final StubServer server) {
        server.on("get_user_config", req -> StubServer.ok(server.all("user_config")));
        server.on("get_company_list", req -> StubServer.ok(server.all("companies")));
        server.on("get_device_category", req -> StubServer.ok(server.all("device_categories")));
        server.on("get_city_and_provinces", req -> {
            JsonObject data = new JsonObject();
            data.add("provinces", server.all("provinces"));
            data.add("city", server.all("cities"));
            return StubServer.ok(data);
        });
        server.on("img_save_to_file", req -> {
            byte[] img = req.files.get("img");
            if (img == null || img.length == 0) {
                return StubServer.fail("请选择图片");
            }
            String path = "uploads/" + server.newId() + ".jpg";
            server.store(path, img);
            return StubServer.ok(new JsonPrimitive(path));
        });
        server.on("save_current_user_detail", req -> save(server, req));
    }

    /** Device categories {id, name} for these ids, or null when one is unknown. */
    static JsonArray categories(StubServer server, java.util.List<String> ids) {
        JsonArray categories = new JsonArray();
        for (String id : ids) {
            JsonObject category = server.find("device_categories", id);
            if (category == null) {
                return null;
            }
            JsonObject entry = new JsonObject();
            entry.add("id", category.get("id"));
            entry.add("name", category.get("name"));
            categories.add(entry);
        }
        return categories;
    }

    /**
     * The form's text fields are written as sent; every other field only when sent non-empty
     * (the app sends "" for what was not touched). Ids become the names users store.
     */
    private static JsonObject save(StubServer server, StubServer.Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        JsonObject names = new JsonObject();
        for (String[] named : NAMED) {
            if (!req.param(named[0]).isEmpty()) {
                JsonObject entry = server.find(named[1], req.param(named[0]));
                if (entry == null) {
                    return StubServer.fail("参数错误");
                }
                names.add(named[2], entry.get("name"));
            }
        }
        JsonObject job = null;
        if (!req.param("uextend").isEmpty()) {
            job = config(server, "职称", req.param("uextend"));
            if (job == null) {
                return StubServer.fail("参数错误");
            }
        }
        JsonArray expertise = categories(server, req.list("expertise"));
        if (expertise == null) {
            return StubServer.fail("参数错误");
        }
        for (String field : names.keySet()) {
            user.add(field, names.get(field));
        }
        for (String field : new String[]{"realname", "email", "experience"}) {
            user.addProperty(field, req.param(field));
        }
        for (String field : new String[]{"sex", "vipcard", "summary", "image"}) {
            if (!req.param(field).isEmpty()) {
                user.addProperty(field, req.param(field));
            }
        }
        if (expertise.size() > 0) {
            user.add("expertise", expertise);
        }
        if (job != null) {
            setJob(user, job);
        }
        return StubServer.ok(AccountApi.publicUser(user));
    }

    /** The item id of the user_config group named group, or null. */
    private static JsonObject config(StubServer server, String group, String id) {
        for (JsonElement g : server.all("user_config")) {
            if (g.getAsJsonObject().get("name").getAsString().equals(group)) {
                for (JsonElement item : g.getAsJsonObject().getAsJsonArray("data")) {
                    if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                        return item.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** job holds the title's name; uextend's "职称" group holds the title itself. */
    private static void setJob(JsonObject user, JsonObject job) {
        user.add("job", job.get("name"));
        if (!user.has("uextend")) {
            user.add("uextend", new JsonArray());
        }
        JsonArray uextend = user.getAsJsonArray("uextend");
        for (int i = uextend.size() - 1; i >= 0; i--) {
            if (uextend.get(i).getAsJsonObject().get("name").getAsString().equals("职称")) {
                uextend.remove(i);
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("name", "职称");
        JsonArray data = new JsonArray();
        data.add(job.deepCopy());
        group.add("data", data);
        uextend.add(group);
    }
}
