/*
 * Lists the wisdom actions from the current control model's device manifest and opens the screen
 * class that the chosen action names. initView sets the layout, the bindings and a title looked up
 * from the selected model id and type. initVariables builds the list items and the adapter.
 * initListener then attaches the click handler, so it needs that adapter to exist already. An OK
 * result from the opened screen is passed straight on as this screen's result before it closes.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.auto.opertions.adapter.OperateTypeSelectAdapter;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OperateTypeSelectActivity extends BaseOperationSelectActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;

    private OperateTypeSelectAdapter mOperateTypeSelectAdapter;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        initBlackStatusBar();

        setTitleBar(AppHelper.getNameByIdAndType(selectOperateParams.getModelId(), selectOperateParams.getModelType()));
    }

    @Override
    protected void initVariables() {

        mOperateTypeSelectAdapter = new OperateTypeSelectAdapter(getItemBean());
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mOperateTypeSelectAdapter);

    }

    /**
     * Turns each WisdomActionBean into an ItemBean holding its name, its target class name and the
     * bean itself. A null or empty manifest list gives an empty list, never null.
     */
    private List<ItemBean> getItemBean() {

        List<WisdomActionBean> wisdomActionBeans = mIControlModel.getDeviceManifest().getWisdomActionBeans();
        if (wisdomActionBeans == null || wisdomActionBeans.size() == 0) {
            return new ArrayList<>();
        } else {
            List<ItemBean> list = new ArrayList<>();
            for (WisdomActionBean bean : wisdomActionBeans) {
                ItemBean itemBean = new ItemBean(bean.getName());
                itemBean.className = bean.getClassName();
                itemBean.model = bean;
                list.add(itemBean);
            }
            return list;
        }
    }

    @Override
    protected void initListener() {
        mOperateTypeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                ItemBean item = (ItemBean) adapter.getItem(position);

                Class c = null;
                try {
                    // Looks up the target screen by name. An unknown class name only prints the
                    // stack trace, and the tap then does nothing.
                    c = Class.forName(item.className);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (c == null) return;

                Intent intent = new Intent(OperateTypeSelectActivity.this, c);

                intent.putExtra("SelectOperateParams", selectOperateParams);
                // The cast throws ClassCastException unless the stored bean is Serializable.
                intent.putExtra("WisdomAction", (Serializable) item.model);
                startActivityForResult(intent, 10001);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every request code is handled the same way: an OK result closes this screen and hands
        // its data to the caller. Any other result code leaves the list open for another choice.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
