/*
 * Screen that reads three numbers from text fields and shows the first divided by the product of
 * the other two. onCreateView inflates the layout and binds the fields, and onViewCreated then
 * sets up the header. A submit click runs getValue, which copies the inputs and checks them;
 * calculate then parses them and writes the formatted quotient to tvResult. The power, powerFactor
 * and voltage strings are the state shared between those two steps. onDestroyView unbinds, so the
 * bound fields are null except between view creation and view destruction.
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

public class ToolAFragment extends Fragment {

    @Bind(R.id.line)                ImageView line;
    @Bind(R.id.tvTitle)             TextView tvTitle;
    @Bind(R.id.tvResult)            TextView tvResult;
    @Bind(R.id.frequency_tip)       TextView frequencyTip;
    @Bind(R.id.etFrequency)         EditText etFrequency;
    @Bind(R.id.voltage_tip)         TextView voltageTip;
    @Bind(R.id.etVoltage)           EditText etVoltage;
    @Bind(R.id.power_factor_tip)    TextView powerFactorTip;
    @Bind(R.id.etPowerFactor)       EditText etPowerFactor;
    @Bind(R.id.btnSubmit)           Button btnSubmit;
    @Bind(R.id.generalHeadLayout)   GeneralHeadLayout generalHeadLayout;

    private String power = "";
    private String powerFactor = "";
    private String voltage = "";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public ToolAFragment() {
    }

    /**
     * Puts both strings into the arguments Bundle, which the framework keeps when the fragment is
     * recreated, and onCreate reads them back.
     */
    public static ToolAFragment newInstance(String param1, String param2) {
        ToolAFragment fragment = new ToolAFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
        View view = inflater.inflate(R.layout.tool_a_layut, container, false);
        // Binding must come before onViewCreated, because initView there uses generalHeadLayout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView(){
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
                // calculate runs only when every input is non-empty, and it still has to handle
                // text that is not a number.
                if (getValue()) {
                    calculate();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the three fields into the shared strings and returns false with a toast for the first
     * empty one, checked in the order power, power factor, voltage. With all three empty, only the
     * power prompt is shown. power is read from the etFrequency field.
     */
    private boolean getValue() {
        boolean flag = true;
        String errorMsg = "";
        power = etFrequency.getText().toString();
        powerFactor = etPowerFactor.getText().toString();
        voltage = etVoltage.getText().toString();

        if (TextUtils.isEmpty(power)) {
            flag = false;
            errorMsg = "请输入功率";
        } else if (TextUtils.isEmpty(powerFactor)) {
            flag = false;
            errorMsg = "请输入功率因素";
        } else if (TextUtils.isEmpty(voltage)) {
            flag = false;
            errorMsg = "请输入电压";
        }
        if (!flag) {
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }
        return flag;
    }


    private void calculate() {
        try {
            // Example: power 1000, power factor 0.8 and voltage 220 give 1000 / (0.8 * 220) = 1000
            // / 176 ≈ 5.68. A zero factor or voltage does not throw; floating-point division
            // yields Infinity or NaN, which is passed on to formatResult.
            double result = Double.valueOf(power) / (Double.valueOf(powerFactor) * Double.valueOf(voltage));
            tvResult.setText(DecimalFormatUtils.formatResult(result));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "请输入有效的计算参数", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, which nulls every bound field, so code touching those fields
        // after this point would hit null.
        ButterKnife.unbind(this);
    }
}
