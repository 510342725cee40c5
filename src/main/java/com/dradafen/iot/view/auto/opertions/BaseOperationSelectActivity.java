package com.dradafen.iot.view.auto.opertions;

import android.os.Bundle;

import com.dradafen.iot.helper.ctl.ControlModelCreateFactory;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.io.Serializable;

/**
 * The base of the pages that pick what an automation does to a device or group (extra
 * "SelectOperateParams"); the choice goes back as the page's result.
 */
public abstract class BaseOperationSelectActivity extends BaseActionActivity {
    protected SelectOperateParams selectOperateParams;
    protected IControlModel mIControlModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        selectOperateParams = (SelectOperateParams) getIntent().getSerializableExtra("SelectOperateParams");
        if (selectOperateParams == null) selectOperateParams = new SelectOperateParams(0, ControlModelCreateFactory.TYPE_DEVICE);
        mIControlModel = ControlModelCreateFactory.createControlModel(selectOperateParams.getModelId(), selectOperateParams.getModelType());
        super.onCreate(savedInstanceState);
    }

    /**
     * The device or group (model type 1 group, 2 device) whose action is picked.
     */
    public static class SelectOperateParams implements Serializable {
        private final int modelId;
        private final int modelType;

        public SelectOperateParams(int modelId, int modelType) {
            this.modelId = modelId;
            this.modelType = modelType;
        }

        public int getModelId() {
            return modelId;
        }

        public int getModelType() {
            return modelType;
        }
    }
}
