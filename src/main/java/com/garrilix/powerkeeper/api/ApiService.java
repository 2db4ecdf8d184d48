/*
 * Wraps the app's server endpoints in static methods that each build a string-keyed parameter map
 * and hand it, with the caller's callback and tag, to OkHttpClientManager for an asynchronous GET
 * or POST. Most endpoint URLs are SERVERURL plus an endpoint name, and SERVERURL is fixed once
 * when the class loads, optionally redirected through local(). Many calls first ask
 * InterfaceHelper.userFilter() and send nothing when it returns false. List arguments are
 * flattened into indexed keys such as name[0] and name[1]. Paged lists send a page number and a
 * row count, normally PAGEROWS.
 */
package com.garrilix.powerkeeper.api;

import android.content.Context;

import com.garrilix.powerkeeper.RApplication;
import com.garrilix.powerkeeper.entity.BaseResult;
import com.garrilix.powerkeeper.entity.DoctorEntity;
import com.garrilix.powerkeeper.entity.EngineerEntity;
import com.garrilix.powerkeeper.entity.ProjectProcessEntity;
import com.garrilix.powerkeeper.utils.UserUtils;
import com.garrilix.powerkeeper.utils.http.InterfaceHelper;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.utils.http.PersistentCookieStore;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口具体实现
 */
public class ApiService {

    /**
     * Computed once during class initialisation, so the powerkeeper.server property only takes
     * effect if it is set before ApiService is first touched. Endpoint names are appended
     * directly, so this base must end with a slash.
     */
    public static final String SERVERURL = local("http://203.0.113.10:8086/index.php/api/");
    /**
     * Base for image paths, resolved through local() at class load in the same way as SERVERURL.
     */
    public static final String IMGURL = local("http://203.0.113.10:8086/");
    /**
     * Row count sent as the rows parameter by the paged requests. getMineNeedsList sends its own
     * larger count instead.
     */
    public static final int PAGEROWS = 10;

    /**
     * A coded address, or the same path on the server named by the system property
     * "powerkeeper.server" (e.g. http://127.0.0.1:8086/) when it is set.
     */
    public static String local(String coded) {
        // Read on every call, so version() sees a property set after class load, while SERVERURL
        // and IMGURL keep the value they got at initialisation.
        String server = System.getProperty("powerkeeper.server");
        return server == null ? coded : server + coded.substring(coded.indexOf('/', "http://".length()) + 1);
    }


    /**
     * Posts the phone as "mobile" to send_sms. There is no userFilter check, so it can run before
     * anyone is logged in.
     */
    public static void sendRegistSMSCode(String phone, OkHttpClientManager.ResultCallback<BaseResult> callback, Object tag) {
        String METHOD = "send_sms";
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }
    /**
     * Posts only the code, with no phone number, to validator_sms_code.
     */
    public static void checkRegistSMSCode(String code, OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "validator_sms_code";
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }
    /**
     * Sends the same validator_sms_code request as checkRegistSMSCode.
     */
    public static void checkFindSMSCode(String code, OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "validator_sms_code";
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }
    /**
     * Sends the same validator_sms_code request as checkRegistSMSCode and checkFindSMSCode.
     */
    public static void checkModifySMSCode(String code, OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "validator_sms_code";
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    /**
     * Java names differ from the server keys: phone goes out as "mobile" and name as "username".
     * The call is not gated by userFilter.
     */
    public static void register(String phone, String password, String name, String code, OkHttpClientManager.ResultCallback<BaseResult> callback, Object tag) {
        String METHOD = "reg";
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        params.put("password", password);
        params.put("username", name);
        params.put("code", code);
        OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    /**
     * Posts the credentials as "mobile" and "password". The call is not gated by userFilter.
     */
    public static void login(String phone, String password, OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "login";
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        params.put("password", password);
        OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    /**
     * Logs in with the two WeChat identifiers, sent under their own names.
     */
    public static void loginByWeChat(String openid, String unionid, OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "log_by_weiXin";
        Map<String, String> params = new HashMap<String, String>();
        params.put("openid", openid);
        params.put("unionid", unionid);
        OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    /**
     * Runs UserUtils.logOut first, then clears cookies. No request is sent to the server.
     */
    public static void logout(Context context) {
        UserUtils.logOut(context);
        // The CookieManager is built only to reach removeAll on a PersistentCookieStore created
        // over RApplication.getContext(). The context argument is used only for UserUtils.
        CookieManager cookieManager = new CookieManager(new PersistentCookieStore(RApplication.getContext()), CookiePolicy.ACCEPT_ALL);
        cookieManager.getCookieStore().removeAll();

    }

    /**
     * Uses the getAsyn overload without a map, so the request carries no query parameters.
     */
    public static void getDeviceCategory(OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "get_device_category";
        Map<String, String> params = new HashMap<String, String>();
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, callback, tag);
    }

    public static void getDeviceList(OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "get_device";
        Map<String, String> params = new HashMap<String, String>();
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, callback, tag);
    }

    /**
     * Sends the device id under the key "id".
     */
    public static void getDeviceDetail(String deviceId, OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "get_device_detail";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", deviceId);
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, params, callback, tag);
    }
    /**
     * Sends rows fixed at PAGEROWS and the page number as a decimal string. For example, page 2
     * gives rows=10 and page=2.
     */
    public static void getPopularProject(int page,OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "get_project_top";
        Map<String, String> params = new HashMap<String, String>();
        params.put("rows", "" + PAGEROWS);
        params.put("page", page + "");
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, params, callback, tag);
    }
    /**
     * Sends the device id under "id" and is not paged.
     */
    public static void getProjectByDeviceId(String deviceId,OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "get_project_by_device_id";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", deviceId);
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, params,callback, tag);
    }
    /**
     * Paged the same way as getPopularProject: rows=PAGEROWS and the page as a string.
     */
    public static void getProjects(int page,OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "get_project";
        Map<String, String> params = new HashMap<String, String>();
        params.put("rows", "" + PAGEROWS);
        params.put("page", page + "");
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    /**
     * Sends the project id under "id".
     */
    public static void getProjectDetail(String projectId, OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "get_project_detail";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", projectId);
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    /**
     * Sends a GET with no parameters. The callback is typed to DoctorEntity.
     */
    public static void getDoctorList(OkHttpClientManager.ResultCallback<DoctorEntity> callback, Object tag) {
        String METHOD = "get_user_doctor";
        Map<String, String> params = new HashMap<String, String>();
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, callback, tag);
    }
    /**
     * Sends a GET with no parameters, like getDoctorList.
     */
    public static void getNormalUserList(OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "get_normal_user";
        Map<String, String> params = new HashMap<String, String>();
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, callback, tag);
    }

    /**
     * Sends a GET with no parameters. The callback is typed to EngineerEntity.
     */
    public static void getEngineerList(OkHttpClientManager.ResultCallback<EngineerEntity> callback, Object tag) {
        String METHOD = "get_user_engineer";
        Map<String, String> params = new HashMap<String, String>();
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, callback, tag);
    }

    /**
     * Sends the user id under "id".
     */
    public static void getUserDetail(String userId, OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "get_user_detail";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", userId);
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, params, callback, tag);

    }

    /**
     * Passes an empty map, so the request carries no parameters.
     */
    public static void getCompanyList(OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "get_company_list";
        Map<String, String> params = new HashMap<String, String>();
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, params, callback, tag);
    }
    /**
     * Passes an empty map, so no parameters are sent.
     */
    public static void getUserConfig(OkHttpClientManager.ResultCallback callback, Object tag){
        String METHOD="get_user_config";
        Map<String,String> params=new HashMap<String,String>();
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, params, callback, tag);
    }
    /**
     * Passes an empty map, so no parameters are sent.
     */
    public static void getProvinceCityList(OkHttpClientManager.ResultCallback callback, Object tag){
        String METHOD = "get_city_and_provinces";
        Map<String, String> params = new HashMap<String, String>();
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, params, callback, tag);
    }
    /**
     * Passes an empty map, so no parameters are sent.
     */
    public static void getDemandConfig(OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "get_demand_config";
        Map<String, String> params = new HashMap<String, String>();
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, params, callback, tag);
    }
    /**
     * Passes an empty map, so no parameters are sent.
     */
    public static void getServiceProcess(OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "get_process";
        Map<String, String> params = new HashMap<String, String>();
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, params, callback, tag);
    }
    /**
     * Sends the project id under "id".
     */
    public static void getProjectName(String projectId,OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "get_project_name";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id",projectId);
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, params, callback, tag);

    }
    /**
     * The server key is "unqid" here, while projectAddDevice and deviceAddQRCode send the same
     * kind of value as "uniqId".
     */
    public static void getDeviceByUniqId(String uniqId, OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "get_device_by_unqid";
        Map<String, String> params = new HashMap<String, String>();
        params.put("unqid", uniqId);
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    //GET /get_article_top 获取文章置顶服务文献
    public static void getArticleTop(OkHttpClientManager.ResultCallback callback, Object tag) {
        // Sends a GET with no parameters.
        String METHOD = "get_article_top";
        Map<String, String> params = new HashMap<String, String>();
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, callback, tag);
    }

    //GET /get_article 获取服务文献
    public static void getArticle(OkHttpClientManager.ResultCallback callback, Object tag) {
        // Sends a GET with no parameters and no paging.
        String METHOD = "get_article";
        Map<String, String> params = new HashMap<String, String>();
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, callback, tag);
    }

    /**
     * Fetches comments on a media item. The type is fixed to "MEDIA", and the request is paged
     * with rows=PAGEROWS and the page as a string.
     */
    public static void getCommentList(int page,String mediaId, OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD="get_comments";
        Map<String,String> params=new HashMap<String,String>();
        params.put("id",mediaId);
        params.put("type","MEDIA");
        params.put("rows", PAGEROWS+"");
        params.put("page", page+"");
        OkHttpClientManager.getAsyn(SERVERURL+METHOD,params,callback,tag);
    }

    public static void getProjectShare(String projectId, OkHttpClientManager.ResultCallback callback, Object tag){
        // Sends the project id under "id".
        String METHOD = "get_project_share";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", projectId);
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, params, callback, tag);
    }
    //GET /get_my_device 获取与我有关的设备
    public static void getMyDeviceList(OkHttpClientManager.ResultCallback callback, Object tag) {
        // Sends a GET with no parameters and no userFilter check.
        String METHOD = "get_my_device";
        Map<String, String> params = new HashMap<String, String>();
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, callback, tag);
    }

    //GET /get_my_project 获取与我有关的项目
    public static void getMyProjectList(OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "get_my_project";
        Map<String, String> params = new HashMap<String, String>();
        // Only sends when userFilter() returns true. Otherwise the method returns and the callback
        // is never handed to a request.
        if (InterfaceHelper.userFilter())
            OkHttpClientManager.getAsyn(SERVERURL + METHOD, callback, tag);
    }

    //获取所收藏的项目
    public static void getMyFavProjectList(OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "get_project_collect";
        Map<String, String> params = new HashMap<String, String>();
        // Gated by userFilter() like getMyProjectList.
        if (InterfaceHelper.userFilter())
            OkHttpClientManager.getAsyn(SERVERURL + METHOD, callback, tag);

    }

    public static void uploadFile(File file, OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "img_save_to_file";
        Map<String, String> params = new HashMap<String, String>();
        try {
            // The file goes through OkHttpClientManager's upload delegate under the form field
            // "img", not through postAsyn with a parameter map.
            OkHttpClientManager.getUploadDelegate()
                    .postAsyn(SERVERURL + METHOD, "img", file, callback, tag);
        } catch (IOException e) {
            // An IOException is printed and not rethrown, so the caller returns normally.
            e.printStackTrace();
        }
    }

    public static void attention(String deviceUserId, OkHttpClientManager.ResultCallback callback, Object tag) {
        // Sends the id under "id" without a userFilter check.
        String METHOD = "attention";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", deviceUserId);
        OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    public static void cancelAttention(String deviceUserId, OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "attention_cancel";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", deviceUserId);
        // Only sends when userFilter() returns true.
        if (InterfaceHelper.userFilter())
            OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    public static void addProject(String name, String isPublish, String nameplateImg, List<String> deviceCategorys, String projectLead, List<String> deviceLead, String userPhone, OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "add_project";
        Map<String, String> params = new HashMap<String, String>();
        // The Java names map onto different keys: isPublish goes out as "public", nameplateImg as
        // "image", projectLead as "user_id", and userPhone as "mobile".
        params.put("name", name);//项目名称
        params.put("public", isPublish);
        params.put("image", nameplateImg);
        params.put("mobile", userPhone);
        params.put("user_id", projectLead);
        // A null list is skipped and an empty list adds no keys, so the request simply carries no
        // categories.
        if (deviceCategorys != null) {
            for (int i = 0; i < deviceCategorys.size(); i++) {
                // Each element gets its own bracketed index. The list ["a","b"] becomes
                // ecategory[0]=a and ecategory[1]=b.
                params.put("ecategory" + "[" + i + "]", deviceCategorys.get(i));
            }
        }
        if (deviceLead != null) {
            for (int i = 0; i < deviceLead.size(); i++) {
                // deviceLead is flattened the same way into attention_id[0], attention_id[1], and
                // so on.
                params.put("attention_id" + "[" + i + "]", deviceLead.get(i));
            }
        }
        // The map is always built in full, but it is only posted when userFilter() returns true.
        if (InterfaceHelper.userFilter())
            OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    public static void projectAddDevice(String projectId, String uniqId, OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "project_add_device";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", projectId);
        params.put("uniqId", uniqId);
        if (InterfaceHelper.userFilter())
            OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    //添加项目进度
    public static void addProcess(String projectId, String processId, List<ProjectProcessEntity> processProcessEntities, OkHttpClientManager.ResultCallback callback, Object tag) {
        // Posts images with their captions for one process step of a project.
        String METHOD = "process_add_image";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", projectId);
        params.put("process_id", processId);
        // Both keys for index i come from the same entity, so image[i] and description[i] always
        // describe the same picture. A null or empty list sends only id and process_id.
        if (processProcessEntities != null && processProcessEntities.size() > 0) {
            for (int i = 0; i < processProcessEntities.size(); i++) {
                params.put("image" + "[" + i + "]", processProcessEntities.get(i).getImage());
                params.put("description" + "[" + i + "]", processProcessEntities.get(i).getDescription());
            }
        }
        if (InterfaceHelper.userFilter())
            OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    //评价项目
    public static void commentProject(String id, String content, String point, OkHttpClientManager.ResultCallback callback, Object tag) {
        // Posts a project appraisal. The point value is passed as a string, exactly as given.
        String METHOD = "project_appraise";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("content", content);
        params.put("point", point);
        if (InterfaceHelper.userFilter())
            OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    //更改项目状态
    public static void changeProjectStatus(String id, String serviceStatus, OkHttpClientManager.ResultCallback callback, Object tag) {
        // Sends serviceStatus under the key "status". It is gated by userFilter().
        String METHOD = "change_project_status";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("status", serviceStatus);
        if (InterfaceHelper.userFilter())
            OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    // 收藏项目
    public static void collectProject(String id, boolean isCollect, OkHttpClientManager.ResultCallback callback, Object tag) {
        // isCollect true selects project_collect and false selects project_collect_cancel.
        // collectVideo and collectFile take the opposite flag, where true means cancel.
        String METHOD = isCollect ? "project_collect" : "project_collect_cancel";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        if (InterfaceHelper.userFilter())
            OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    //删除项目
    public static void deletetProject(String id, OkHttpClientManager.ResultCallback callback, Object tag) {
        // Posts the id to delete_project, gated by userFilter().
        String METHOD = "delete_project";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        if (InterfaceHelper.userFilter())
            OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    //为项目进度图片内容添加热点
    public static void processAddTagMessage(String id, String x, String y, String content, OkHttpClientManager.ResultCallback callback, Object tag) {
        // Attaches text at a point on a process image. x and y are forwarded as given, with no
        // parsing or range check here.
        String METHOD = "process_image_add_message";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("x", x);
        params.put("y", y);
        params.put("content", content);
        if (InterfaceHelper.userFilter())
            OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    //设备添加二维码
    public static void deviceAddQRCode(String id, String uniqId, OkHttpClientManager.ResultCallback callback, Object tag) {
        // Posts the device id and the QR value under "uniqId".
        String METHOD = "device_set_qrcode";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("uniqId", uniqId);
        if (InterfaceHelper.userFilter())
            OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    //添加需求
    public static void addDemand(String provinceCode, String cityCode, String industryCode, String subIndustryCode, String category, String year, String appointmentTime, String content, String phone, List<String> paths, OkHttpClientManager.ResultCallback callback, Object tag) {
        // The server keys differ from the Java names: provinceCode goes out as "Location",
        // appointmentTime as "Interval", content as "remark", and phone as "mobile".
        String METHOD = "add_demand";
        Map<String, String> params = new HashMap<String, String>();
        params.put("Location", provinceCode);
        params.put("City", cityCode);
        params.put("Industry", industryCode);
        params.put("SubIndustry", subIndustryCode);
        params.put("Category", category);
        params.put("Year", year);
        params.put("Interval", appointmentTime);
        params.put("remark", content);
        params.put("mobile", phone);
        // Paths are flattened into path[0], path[1], and so on. A null list sends no path keys.
        if (paths != null) {
            for (int i = 0; i < paths.size(); i++) {
                params.put("path" + "[" + i + "]", paths.get(i));
            }
        }
        if (InterfaceHelper.userFilter())
            OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    //添加评论
    public static void addComments(String id, String content, String parentId, OkHttpClientManager.ResultCallback callback, Object tag) {
        // Posts a comment. The type is fixed to "media", and parentId is sent as "parent_id".
        String METHOD = "add_comments";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("content", content);
        params.put("parent_id", parentId);
        params.put("type", "media");
        if (InterfaceHelper.userFilter())
            OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    public static void saveUserInfo(String realName, String email, String experience, String sex,String vipcard, String province, String city, String summary, String company, String image, String uextend, List<String> expertise, OkHttpClientManager.ResultCallback callback, Object tag) {
        // Saves the current user's profile. company goes out as "company_id", and the other fields
        // mostly keep their Java names in lower case.
        String METHOD = "save_current_user_detail";
        Map<String, String> params = new HashMap<String, String>();
        params.put("realname", realName);
        params.put("email", email);
        params.put("experience", experience);
        params.put("sex", sex);
        params.put("vipcard",vipcard);
        params.put("province", province);
        params.put("city", city);
        params.put("summary", summary);
        params.put("company_id", company);
        params.put("image", image);
        params.put("uextend", uextend);
        // Expertise entries become expertise[0], expertise[1], and so on. A null list sends none.
        if (expertise != null) {
            for (int i = 0; i < expertise.size(); i++) {
                params.put("expertise" + "[" + i + "]", expertise.get(i));
            }
        }
        // Posted only when userFilter() returns true.
        if (InterfaceHelper.userFilter())
            OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    public static void sendModifySMSCode(String phone, OkHttpClientManager.ResultCallback<BaseResult> callback, Object tag) {
        // Requests the SMS code for changing a password from get_change_password_sms. It is not
        // gated.
        String METHOD = "get_change_password_sms";
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    public static void sendFindSMSCode(String phone, OkHttpClientManager.ResultCallback<BaseResult> callback, Object tag) {
        // Requests the SMS code for a forgotten password from get_find_password_sms. It is not
        // gated.
        String METHOD = "get_find_password_sms";
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    /**
     * Sends the SMS code and the new password, and is gated by userFilter().
     */
    public static void changePwd(String smsCode, String newPassword, OkHttpClientManager.ResultCallback<BaseResult> callback, Object tag) {
        String METHOD = "change_password";
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", smsCode);
        params.put("password", newPassword);
        if (InterfaceHelper.userFilter())
            OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    /**
     * Sends the same pair of keys as changePwd to find_password, without the userFilter check.
     */
    public static void findPwd(String smsCode, String newPassword, OkHttpClientManager.ResultCallback<BaseResult> callback, Object tag) {
        String METHOD = "find_password";
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", smsCode);
        params.put("password", newPassword);
        OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    /**
     * title is sent under the key "content", next to the image's "src".
     */
    public static void changeProcessImgContent(String id, String src, String title, OkHttpClientManager.ResultCallback<BaseResult> callback, Object tag) {
        String METHOD = "change_process_image_description";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("src", src);
        params.put("content", title);
        OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    public static void addDeviceNameplateImg(String id, String img, OkHttpClientManager.ResultCallback<BaseResult> callback, Object tag) {
        // Posts the device id and the image value under "img". It is not gated.
        String METHOD = "device_set_nameplate_image";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("img", img);
        OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }


    public static void deleteServiceContent(String id, OkHttpClientManager.ResultCallback callback, Object tag) {
        // Posts the id to media_delete, gated by userFilter().
        String METHOD = "media_delete";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        if (InterfaceHelper.userFilter())
            OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    public static void feedBack(String versionName, String content, OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "feedback";
        Map<String, String> params = new HashMap<String, String>();
        // The client platform is fixed to "ANDROID", and versionName is sent as "ver".
        params.put("ver", versionName);
        params.put("device", "ANDROID");
        params.put("content", content);
        if (InterfaceHelper.userFilter())
            OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    public static void getDeviceVideo(int page, String ecategoryId, OkHttpClientManager.ResultCallback callback, Object tag) {
        // Videos for one equipment category, paged with rows=PAGEROWS and the page as a string.
        String METHOD = "get_device_video";
        Map<String, String> params = new HashMap<String, String>();
        params.put("ecategory_id", ecategoryId);
        params.put("rows", PAGEROWS + "");
        params.put("page", page + "");
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    public static void getDeviceFileCondition(String equipmentTypeId, OkHttpClientManager.ResultCallback callback, Object tag) {
        // Sends equipmentTypeId under "ecategory_id".
        String METHOD = "get_device_instructions_config";
        Map<String, String> params = new HashMap<String, String>();
        params.put("ecategory_id", equipmentTypeId);
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    public static void getDeviceFile(int page, String companyId, String categoryId, String keyword, OkHttpClientManager.ResultCallback callback, Object tag) {
        // Filters by company, category and keyword, and pages with PAGEROWS rows.
        String METHOD = "get_device_instructions";
        Map<String, String> params = new HashMap<String, String>();
        params.put("company_id", companyId);
        params.put("category_id", categoryId);
        params.put("keyword", keyword);
        params.put("rows", PAGEROWS + "");
        params.put("page", page + "");
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    public static void getMineNeedsList(int page, OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "get_my_demand";
        Map<String, String> params = new HashMap<String, String>();
        // Asks for up to 10000 rows per page instead of PAGEROWS, so one page normally holds the
        // whole list.
        params.put("rows", "10000");
        params.put("page", page + "");
        if (InterfaceHelper.userFilter())
            OkHttpClientManager.getAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    public static void getSetting(OkHttpClientManager.ResultCallback callback, Object tag) {
        // Sends a GET to the setting endpoint with no parameters.
        String METHOD = "setting";
        OkHttpClientManager.getAsyn(SERVERURL + METHOD, callback, tag);
    }
    public static void version(OkHttpClientManager.ResultCallback callback, Object tag) {
        // A full URL rather than an endpoint name. It is passed through local() at call time, so a
        // powerkeeper.server property set at any point redirects it to the same path on that
        // server.
        String METHOD = "http://www.app-updates.example/version.html";
        OkHttpClientManager.getAsyn(local(METHOD), callback, tag);
    }

    public static void collectVideo(boolean isCancel, String id, OkHttpClientManager.ResultCallback callback, Object tag) {
        // isCancel true selects video_collect_cancel and false selects video_collect.
        String METHOD = isCancel ? "video_collect_cancel" : "video_collect";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        if (InterfaceHelper.userFilter())
            OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    public static void collectFile(boolean isCancel, String id, OkHttpClientManager.ResultCallback callback, Object tag) {
        // isCancel true selects file_collect_cancel and false selects file_collect.
        String METHOD = isCancel ? "file_collect_cancel" : "file_collect";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        if (InterfaceHelper.userFilter())
            OkHttpClientManager.postAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    /**
     * Paged with PAGEROWS rows and gated by userFilter().
     */
    public static void getMyFavFile(int page, OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "get_file_collect";
        Map<String, String> params = new HashMap<String, String>();
        params.put("rows", PAGEROWS + "");
        params.put("page", page + "");
        if (InterfaceHelper.userFilter())
            OkHttpClientManager.getAsyn(SERVERURL + METHOD, params, callback, tag);
    }

    /**
     * Paged with PAGEROWS rows and gated by userFilter().
     */
    public static void getMyFavVideo(int page, OkHttpClientManager.ResultCallback callback, Object tag) {
        String METHOD = "get_video_collect";
        Map<String, String> params = new HashMap<String, String>();
        params.put("rows", PAGEROWS + "");
        params.put("page", page + "");
        if (InterfaceHelper.userFilter())
            OkHttpClientManager.getAsyn(SERVERURL + METHOD, params, callback, tag);
    }


}
