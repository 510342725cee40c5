/*
 * Picks a trigger condition and a numeric threshold on two wheels. The constructor builds both
 * lists and finds the starting positions from target, which holds a condition command and a
 * number. onCreate then builds the wheels. The condition wheel shows two labels that map by index
 * to the commands "redge" and "fedge". The value list depends on type. OK reports the chosen
 * command, its label and the value string to the listener, then closes.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.NumberPickerUtils;
import com.manridy.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

import java.util.Arrays;

/**
 * 条件选择 dialog
 */

public class AlertConditionPickDialog extends BaseDialog {
    private final static String TAG = "AlertTimePickDialog";


    public interface ConditionDialogListener {
        /**
         * Gets the command string ("redge" or "fedge"), the matching label and the chosen value as
         * text.
         */
        void getCondition(String condition,String valueForTrue ,String value);
    }

    Vibrator vibrator;


    NumberPickerView numberPickerConditions;
    NumberPickerView numberPickerValues;
    NumberPickerView[] numberPickers;

    ConditionDialogListener mDateTimeDialogListener;


    /**
     * Starting index for each wheel, in the same order as values; an entry left unset stays 0, the
     * first item.
     */
    private int[] nums = new int[2];
    /**
     * 条件
     */
    private String[] cmdAppointments;
    private String[] stringsValues;

    /**
     * 条件
     */
    private String[] stringsConditions;

    /**
     * 联动 值
     */
    private String[][] values;

    int type;

    String title;
    String hint;

    public AlertConditionPickDialog(Context context, String[] target, String title ,String hint,int type, ConditionDialogListener dialogListener) {
        super(context);
        LogUtil.d(TAG, "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + Arrays.toString(target) + "], title = [" + title + "]");
        // Any failure here, such as a target with fewer than two entries or a value that is not an
        // integer, is caught. The fields set before it stay set, and later ones keep their
        // defaults.
        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            this.title = title;
            this.hint = hint;
            this.type = type;
            this.mDateTimeDialogListener = dialogListener;
            stringsConditions = new String[]{context.getString(R.string.x0097), context.getString(R.string.x0098)};
            cmdAppointments = new String[]{"redge", "fedge"};

            // Type 0 and type 1 each use their own helper; any other type falls back to the
            // hundreds-step helper.
            if (type==0){
                stringsValues = NumberPickerUtils.getStringNegativeNumber(-5,50);
            }else if (type==1){
                stringsValues = NumberPickerUtils.getStringStepfive(20);
            }else {
                stringsValues = NumberPickerUtils.getStringStephundred(200);
            }


            // Row 0 feeds the condition wheel and row 1 the value wheel, matching numberPickers
            // and nums by index.
            values = new String[][]{stringsConditions, stringsValues};
            // A case-insensitive match on "redge" selects index 0; anything else, including null,
            // selects index 1.
            if (cmdAppointments[0].equalsIgnoreCase(target[0])) {
                nums[0] = 0;
            } else {
                nums[0] = 1;
            }
            for (int i = 0; i < values[1].length; i++) {
                // Values are compared as integers, so "05" would match 5. For a list "0","5","10"
                // and target[1] "10", nums[1] becomes 2; with no match it stays 0.
                if (Integer.parseInt(values[1][i]) == Integer.parseInt(target[1])) {
                    nums[1] = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Reuses the dialog_delay_time layout, with picker_hour serving as the condition wheel.
        setContentView(R.layout.dialog_delay_time);
        TextView ok = findViewById(R.id.dialog_ok);
        TextView cancel = findViewById(R.id.dialog_cancel);
        TextView title = findViewById(R.id.dialog_title);
        title.setText(this.title);
        numberPickerConditions = findViewById(R.id.picker_hour);
        numberPickerValues = findViewById(R.id.picker);
        numberPickerConditions.setHintText("");
        numberPickerValues.setHintText(hint);
        numberPickers = new NumberPickerView[]{numberPickerConditions, numberPickerValues};
        // Must follow the numberPickers assignment, since initPickerView indexes that array.
        initPickerView(0);
        initPickerView(1);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDateTimeDialogListener != null) {
                    // A wheel's value is an index into its displayed array, because its range runs
                    // from 0 to length - 1.
                    mDateTimeDialogListener.getCondition(cmdAppointments[numberPickerConditions.getValue()],
                            AlertConditionPickDialog.this.values[0][numberPickerConditions.getValue()],
                            AlertConditionPickDialog.this.values[1][numberPickerValues.getValue()]);
                }

                cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

    }

    /**
     * Sets the labels before the range and the range before the value, so the starting index from
     * nums falls inside the new bounds.
     */
    private void initPickerView(int key) {
        //设置要显示的内容
        numberPickers[key].setDisplayedValues(values[key]);
        numberPickers[key].setMaxValue(values[key].length - 1);
        numberPickers[key].setMinValue(0);
        numberPickers[key].setValue(nums[key]);
    }



}
