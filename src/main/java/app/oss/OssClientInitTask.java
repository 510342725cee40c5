/*
 * Builds the OSS client on a pool thread, stores it on the manager and announces readiness over
 * EventBus. OssManager.initOss saves ossInfo and then submits this task, so getClient stays null
 * until run finishes, and OssImageUploader refuses uploads until then.
 */
package app.oss;

import app.device.command.event.EventMessage;
import app.sdk.SdkCore;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.dradafen.smart.bean.result.OssInfo;
import com.dradafen.smart.common.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * OSS 客户端初始化任务
 * 使用 STS 临时凭证创建 OSSClient 实例。
 * 成功后将 client 保存到 OssManager，并通过 EventBus 发送初始化成功事件。
 */
public class OssClientInitTask implements Runnable {
    public final OssManager manager;
    public final OssInfo ossInfo;
    public final OSSCredentialProvider credentialProvider;

    public OssClientInitTask(OssManager manager, OssInfo ossInfo, OSSCredentialProvider credentialProvider) {
        this.manager = manager;
        this.ossInfo = ossInfo;
        this.credentialProvider = credentialProvider;
    }

    @Override
    public void run() {
        LogUtil.d("OSSManager", Thread.currentThread().getName() + "正在执行。。。");
        this.manager.client = new OSSClient(SdkCore.getApplication(), ossInfo.getEndPoint(), credentialProvider);
        LogUtil.i("OSSManager", "初始化 initOss 成功");
        // Posted only after the client is assigned, so subscribers reacting to it see a non-null
        // client.
        EventBus.getDefault().post(new EventMessage(21021));
    }
}
