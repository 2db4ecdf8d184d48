/*
 * Calls ApiService endpoints directly through TestBase's call helper and checks both the parsed
 * replies and the server's stored state afterwards. Replies that only report success or failure
 * are reduced by msg to "ok" or to the server's message, so each assertion shows which branch the
 * server took. Several tests depend on the order of their calls, because an earlier call changes
 * what a later one finds.
 */
package com.garrilix.powerkeeper.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrilix.powerkeeper.TestBase;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.ArticleListReturn;
import com.garrilix.powerkeeper.entity.BaseResult;
import com.garrilix.powerkeeper.entity.DeviceDetailReturn;
import com.garrilix.powerkeeper.entity.PopularProjectReturn;
import com.garrilix.powerkeeper.entity.ProjectDetailReturn;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.function.Consumer;

/** The ApiService calls no screen makes, against the stub server: what its state then holds. */
public class ApiCallsTest extends TestBase {

    /** The same callback for the calls typed ResultCallback<BaseResult>; it still gets the body as a String. */
    @SuppressWarnings("unchecked")
    private static <T> OkHttpClientManager.ResultCallback<T> raw(OkHttpClientManager.ResultCallback<String> cb) {
        // Erasure makes this cast change nothing at run time; only the compile-time type parameter
        // differs.
        return (OkHttpClientManager.ResultCallback) cb;
    }

    private static String msg(Consumer<OkHttpClientManager.ResultCallback<String>> request) {
        BaseResult answer = call(BaseResult.class, request);
        // A status of 0 maps to "ok"; any other status yields the server's message, such as the
        // refusal for a code that is already in use.
        return answer.getStatus() == 0 ? "ok" : answer.getMsg();
    }

    @Test
    public void deviceQrCodeJoinsProjectAndNameplateShows() {
        login("13800000001");
        // The code is bound to device 1 first, so the later attempt to bind it to device 2 is
        // refused.
        assertEquals("ok", msg(cb -> ApiService.deviceAddQRCode("1", "PK-NEW-1", cb, this)));
        assertEquals("1号干式变压器", call(DeviceDetailReturn.class, cb -> ApiService.getDeviceByUniqId("PK-NEW-1", cb, this)).getData().getName());
        assertEquals("该二维码已被其他设备使用", msg(cb -> ApiService.deviceAddQRCode("2", "PK-NEW-1", cb, this)));

        // Adding the device by its code moves device 1 into project 9, so project 1's device list
        // no longer contains "1".
        assertEquals("ok", msg(cb -> ApiService.projectAddDevice("9", "PK-NEW-1", cb, this)));
        assertEquals("9", call(ProjectDetailReturn.class, cb -> ApiService.getProjectByDeviceId("1", cb, this)).getData().getId());
        assertFalse(server.find("projects", "1").getAsJsonArray("devices").toString().contains("\"1\""));
        assertEquals("未找到该设备", msg(cb -> ApiService.projectAddDevice("9", "PK0000000001", cb, this)));

        assertEquals("ok", msg(cb -> ApiService.addDeviceNameplateImg("1", "uploads/10001.jpg", raw(cb), this)));
        JsonObject device = call(JsonObject.class, cb -> ApiService.getDeviceDetail("1", cb, this)).getAsJsonObject("data");
        assertEquals("uploads/10001.jpg", device.get("nameplate_image").getAsString());
    }

    @Test
    public void listsNamesSettingsAndSharePage() {
        // Page 1 holds 10 projects and page 2 holds 2, the same 12 rows the home list reaches.
        PopularProjectReturn page1 = call(PopularProjectReturn.class, cb -> ApiService.getProjects(1, cb, this));
        assertEquals(10, page1.getData().size());
        assertEquals("学校配电室整体改造", page1.getData().get(0).getName());
        assertEquals(2, call(PopularProjectReturn.class, cb -> ApiService.getProjects(2, cb, this)).getData().size());

        ArticleListReturn articles = call(ArticleListReturn.class, cb -> ApiService.getArticle(cb, this));
        assertEquals(4, articles.getData().size());
        assertEquals(server.url() + "articles/3.html", articles.getData().get(2).getContent());

        JsonObject settings = call(JsonObject.class, cb -> ApiService.getSetting(cb, this)).getAsJsonObject("data");
        assertEquals("400-800-0000", settings.get("service_phone").getAsString());
        assertEquals("化工园区电缆敷设工程", call(ProjectDetailReturn.class, cb -> ApiService.getProjectName("3", cb, this)).getData().getName());

        JsonObject devices = call(JsonObject.class, cb -> ApiService.getDeviceList(cb, this));
        assertEquals(6, devices.getAsJsonArray("data").size());
        // The device list replies without any project_id field.
        assertFalse(devices.toString().contains("project_id"));
        assertTrue(call(String.class, cb -> ApiService.getProjectShare("3", cb, this)).contains("<h1>化工园区电缆敷设工程</h1>"));
    }

    @Test
    public void tagMessageIsStoredOnItsEntry() {
        login("13800000001");
        // The coordinates are sent as strings and stored that way; the tag appears in project 1's
        // detail JSON. An unknown entry id is refused.
        assertEquals("ok", msg(cb -> ApiService.processAddTagMessage("101", "0.25", "0.5", "接线端子松动", cb, this)));
        assertEquals("内容不存在", msg(cb -> ApiService.processAddTagMessage("999", "0", "0", "x", cb, this)));
        String detail = call(String.class, cb -> ApiService.getProjectDetail("1", cb, this));
        assertTrue(detail, detail.contains("\"tags\":[{\"x\":\"0.25\",\"y\":\"0.5\",\"content\":\"接线端子松动\"}]"));
    }

    @Test
    public void smsCodeChecksAcceptOnlyTheSessionsCode() {
        assertEquals("ok", msg(cb -> ApiService.sendFindSMSCode("13800000001", raw(cb), this)));
        // Each smsLog entry is split on a space, and the code is taken from its second part.
        String code = server.smsLog.get(0).split(" ")[1];
        assertEquals("验证码错误", msg(cb -> ApiService.checkFindSMSCode(code + "0", cb, this)));
        assertEquals("ok", msg(cb -> ApiService.checkFindSMSCode(code, cb, this)));

        login("13800000001");
        assertEquals("ok", msg(cb -> ApiService.sendModifySMSCode("13800000001", raw(cb), this)));
        String change = server.smsLog.get(1).split(" ")[1];
        assertEquals("ok", msg(cb -> ApiService.checkModifySMSCode(change, cb, this)));
        // The earlier find code must fail the modify check. If the two codes happen to be equal,
        // "x" is sent instead so the wrong-code case still holds.
        assertEquals("验证码错误", msg(cb -> ApiService.checkModifySMSCode(code.equals(change) ? "x" : code, cb, this)));
    }
}
