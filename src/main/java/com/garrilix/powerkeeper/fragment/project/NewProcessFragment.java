/*
 * Lets the user compose service-process steps, each an image plus a description, and publish them
 * under a chosen construction stage; with an existing entity it instead edits that one step. The
 * step being composed lives in buildProcessEntity and is shown by processItemWidget, and rlAdd
 * moves it into projectProcessEntityList, which the adapter displays. Image picking is driven by
 * EventBus events that record mPosition and open the picker. onActivityResult encodes the chosen
 * file, and uploadFile writes the returned value either into the list item at mPosition or into
 * the draft. The right header menu validates input, then calls addProcess or modifyProcess, and
 * both post "refresh" and go back on success.
 */
package com.garrilix.powerkeeper.fragment.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.adapter.AddProjectProcessAdapter;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.BaseResult;
import com.garrilix.powerkeeper.entity.DetailProcessEntity;
import com.garrilix.powerkeeper.entity.ProjectProcessCofigReturn;
import com.garrilix.powerkeeper.entity.ProjectProcessEntity;
import com.garrilix.powerkeeper.entity.UploadImgReturn;
import com.garrilix.powerkeeper.utils.AppUtils;
import com.garrilix.powerkeeper.utils.PictureUtils;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.garrilix.powerkeeper.widget.LoadingDialog;
import com.garrilix.powerkeeper.widget.ProcessItemWidget;
import com.garrilix.powerkeeper.widget.ProcessPopWindow;
import com.garrilix.powerkeeper.widget.RListView;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class NewProcessFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Bind(R.id.rlvContent)
    RListView rlvContent;
    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.processItemWidget)
    ProcessItemWidget processItemWidget;
    @Bind(R.id.ivAddStep)
    ImageView ivAddStep;
    @Bind(R.id.llServiceProcess)
    LinearLayout llServiceProcess;
    @Bind(R.id.tvProcessNames)
    TextView tvProcessNames;
    @Bind(R.id.container)
    View container;
    @Bind(R.id.rlAdd)
    RelativeLayout rlAdd;
    private String mProjectId;
    /**
     * Filled from the server in getProcessConfigList and handed to the stage popup; cleared before
     * refilling so repeated loads do not duplicate entries.
     */
    private List<ProjectProcessCofigReturn.ProcessEntity> processConfigList = new ArrayList<>();
    /**
     * 已添加的服务过程
     */
    private List<ProjectProcessEntity> projectProcessEntityList = new ArrayList<>();
    /**
     * The draft step; an empty string in image or description means that part is not yet set,
     * which onClick and getModifyValue test with "".equals.
     */
    private ProjectProcessEntity buildProcessEntity = new ProjectProcessEntity("", "");
    /**
     * Request code given to the image picker and matched again in onActivityResult to recognise
     * its result.
     */
    private int REQUEST_IMAGE = 100;
    /**
     * Index into projectProcessEntityList that the next uploaded image is written to; -1 sends it
     * to the draft instead.
     */
    private int mPosition = -1;
    /**
     * Stays null until the stage list loads successfully, so taps on llServiceProcess do nothing
     * before then.
     */
    private ProcessPopWindow processPupWindow;
    private AddProjectProcessAdapter adapter;
    private String menuText = "", title = "";
    /**
     * Non-null switches the screen into edit mode for initView, the menu action and the validation
     * path.
     */
    private DetailProcessEntity.ChildsEntity.ContentEntity modifyContentEntity;

    /**
     * projectId is passed to addProcess as is. A non-null entity switches the screen into edit mode.
     */
    public static NewProcessFragment newInstance(String projectId, DetailProcessEntity.ChildsEntity.ContentEntity entity) {
        NewProcessFragment fragment = new NewProcessFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, projectId);
        args.putParcelable(ARG_PARAM2, entity);
        fragment.setArguments(args);
        return fragment;
    }

    public NewProcessFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mProjectId and modifyContentEntity stay null, which leaves the screen
        // in add mode.
        if (getArguments() != null) {
            mProjectId = getArguments().getString(ARG_PARAM1);
            modifyContentEntity = getArguments().getParcelable(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_process, container, false);
        ButterKnife.bind(this, view);
        // Registration makes the @Subscriber methods receive "addImg", "changeImg" and
        // "deleteStep"; onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must fill the draft and create the adapter before any server callback or event
        // can touch them.
        initView();
        getProcessConfigList();
    }

    private void initView() {
        // Edit mode hides the add-step button and the stage selector and prefills the draft from
        // the existing entity before fillData below shows it.
        if (modifyContentEntity != null) {
            title = "编辑";
            menuText = "修改";
            rlAdd.setVisibility(View.GONE);
            llServiceProcess.setVisibility(View.GONE);
            initModifyData();
        } else {
            rlAdd.setVisibility(View.VISIBLE);
            llServiceProcess.setVisibility(View.VISIBLE);
            title = "服务过程";
            menuText = "发布";
        }
        generalHeadLayout.setTitle(title);
        generalHeadLayout.setBackButton(R.drawable.btn_cancel_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Edit mode sends the single draft through modifyProcess; add mode sends the whole
        // collected list through addProcess, each only after its own check passes.
        generalHeadLayout.setRightMenu(-1, menuText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyContentEntity != null) {
                    if (getModifyValue()) {
                        modifyProcess();
                    }
                } else {
                    if (getValue()) {
                        addProcess();
                    }
                }
            }
        });
        processItemWidget.fillData(-1, false, buildProcessEntity);
        // The adapter is given this same list instance, so adding or removing items followed by
        // notifyDataSetChanged is enough to refresh the view.
        adapter = new AddProjectProcessAdapter(getActivity(), projectProcessEntityList);
        rlvContent.setAdapter(adapter);
    }

    /**
     * Copies the existing src and description into a new draft, so an unchanged image is sent back
     * as it was.
     */
    private void initModifyData() {

        buildProcessEntity = new ProjectProcessEntity(modifyContentEntity.getSrc(),
                modifyContentEntity.getDescription());
    }

    /**
     * Sends the content id with the draft's image and description; status 0 broadcasts "refresh",
     * toasts and goes back, any other status shows the server message. Passing this as the tag
     * lets onDestroyView cancel the call.
     */
    private void modifyProcess() {
        ApiService.changeProcessImgContent(modifyContentEntity.getId(), buildProcessEntity.getImage(),
                buildProcessEntity.getDescription(), new OkHttpClientManager.ResultCallback<BaseResult>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseResult response) {
                if (response.getStatus() == 0) {
                    EventBus.getDefault().post(true, "refresh");
                    Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                    getActivity().onBackPressed();
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    /**
     * Add mode needs at least one collected step and a non-empty stage text in tvProcessNames;
     * each failing check toasts and returns false.
     */
    private boolean getValue() {
        if (projectProcessEntityList == null || projectProcessEntityList.size() == 0) {
            Toast.makeText(getActivity(), "请添加服务过程", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(tvProcessNames.getText().toString())) {
            Toast.makeText(getActivity(), "请选择施工阶段", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Edit mode checks only the description, since the image always starts from the existing src.
     */
    private boolean getModifyValue() {
        if ("".equals(buildProcessEntity.getDescription())) {
            Toast.makeText(getActivity(), "请输入描述", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void showProcessPup() {
        // Dims the whole activity window to half opacity while the popup is shown at the bottom;
        // the dismiss listener restores full opacity.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        processPupWindow.showAtLocation(generalHeadLayout, Gravity.BOTTOM, 0, 0);
        processPupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    @OnClick({R.id.rlAdd, R.id.llServiceProcess})
    public void onClick(View view) {
        switch (view.getId()) {
            //添加操作
            case R.id.rlAdd:
                // A step is accepted only when both image and description are non-empty; otherwise
                // a toast names the missing part and nothing is added.
                if ("".equals(buildProcessEntity.getImage())) {
                    Toast.makeText(getActivity(), "请选择图片", Toast.LENGTH_SHORT).show();
                    return;
                } else if ("".equals(buildProcessEntity.getDescription())) {
                    Toast.makeText(getActivity(), "请输入描述", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The draft object itself is appended, so a fresh empty draft replaces it
                    // right after; otherwise later edits in the widget would change the step
                    // already in the list.
                    projectProcessEntityList.add(buildProcessEntity);
                    adapter.notifyDataSetChanged();
                    buildProcessEntity = new ProjectProcessEntity("", "");
                    processItemWidget.fillData(-1, false, buildProcessEntity);
                }
                break;
            case R.id.llServiceProcess:
                // Ignored while the stage list has not loaded, because the popup is created only
                // in that callback.
                if (processPupWindow != null)
                    showProcessPup();
                break;
        }
    }

    @Subscriber(tag = "addImg")
    public void buildAddImg(int position) {
        // Only records the target index; the image is applied later in uploadFile once the picked
        // file has been encoded and uploaded.
        mPosition = position;
        AppUtils.toImage(getActivity(), this, REQUEST_IMAGE);
    }

    @Subscriber(tag = "changeImg")
    public void changeImg(int position) {
        // Same flow as buildAddImg: a replacement image for the step at position arrives through
        // onActivityResult and uploadFile.
        mPosition = position;
        AppUtils.toImage(getActivity(), this, REQUEST_IMAGE);
    }

    @Subscriber(tag = "deleteStep")
    public void deleteStep(int position) {
        // Removes by index, so a position outside the list throws IndexOutOfBoundsException.
        projectProcessEntityList.remove(position);
        adapter.notifyDataSetChanged();
    }

    private void getProcessConfigList() {
        ApiService.getServiceProcess(new OkHttpClientManager.ResultCallback<ProjectProcessCofigReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ProjectProcessCofigReturn response) {
                if (response.getStatus() == 0) {
                    processConfigList.clear();
                    processConfigList.addAll(response.getData());
                    // The popup gets tvProcessNames, and getValue reads that view's text to decide
                    // whether a stage was chosen.
                    processPupWindow = new ProcessPopWindow(getActivity(), processConfigList, tvProcessNames);
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    private void addProcess() {
        // Sends mProjectId, the stage chosen in the popup and every collected step in one request.
        ApiService.addProcess(mProjectId, processPupWindow.getValue(), projectProcessEntityList,
                new OkHttpClientManager.ResultCallback<BaseResult>(getActivity()) {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(BaseResult response) {
                        // On status 0 the step list is published, so "refresh" is posted before
                        // navigating back; other statuses keep the screen and show the server
                        // message.
                        if (response.getStatus() == 0) {
                            EventBus.getDefault().post(true, "refresh");
                            Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
                            getActivity().onBackPressed();
                        } else {
                            Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this);
    }

    private void uploadFile(File file) {
        // Either answer dismisses the dialog; a failure asks the user to try again.
        LoadingDialog.getInstance().show(getActivity());
        ApiService.uploadFile(file, new OkHttpClientManager.ResultCallback<UploadImgReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(getActivity(), "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                LoadingDialog.getInstance().dismiss();
            }

            @Override
            public void onResponse(UploadImgReturn response) {
                if (response.getStatus() == 0) {
                    // For example, mPosition 2 replaces the image of the third collected step,
                    // while -1 fills the draft and redraws the widget.
                    if (-1 != mPosition) {
                        projectProcessEntityList.get(mPosition).setImage(response.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        buildProcessEntity.setImage(response.getData());
                        processItemWidget.fillData(-1, false, buildProcessEntity);
                    }
                } else {
                    Toast.makeText(getActivity(), "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                }
                LoadingDialog.getInstance().dismiss();
            }
        }, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to this fragment's picker request finishing with RESULT_OK, and uses just
        // the first selected path.
        if (REQUEST_IMAGE == requestCode && Activity.RESULT_OK == resultCode) {
            List<String> result = data.getStringArrayListExtra("select_result");
            // Encoding runs through PictureUtils, and the upload starts only from its finished
            // callback with the resulting file.
            PictureUtils.encodeFile(result.get(0), new PictureUtils.TaskFinishedListener() {
                @Override
                public void onFinished(File file) {
                    uploadFile(file);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Posts "notify" before teardown, then cancels every request tagged with this fragment so
        // no callback runs after the views are unbound.
        EventBus.getDefault().post(true, "notify");
        OkHttpClientManager.cancelTag(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregistering here, matching the registration in onCreateView, stops further step events
        // from reaching a fragment whose views have been released.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
