/*
 * Lets the user choose how to pay an order: the order_id and order_payment extras go into a
 * PaymentFragment. Back presses are caught by a confirmation dialog. Confirming opens
 * OrderDetailsActivity for the same order and closes this screen, while the negative button only
 * closes the dialog.
 */
package com.syvevan.mvp.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mall.fragment.PaymentFragment;

public class PaymentActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择支付方式");
        // Defaults to 0 when the extra is absent.
        float payment = getIntent().getFloatExtra("order_payment", 0f);
        String orderId = getIntent().getStringExtra("order_id");
        if (savedInstanceState == null) {
            PaymentFragment fragment = PaymentFragment.newInstance(orderId, payment);
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        new MaterialDialog.Builder(this)
                .content("放弃支付当前订单将在24小时后自动关闭，确认是否放弃支付？")
                .positiveText("去意已决")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent(PaymentActivity.this, OrderDetailsActivity.class);
                        // Reads order_id from this activity's own launch intent, so the details
                        // screen shows the order being paid.
                        intent.putExtra("order_id", getIntent().getStringExtra("order_id"));
                        startActivity(intent);
                        // Finishing here removes the payment screen, so going back from the
                        // details screen does not return to it.
                        finish();
                    }
                })
                .positiveColor(getResources().getColor(R.color.text_color_red))
                .negativeText("我再想想")
                .show();
    }
}
