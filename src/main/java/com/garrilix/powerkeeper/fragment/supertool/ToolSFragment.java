/*
 * Multiplies the entered current by the entered length and divides by a material factor times the
 * entered pressure drop, then shows the formatted result. onCreateView inflates the layout and
 * binds the views, and onViewCreated sets up the header and builds a single-wheel picker for the
 * two materials on tvMaterial. Clicking the material label opens that picker; clicking submit runs
 * getValue, which reads the three inputs and picks the factor from the picker's selected index,
 * then calculate if all inputs are non-empty. The picker and views are usable only after
 * onViewCreated and until onDestroyView.
 */
package com.garrilix.powerkeeper.fragment.supertool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.utils.DecimalFormatUtils;
import com.garrilix.powerkeeper.utils.WheelUtils;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.garrilix.powerkeeper.widget.RDataSelectPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 超级工具->导线截面计算
 *
 */
public class ToolSFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Bind(R.id.container)
    View container;
    @Bind(R.id.line)
    ImageView line;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvResult)
    TextView tvResult;
    @Bind(R.id.tvMaterialTip)
    TextView tvMaterialTip;
    @Bind(R.id.tvMaterial)
    TextView tvMaterial;
    @Bind(R.id.electricCurrentTip)
    TextView electricCurrentTip;
    @Bind(R.id.etElectricCurrent)
    EditText etElectricCurrent;
    @Bind(R.id.length_tip)
    TextView lengthTip;
    @Bind(R.id.etLength)
    EditText etLength;
    @Bind(R.id.etPressureDrop)
    EditText etPressureDrop;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;

    private String mParam1;
    private String mParam2;

    /**
     * Created in initView and read by getValue on every submit, so submit must not be reachable
     * before onViewCreated.
     */
    private RDataSelectPopWindow materialPup;
    /**
     * Factor used as a divisor in calculate; getValue overwrites it on each submit, so this
     * starting value is replaced before any calculation.
     */
    private double materialType = 54.4;
    private String electricCurrent = "";
    private String pressureDrop = "";
    private String length = "";

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ToolSFragment.
     */
    public static ToolSFragment newInstance(String param1, String param2) {
        ToolSFragment fragment = new ToolSFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ToolSFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.tool_s_layut, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        generalHeadLayout.setHeadBackGround(android.R.color.transparent);
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // The list order matters: getValue maps index 0, the first entry, to 54.4 and any other
        // index to 34.
        List<String> typeList = new ArrayList<String>();
        typeList.add("铜");
        typeList.add("铝");
        materialPup = WheelUtils.createSingleWheel(getActivity(), typeList, tvMaterial);
        // Sets the label to the first entry before the user has picked anything.
        tvMaterial.setText("铜");
    }

    @OnClick({R.id.btnSubmit, R.id.tvMaterial})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                if(getValue()){
                    calculate();
                }
                break;
            case R.id.tvMaterial:
                // The picker is shown relative to the container view.
                WheelUtils.showSingleWheel(getActivity(), materialPup, container);
                break;
        }
    }
    private boolean getValue() {
        boolean flag = true;
        String errorMsg = "";
        electricCurrent = etElectricCurrent.getText().toString();
        pressureDrop = etPressureDrop.getText().toString();
        length = etLength.getText().toString();
        // The factor is taken from the picker on every submit, even when a later empty-input check
        // fails.
        materialType = materialPup.getSelectedIndex() == 0 ? 54.4 : 34;

        // Inputs are checked in the order current, pressure drop, length, and only the first empty
        // one is reported.
        if (TextUtils.isEmpty(electricCurrent)) {
            flag = false;
            errorMsg = "请输入电流";
        } else if (TextUtils.isEmpty(pressureDrop)) {
            flag = false;
            errorMsg = "请输入压降";
        } else if (TextUtils.isEmpty(length)) {
            flag = false;
            errorMsg = "请输入长度";
        }
        if(!flag)
            Toast.makeText(getActivity(),errorMsg,Toast.LENGTH_SHORT).show();

        return flag;
    }
    /**
     * 公式计算
     */
    private void calculate() {
        try {
            // For example current 10, length 100, pressure drop 5 and index 0 give 10 × 100 /
            // (54.4 × 5) = 1000 / 272 ≈ 3.676; index 1 gives 1000 / 170 ≈ 5.882. A zero pressure
            // drop does not throw but gives Infinity or NaN.
            double result = Double.valueOf(electricCurrent) * Double.valueOf(length) / (materialType * Double.valueOf(pressureDrop));
            tvResult.setText(DecimalFormatUtils.formatResult(result));
        } catch (NumberFormatException e) {
            // Unparsable text such as "." lands here; the toast is shown and tvResult keeps its
            // previous value.
            e.printStackTrace();
            Toast.makeText(getActivity(), "请输入有效的计算参数", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, while materialPup keeps its reference.
        ButterKnife.unbind(this);
    }
}
