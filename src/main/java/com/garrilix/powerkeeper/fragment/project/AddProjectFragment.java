/*
 * Collects a new project's fields from the form and from three picker screens, then submits them
 * in one ApiService.addProject call. Each picker is opened through
 * MineControllerActivity.showFragment and reports back through an EventBus event tagged
 * "focusArea", "chooseEngineer" or "chooseContacter"; each event overwrites categoryMap,
 * projectLead or attentionPhones. The nameplate photo comes back as an activity result and is
 * shown from the local file. It is then encoded and uploaded, and only the value the server
 * returns is kept for submission. Requests are tagged with the fragment so onDestroyView can
 * cancel them.
 */
package com.garrilix.powerkeeper.fragment.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.BaseResult;
import com.garrilix.powerkeeper.entity.UploadImgReturn;
import com.garrilix.powerkeeper.fragment.common.ChooseEngineerFragment;
import com.garrilix.powerkeeper.fragment.common.PhoneContactListFragment;
import com.garrilix.powerkeeper.fragment.common.TagListFragment;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.utils.AppUtils;
import com.garrilix.powerkeeper.utils.PictureUtils;
import com.garrilix.powerkeeper.utils.UILUtils;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.next.tagview.TagCloudView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 添加项目: name, public or not, nameplate photo, device categories ("focusArea"), the project lead
 * chosen from the engineers ("chooseEngineer"), phone contacts invited to follow it
 * ("chooseContacter") and a phone → addProject, then back.
 */
public class AddProjectFragment extends Fragment implements View.OnClickListener {
    /**
     * Request code matched in onActivityResult to recognise the image picker's reply.
     */
    private int REQUEST_IMAGE = 100;

    private GeneralHeadLayout generalHeadLayout;
    private EditText etName;
    private CheckBox cbPublic;
    private ImageView ivNameplate;
    private TagCloudView tvCategory;
    private TextView tvLead;
    private TextView tvAttention;
    private EditText etPhone;

    /**
     * Server value from a successful upload; it stays empty until then and is sent as it is, empty
     * or not.
     */
    private String nameplateImg = "";
    /**
     * Category id → display name, as last reported on "focusArea"; it is null until the first
     * event and is handed back to TagListFragment whenever that screen is reopened.
     */
    private HashMap<String, String> categoryMap;
    /**
     * Id of the chosen lead; valid() refuses to submit while it is empty.
     */
    private String projectLead = "";
    /**
     * Phones of the contacts who should follow the project; each "chooseContacter" event replaces
     * the whole list.
     */
    private List<String> attentionPhones = new ArrayList<>();

    /**
     * Both parameters are ignored.
     */
    public static AddProjectFragment newInstance(String param1, String param2) {
        return new AddProjectFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_project, container, false);
        generalHeadLayout = (GeneralHeadLayout) view.findViewById(R.id.generalHeadLayout);
        etName = (EditText) view.findViewById(R.id.etName);
        cbPublic = (CheckBox) view.findViewById(R.id.cbPublic);
        ivNameplate = (ImageView) view.findViewById(R.id.ivNameplate);
        tvCategory = (TagCloudView) view.findViewById(R.id.tvCategory);
        tvLead = (TextView) view.findViewById(R.id.tvLead);
        tvAttention = (TextView) view.findViewById(R.id.tvAttention);
        etPhone = (EditText) view.findViewById(R.id.etPhone);
        // All five rows share this fragment as listener, and onClick tells them apart by view id.
        for (int id : new int[]{R.id.rlNameplate, R.id.llCategory, R.id.llLead, R.id.llAttention, R.id.btnSubmit}) {
            view.findViewById(id).setOnClickListener(this);
        }
        generalHeadLayout.setTitle("添加项目");
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Registered with the view, so events sent while a picker is shown on top reach this
        // fragment, which is then hidden but not destroyed.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The cast runs on every click, so the host activity must be a MineControllerActivity.
        MineControllerActivity hub = (MineControllerActivity) getActivity();
        switch (view.getId()) {
            case R.id.rlNameplate:
                // The picked image comes back through onActivityResult under REQUEST_IMAGE.
                AppUtils.toImage(getActivity(), this, REQUEST_IMAGE);
                break;
            case R.id.llCategory:
                hub.showFragment(TagListFragment.newInstance(categoryMap, 0), true);
                break;
            case R.id.llLead:
                hub.showFragment(ChooseEngineerFragment.newInstance(2, ""), true);
                break;
            case R.id.llAttention:
                hub.showFragment(PhoneContactListFragment.newInstance("", ""), true);
                break;
            case R.id.btnSubmit:
                if (valid()) {
                    addProject();
                }
                break;
        }
    }

    @Subscriber(tag = "focusArea")
    public void focusArea(HashMap<String, String> focusAreaMap) {
        categoryMap = focusAreaMap;
        // Only the names are shown, in the HashMap's iteration order; the keys stay in categoryMap
        // for submission.
        tvCategory.setTags(new ArrayList<>(focusAreaMap.values()));
    }

    /** One entry, id → realname, or none when nobody was ticked. */
    @Subscriber(tag = "chooseEngineer")
    public void chooseEngineer(Map<String, String> engineer) {
        // With one entry this keeps that id and name. With an empty map the previous lead and
        // label stay unchanged, and with several entries the last one iterated wins.
        for (String id : engineer.keySet()) {
            projectLead = id;
            tvLead.setText(engineer.get(id));
        }
    }

    /** Phone → name; the phones are sent as attention_id[i]. */
    @Subscriber(tag = "chooseContacter")
    public void chooseContacter(Map<String, String> contacters) {
        // The keys (phones) are kept for submission and the names are shown joined, e.g. {p1→"A",
        // p2→"B"} shows "A、B" in the map's order.
        attentionPhones = new ArrayList<>(contacters.keySet());
        tvAttention.setText(TextUtils.join("、", contacters.values()));
    }

    /**
     * Checks the name, then the lead, then the phone, and toasts only the first one missing;
     * category, photo and contacts are optional.
     */
    private boolean valid() {
        String err = "";
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            err = "请输入项目名称";
        } else if (TextUtils.isEmpty(projectLead)) {
            err = "请选择项目负责人";
        } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            err = "请输入联系手机";
        }
        if (!err.isEmpty()) {
            Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT).show();
        }
        return err.isEmpty();
    }

    private void addProject() {
        // Category ids (the map keys) are sent, or null when no category event has arrived.
        List<String> categories = categoryMap == null ? null : new ArrayList<>(categoryMap.keySet());
        // The public flag is sent as "1" or "0", and name and phone are trimmed again; the
        // trailing `this` tags the request for cancelTag.
        ApiService.addProject(etName.getText().toString().trim(), cbPublic.isChecked() ? "1" : "0", nameplateImg, categories,
                projectLead, attentionPhones, etPhone.getText().toString().trim(), new OkHttpClientManager.ResultCallback<BaseResult>(getActivity()) {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(BaseResult response) {
                        // Status 0 means the project was created; onBackPressed then pops this
                        // screen.
                        if (response.getStatus() == 0) {
                            Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
                            getActivity().onBackPressed();
                        } else {
                            Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this);
    }

    private void uploadFile(File file) {
        ApiService.uploadFile(file, new OkHttpClientManager.ResultCallback<UploadImgReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(UploadImgReturn response) {
                if (response.getStatus() == 0) {
                    // Stored only on success, so a submit sent before the upload answers carries
                    // the previous value.
                    nameplateImg = response.getData();
                } else {
                    Toast.makeText(getActivity(), "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // Only the first selected path is used: it is displayed at once from disk, while the
            // encoded copy is uploaded.
            List<String> path = data.getStringArrayListExtra("select_result");
            ImageLoader.getInstance().displayImage("file://" + path.get(0), ivNameplate, UILUtils.getDefaultOptions(0));
            PictureUtils.encodeFile(path.get(0), new PictureUtils.TaskFinishedListener() {
                @Override
                public void onFinished(File file) {
                    uploadFile(file);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels both the submit and upload requests tagged with this fragment.
        OkHttpClientManager.cancelTag(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
