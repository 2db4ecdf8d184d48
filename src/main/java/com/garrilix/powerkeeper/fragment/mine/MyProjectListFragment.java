/*
 * Loads the user's projects from the server each time the view is built and shows them in a list.
 * A tap opens the project's service detail in MineControllerActivity; a long press opens a dialog
 * whose first three items send that label as the new status and whose last deletes the project.
 * Each successful status change or delete reloads the whole list from the server, and leaving the
 * view cancels the pending requests tagged with this fragment.
 */
package com.garrilix.powerkeeper.fragment.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.adapter.MyProjectListAdapter;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.BaseResult;
import com.garrilix.powerkeeper.entity.MyProjectListReturn;
import com.garrilix.powerkeeper.fragment.project.ProjectServiceDetailFragment;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * The projects the signed-in user created; a tap opens the project's timeline, a long press offers
 * the project statuses and 删除.
 */
public class MyProjectListFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Order matters: indexes 0 to 2 are sent as status text and index 3 is the delete choice, as
     * the which < 3 test below relies on.
     */
    private static final String[] CHOICES = {"待实施", "施工中", "已完成", "删除"};

    private ListView lvContent;
    /**
     * Replaced by each successful load and null until the first one; both click handlers read it
     * by position.
     */
    private List<MyProjectListReturn.ProjectEntity> mProjectList;

    public MyProjectListFragment() {
        // Required empty public constructor
    }

    public static MyProjectListFragment newInstance(String param1, String param2) {
        MyProjectListFragment fragment = new MyProjectListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the device list layout, which supplies the head bar and the list view.
        View view = inflater.inflate(R.layout.fragment_my_device_list, container, false);
        GeneralHeadLayout generalHeadLayout = (GeneralHeadLayout) view.findViewById(R.id.generalHeadLayout);
        generalHeadLayout.setTitle("我的项目");
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        lvContent = (ListView) view.findViewById(R.id.lvContent);
        lvContent.setOnItemClickListener(this);
        lvContent.setOnItemLongClickListener(this);
        // Runs each time the view is built, so coming back to this screen fetches the list again.
        getMyProjectList();
        return view;
    }

    private void getMyProjectList() {
        ApiService.getMyProjectList(new OkHttpClientManager.ResultCallback<MyProjectListReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(MyProjectListReturn response) {
                if (response.getStatus() == 0) {
                    mProjectList = response.getData();
                    // A new adapter is set on each load instead of refreshing the old one, since
                    // mProjectList itself is replaced.
                    lvContent.setAdapter(new MyProjectListAdapter(getActivity(), mProjectList));
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((MineControllerActivity) getActivity()).showFragment(ProjectServiceDetailFragment.newInstance(mProjectList.get(position).getId(), null), true);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Final so the dialog's click handler can still use it after this method has returned.
        final MyProjectListReturn.ProjectEntity project = mProjectList.get(position);
        // The title shows the project name followed by its current status in full-width brackets.
        new AlertDialog.Builder(getActivity()).setTitle(project.getName() + "（" + project.getStatus() + "）")
                .setItems(CHOICES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // One callback serves both status change and delete: on success the list
                        // is reloaded to show the change, otherwise the server's message is shown.
                        OkHttpClientManager.ResultCallback<BaseResult> callback = new OkHttpClientManager.ResultCallback<BaseResult>(getActivity()) {
                            @Override
                            public void onError(Request request, Exception e) {

                            }

                            @Override
                            public void onResponse(BaseResult response) {
                                if (response.getStatus() == 0) {
                                    getMyProjectList();
                                } else {
                                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        };
                        // E.g. which = 1 sends "施工中" as the new status, while which = 3 deletes
                        // the project.
                        if (which < 3) {
                            ApiService.changeProjectStatus(project.getId(), CHOICES[which], callback, MyProjectListFragment.this);
                        } else {
                            ApiService.deletetProject(project.getId(), callback, MyProjectListFragment.this);
                        }
                    }
                }).show();
        // Returning true consumes the long press, so the normal item click is not fired as well.
        return true;
    }

    @Override
    public void onDestroyView() {
        // Also cancels a status or delete request still running, since those pass this fragment as
        // tag too.
        OkHttpClientManager.cancelTag(this);
        super.onDestroyView();
    }
}
