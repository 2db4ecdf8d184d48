/*
 * Takes the same phase, current, voltage and power factor inputs as its reactive-power
 * counterpart, but multiplies by the power factor itself instead of deriving a sine. onCreateView
 * inflates and binds the views, initView then builds the phase popup, and onClick either shows
 * that popup or, on submit, runs getValue and then calculate only if getValue succeeds. getValue
 * leaves its text snapshots and phaseFactor in fields that calculate parses, so the two always run
 * in that order.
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
 * Active power calculator (tool_w_layut): the same inputs as ToolVarFragment, and it shows
 * k·U·I·cosφ in tvResult, k = 1 for single phase and √3 for three phase.
 */
public class ToolWFragment extends Fragment {


    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * These fields are assigned directly by ToolWFragment$$ViewBinder, hence not private. They are
     * null before bind and after unbind.
     */
    @Bind(R.id.line)
    ImageView line;
    @Bind(R.id.container)
    View container;
    @Bind(R.id.tvResult)
    TextView tvResult;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    @Bind(R.id.tvTypeTip)
    TextView tvTypeTip;
    @Bind(R.id.tvType)
    TextView tvType;
    @Bind(R.id.voltage_tip)
    TextView voltageTip;
    @Bind(R.id.etVoltage)
    EditText etVoltage;
    @Bind(R.id.electricCurrentTip)
    TextView electricCurrentTip;
    @Bind(R.id.etElectricCurrent)
    EditText etElectricCurrent;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.power_factor_tip)
    TextView powerFactorTip;
    @Bind(R.id.etPowerFactor)
    EditText etPowerFactor;

    private String mParam1;
    private String mParam2;
    private RDataSelectPopWindow phasePup;

    /**
     * getValue writes these input snapshots. Until the first submit, phaseFactor is 1 and the
     * strings are empty.
     */
    private double phaseFactor = 1;
    private String powerFactor = "";
    private String voltage = "";
    private String electricCurrent = "";


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of this fragment.
     */
    public static ToolWFragment newInstance(String param1, String param2) {
        // The parameters go in the arguments Bundle, which the framework restores when it
        // recreates the fragment, and onCreate reads them back.
        ToolWFragment fragment = new ToolWFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ToolWFragment() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.tool_w_layut, container, false);
        // Binding here, before onViewCreated, is what lets initView use generalHeadLayout and
        // tvType.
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

        // The list order is the contract with getValue: index 0 gives factor 1, and any other
        // index gives √3.
        List<String> typelist = new ArrayList<String>();
        typelist.add("单项");
        typelist.add("三项");

        phasePup = WheelUtils.createSingleWheel(getActivity(), typelist, tvType);
        tvType.setText("单项");

    }

    @OnClick({R.id.tvType, R.id.btnSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvType:
                WheelUtils.showSingleWheel(getActivity(), phasePup, container);
                break;
            case R.id.btnSubmit:
                if (getValue()) {
                    calculate();
                }
                break;
        }
    }

    /**
     * All inputs are read before validation, so the snapshots refresh even on failure. Only the
     * first empty field, checked in the order current, voltage, power factor, is toasted. Text
     * made only of spaces is not empty here and is left for calculate to reject.
     */
    private boolean getValue() {
        boolean result = true;
        String errorMesssage = "";

        powerFactor = etPowerFactor.getText().toString();
        voltage = etVoltage.getText().toString();
        electricCurrent = etElectricCurrent.getText().toString();
        // Math.pow(3, 0.5) is √3 ≈ 1.7320508.
        phaseFactor = phasePup.getSelectedIndex() == 0 ? 1 : Math.pow(3, 0.5);

        if (TextUtils.isEmpty(electricCurrent)) {
            errorMesssage = "请输入电流";
            result = false;
        } else if (TextUtils.isEmpty(voltage)) {
            errorMesssage = "请输入电压";
            result = false;
        } else if (TextUtils.isEmpty(powerFactor)) {
            errorMesssage = "请输入功率因素";
            result = false;
        }

        if (!result) {
            Toast.makeText(getActivity(), errorMesssage, Toast.LENGTH_SHORT).show();
        }

        return result;
    }

    private void calculate() {

        try {
            // Double.valueOf trims whitespace, so " 220 " parses. Input such as " " or "220V"
            // throws NumberFormatException, and the catch shows a toast while tvResult keeps its
            // previous text.
            double a = Double.valueOf(electricCurrent);
            double v = Double.valueOf(voltage);
            // Example: three phase, 5 A, 380 V and cosφ 0.8 give √3 · 1900 · 0.8 ≈ 2632.72.
            double w = phaseFactor * (a * v) * Double.valueOf(powerFactor);
            // The w formatted here uses the power factor as typed, with no range check, so 1.5
            // gives more than U·I. In single phase, 10 A, 220 V and 0.9 give 2200 · 0.9 = 1980.
            tvResult.setText(DecimalFormatUtils.formatResult(w));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "请输入有效的计算参数", Toast.LENGTH_SHORT).show();
        }


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. phasePup stays until initView builds a new one for the
        // next view.
        ButterKnife.unbind(this);
    }
}
