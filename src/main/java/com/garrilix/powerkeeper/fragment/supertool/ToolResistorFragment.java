/*
 * Divides the entered voltage by the entered current (R = U / I) and shows the formatted result.
 * onCreateView inflates the layout and binds the view fields, and onViewCreated then sets up the
 * header and its back button. Each submit click runs getValue, which reads both inputs into fields
 * and toasts the first empty one, and only when both are present does calculate parse, divide and
 * show the result. The bound views exist only between onCreateView and onDestroyView, where they
 * are unbound.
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
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;

/**
 * 超级工具->电阻计算
 *
 */
public class ToolResistorFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Bind(R.id.line)
    ImageView line;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvResult)
    TextView tvResult;
    @Bind(R.id.voltage_tip)
    TextView voltageTip;
    @Bind(R.id.etVoltage)
    EditText etVoltage;
    @Bind(R.id.electricCurrentTip)
    TextView electricCurrentTip;
    @Bind(R.id.etElectricCurrent)
    EditText etElectricCurrent;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;

    private String mParam1;
    private String mParam2;

    /**
     * Raw input text, refreshed by getValue on every submit and read by calculate, so calculate
     * must always follow a successful getValue.
     */
    private String voltage = "";

    private String electricCurrent = "";


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ToolResistorFragment.
     */

    public static ToolResistorFragment newInstance(String param1, String param2) {
        // Values passed through setArguments are kept by the framework and handed back when it
        // recreates the fragment, unlike constructor arguments.
        ToolResistorFragment fragment = new ToolResistorFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, so it must stay
     * public and empty.
     */
    public ToolResistorFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is made with the constructor instead of
        // newInstance, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.tool_omega_layut, container, false);
        // Binding must come after inflation; until it runs every bound field is null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs here because the view fields are bound by the time onViewCreated is
        // called.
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
    }

    @OnClick({R.id.btnSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // calculate runs only when getValue returns true, so an empty input leaves the
                // previous result on screen.
                if(getValue()){
                    calculate();
                }
                break;
        }
    }

    private boolean getValue() {
        boolean flag = true;
        String errorMsg = "";
        voltage = etVoltage.getText().toString();
        electricCurrent = etElectricCurrent.getText().toString();
        // Only emptiness is checked here; text like "." or "-" passes and is caught in calculate.
        if (TextUtils.isEmpty(voltage)) {
            flag = false;
            errorMsg = "请输入电压";
        } else if (TextUtils.isEmpty(electricCurrent)) {
            flag = false;
            errorMsg = "请输入电流";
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
            // For example, "12" and "2" give 12 / 2 = 6.0. Double division by a zero current does
            // not throw; 12 / 0 gives Infinity and 0 / 0 gives NaN, and either is passed to
            // formatResult.
            double result = Double.valueOf(voltage) / Double.valueOf(electricCurrent);
            tvResult.setText(DecimalFormatUtils.formatResult(result));
        } catch (NumberFormatException e) {
            // Text such as "." or "-" ends up here; the toast asks for valid parameters and
            // tvResult keeps its old text.
            e.printStackTrace();
            Toast.makeText(getActivity(), "请输入有效的计算参数", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the view is gone, so no view is reached through this
        // fragment after onDestroyView.
        ButterKnife.unbind(this);
    }

}
