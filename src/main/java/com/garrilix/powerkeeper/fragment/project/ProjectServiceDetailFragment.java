/*
 * Shows one project's service process: a header with the project image, name, first implementer
 * and description, above an expandable list of process groups that are all kept expanded. The
 * arguments carry a project id and an optional project parcel. The parcel fills the header at
 * once, then getServiceProcess fetches the detail by id. That response overwrites the header,
 * decides through hasIdentifyDetail whether the logged-in user may add or edit entries, and builds
 * the adapter. EventBus events tagged comment, deleteContent, editContent, refresh and notify
 * drive navigation, deletion and reloads while the view exists. Pending requests are tagged with
 * this fragment so onDestroyView can cancel them.
 */
package com.garrilix.powerkeeper.fragment.project;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.adapter.ServiceProcessAdapter;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.BaseResult;
import com.garrilix.powerkeeper.entity.DetailAttentionEntity;
import com.garrilix.powerkeeper.entity.DetailProcessEntity;
import com.garrilix.powerkeeper.entity.PopularProjectReturn;
import com.garrilix.powerkeeper.entity.ProjectDetailReturn;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.utils.UILUtils;
import com.garrilix.powerkeeper.utils.UserUtils;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.garrilix.powerkeeper.widget.LoadingDialog;
import com.garrilix.powerkeeper.widget.RExpandableListView;
import com.garrilix.powerkeeper.widget.RSharePopWindow;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ProjectServiceDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ProjectServiceDetailFragment extends Fragment {

    /**
     * Bundle key for the project id; ARG_PARAM2 keys the project parcel.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind(R.id.expandableListView)
    RExpandableListView expandableListView;
    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.imageBtnAdd)
    ImageButton imageBtnAdd;
    @Bind(R.id.tvProjectDescribe)
    TextView tvProjectDescribe;
    @Bind(R.id.ivProjectImg)
    ImageView ivProjectImg;
    @Bind(R.id.ivUserHead)
    ImageView ivUserHead;
    @Bind(R.id.container)
    RelativeLayout container;
    private ServiceProcessAdapter adapter;
    /**
     * This one list instance is handed to the adapter, so reloads clear and refill it in place
     * rather than replacing it.
     */
    private List<DetailProcessEntity> processList = new ArrayList<>();
    private ImageLoader imageLoader;
    @Bind(R.id.tvProjectName)
    TextView tvProjectName;
    @Bind(R.id.tvUserName)
    TextView tvUserName;

    private RSharePopWindow popWindow;

    /**
     * Set first from the parcel in initView, then from the server entity in fillData. The adapter
     * built after fillData receives the second value.
     */
    private boolean hasIdentify = false;

    private String mProjectId;
    /**
     * Null when newInstance got a null parcel; the header then stays empty until the detail
     * response arrives.
     */
    private PopularProjectReturn.PopularProject mProject;


    public ProjectServiceDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param projectId Parameter 1.
     * @param project Parameter 2.
     * @return A new instance of fragment ProjectServiceDetailFragment.
     */
    public static ProjectServiceDetailFragment newInstance(String projectId, Parcelable project) {
        // Values travel in the argument bundle, so onCreate can read them again after the system
        // recreates the fragment.
        ProjectServiceDetailFragment fragment = new ProjectServiceDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, projectId);
        args.putParcelable(ARG_PARAM2, project);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mProjectId stays null and getServiceProcess is still called with
        // null.
        if (getArguments() != null) {
            mProjectId = getArguments().getString(ARG_PARAM1);
            mProject = getArguments().getParcelable(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_project_service_detail, container, false);
        // Binding comes before registration, so any event delivered afterwards finds the view
        // fields set.
        ButterKnife.bind(this, view);
        // Registration happens on each view creation and is undone in onDestroyView, so a view
        // restored from the back stack registers once again.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        // The image loader pauses while the list is scrolled or flung (both flags true) and
        // resumes when scrolling stops.
        expandableListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
        initView();
        // Removes the default expand arrow from each group row.
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition == processList.size() - 1) {
                }
            }
        });
        // Runs on every view creation, so returning from the back stack refetches the detail.
        getServiceProcess(mProjectId);
    }

    private void initView() {
        generalHeadLayout.setHeadBackGround(android.R.color.transparent);
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back button in the header delegates to the activity's own back handling,
                // which pops this fragment.
                getActivity().onBackPressed();
            }
        });
        generalHeadLayout.setRightMenu(R.drawable.timeline_share_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a project parcel the title is the name the detail response filled in.
                show(ApiService.SERVERURL + "get_project_share?id=" + mProjectId, mProject != null ? mProject.getName() : tvProjectName.getText().toString());
            }
        });
        // With no parcel, the header fields and the add button keep their layout defaults until
        // fillData runs.
        if (mProject != null) {
            ImageLoader.getInstance().displayImage(ApiService.IMGURL + mProject.getImage(), ivProjectImg, UILUtils.getDefaultOptions(0));
            if (mProject.getImplementers() != null && mProject.getImplementers().size() > 0) {
                // Only the first implementer is shown; a null first entry clears the name and the
                // avatar.
                tvUserName.setText(mProject.getImplementers().get(0) != null ? "by " + mProject.getImplementers().get(0).getRealname() : "");
                ImageLoader.getInstance().displayImage(mProject.getImplementers().get(0) != null ? ApiService.IMGURL + mProject.getImplementers().get(0).getImage() : null, ivUserHead, UILUtils.getHeadOptions(0));
            }
            tvProjectName.setText(mProject.getName());
            // This is a provisional value; fillData recomputes it from the server's creator and
            // implementers.
            hasIdentify = hasIdentify();
            imageBtnAdd.setVisibility(hasIdentify ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True when the logged-in user created the project or is one of its implementers; always false
     * when nobody is logged in. It assumes mProject and its creator id are non-null.
     */
    private boolean hasIdentify() {
        boolean flagCreator = false;
        boolean flagImplementer = false;
        if (UserUtils.getUser(getActivity()) == null) {
            return flagCreator || flagImplementer;
        }
        // A creator match skips the implementer scan entirely. Both flags only matter through
        // their OR, so the first match decides the result.
        if (mProject.getCreated_by().equals(UserUtils.getUser(getActivity()).getId())) {
            flagCreator = true;
        } else if (mProject.getImplementers() != null && mProject.getImplementers().size() > 0) {
            for (PopularProjectReturn.PopularProject.ImplementersEntity implementer : mProject.getImplementers()) {
                // Null implementer entries are skipped rather than compared.
                if (implementer != null && implementer.getId().equals(UserUtils.getUser(getActivity()).getId())) {
                    flagImplementer = true;
                    break;
                }
            }
        }

        return flagCreator || flagImplementer;
    }

    /**
     * Applies the same creator-or-implementer rule as hasIdentify to the server entity, whose
     * implementers are DetailAttentionEntity objects. It likewise returns false when nobody is
     * logged in and assumes a non-null creator id.
     */
    private boolean hasIdentifyDetail(ProjectDetailReturn.ProjectDetailEntity entity) {
        boolean flagCreator = false;
        boolean flagImplementer = false;
        if (UserUtils.getUser(getActivity()) == null) {
            return flagCreator || flagImplementer;
        }
        if (entity.getCreated_by().equals(UserUtils.getUser(getActivity()).getId())) {
            flagCreator = true;
        } else if (entity.getImplementers() != null && entity.getImplementers().size() > 0) {
            for (DetailAttentionEntity implementer : entity.getImplementers()) {
                if (implementer != null && implementer.getId().equals(UserUtils.getUser(getActivity()).getId())) {
                    flagImplementer = true;
                    break;
                }
            }
        }

        return flagCreator || flagImplementer;
    }

    private void fillData(ProjectDetailReturn.ProjectDetailEntity entity) {
        hasIdentify = hasIdentifyDetail(entity);
        // The user line is updated only when a non-null first implementer exists. Otherwise the
        // name and avatar from the parcel stay on screen.
        if (entity.getImplementers() != null && entity.getImplementers().size() > 0 && entity.getImplementers().get(0) != null) {
            tvUserName.setText("by " + entity.getImplementers().get(0).getRealname());
            ImageLoader.getInstance().displayImage(ApiService.IMGURL + entity.getImplementers().get(0).getImage(), ivUserHead, UILUtils.getHeadOptions(0));
        }
        ImageLoader.getInstance().displayImage(ApiService.IMGURL + entity.getImage(), ivProjectImg, UILUtils.getDefaultOptions(0));
        tvProjectName.setText(entity.getName());
        // The add button follows the server-derived identity, so it can appear or disappear
        // relative to what the parcel suggested.
        imageBtnAdd.setVisibility(hasIdentify ? View.VISIBLE : View.GONE);
    }

    private void getServiceProcess(String projectId) {
        // The dialog is dismissed in onAfter. The refresh subscriber and a successful delete both
        // call this method again, and each call shows the dialog again.
        LoadingDialog.getInstance().show(getActivity());
        ApiService.getProjectDetail(projectId, new OkHttpClientManager.ResultCallback<ProjectDetailReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ProjectDetailReturn response) {
                // Status 0 means success; any other status shows the server's message in a toast
                // and leaves the current list untouched.
                if (response.getStatus() == 0) {
                    tvProjectDescribe.setText(response.getData().getDescription());
                    fillData(response.getData());
                    // The favorite toggle starts checked only when is_collect is the string "1". A
                    // missing value compares as not collected, without throwing. Each user toggle
                    // then calls collect with the new state.
                    generalHeadLayout.setRightMenuSecond(R.drawable.timeline_fav_icon_selector, "1".equals(response.getData().getIs_collect()), new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            collect(isChecked);
                        }
                    });
                    // Clearing first means a reload replaces the groups rather than appending
                    // duplicates.
                    processList.clear();
                    processList.addAll(response.getData().getProcess());
                    // Built after fillData so the cards get the identity worked out from the
                    // server's data.
                    adapter = new ServiceProcessAdapter(getActivity(), processList, imageLoader, hasIdentify);
                    expandableListView.setAdapter(adapter);
                    expandableListView.setGroupIndicator(null);
                    // Every group is expanded. From API 14 the two-argument overload is used with
                    // animation turned off; older versions only have the one-argument form.
                    for (int i = 0; i < processList.size(); i++) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            expandableListView.expandGroup(i, false);
                        } else {
                            expandableListView.expandGroup(i);
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                LoadingDialog.getInstance().dismiss();
            }
        }, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Expanding again on resume keeps all groups open when the fragment returns to the
        // foreground. The list is empty before the first response, so the loop does nothing then.
        for (int i = 0; i < processList.size(); i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                expandableListView.expandGroup(i, false);
            } else {
                expandableListView.expandGroup(i);
            }
        }
    }

    /**
     * Each subscriber runs only for events posted with the matching tag. Because this one casts
     * the host to MineControllerActivity, the fragment must be hosted by that activity.
     */
    @Subscriber(tag = "comment")
    public void toComment(DetailProcessEntity.ChildsEntity.ContentEntity contentEntity) {
        ((MineControllerActivity) getActivity()).showFragment(CommentDetailFragment.newInstance(contentEntity, ""), true);
    }

    @Subscriber(tag = "deleteContent")
    public void deleteEntity(DetailProcessEntity.ChildsEntity.ContentEntity contentEntity) {
        // Deletion is by content id; on success, deleteContent reloads the whole detail.
        deleteContent(contentEntity.getId());
    }

    /**
     * The empty project id together with a content entity makes NewProcessFragment edit an
     * existing entry. onClick does the reverse: a project id and null content to add a new one.
     */
    @Subscriber(tag = "editContent")
    public void editEntity(DetailProcessEntity.ChildsEntity.ContentEntity contentEntity) {
        ((MineControllerActivity) getActivity()).showFragment(NewProcessFragment.newInstance("", contentEntity), true);
    }

    @Subscriber(tag = "refresh")
    public void refresh(boolean isRefresh) {
        // The boolean payload is ignored; any refresh event refetches the detail.
        getServiceProcess(mProjectId);
    }

    @Subscriber(tag = "notify")
    public void notify(boolean isNotify) {
        // adapter is null until the first successful response, so an earlier notify event is
        // dropped.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void collect(final boolean isCollect) {
        // The final isCollect is captured so the success toast can show a different message for
        // adding and for removing the favorite. A failure shows the server's message instead, and
        // the toggle stays as the user set it.
        ApiService.collectProject(mProjectId, isCollect, new OkHttpClientManager.ResultCallback<BaseResult>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseResult response) {
                if (response.getStatus() == 0) {
                    Toast.makeText(getActivity(), isCollect ? "收藏成功" : "取消收藏成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    public void deleteContent(String id) {
        ApiService.deleteServiceContent(id, new OkHttpClientManager.ResultCallback<BaseResult>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseResult response) {
                // On success the full detail is fetched again rather than removing the item from
                // processList locally. This keeps the list, header and identity in step with the
                // server.
                if (response.getStatus() == 0) {
                    getServiceProcess(mProjectId);
                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    @OnClick({R.id.imageBtnAdd})
    public void onClick(View view) {
        // Only the add button is routed here. The ViewBinder calls this method through its
        // debouncing listener.
        switch (view.getId()) {
            case R.id.imageBtnAdd:
                ((MineControllerActivity) getActivity()).showFragment(NewProcessFragment.newInstance(mProjectId, null), true);
                break;
        }
    }

    /**
     * Pending requests are cancelled and events stopped before the views are unbound, so no
     * callback can touch views that are now null; a recreated view registers again.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        OkHttpClientManager.cancelTag(this);
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    /**
     * 显示popupWindow
     */
    private void show(String url, String title) {
        // A new popup is built on each share tap; the field holds only the most recent one.
        popWindow = new RSharePopWindow(getActivity(), url, title);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // The activity window is dimmed to half opacity while the popup is open. The dismiss
        // listener restores full opacity.
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        // The popup is anchored to the root container and shown at the bottom of the screen with
        // no offset.
        popWindow.showAtLocation(container, Gravity.BOTTOM, 0, 0);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }
}
