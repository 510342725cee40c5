/*
 * Builds a MeshStorage for a single device from the mesh settings in a command reply. On errCode
 * -1 it reads netKey, appKey, ivIndex and the integer unicastAddress from the reply body. It
 * describes deviceModel as the only node and has MeshStorageService.meshToJson2 assemble the
 * result, which goes to onSuccess. Codes 0 and others are reported as errors the same way as in
 * the package's other handlers.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorageService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.util.StringUtil;
import app.device.command2.ParseManager.CmdCallback;
import app.net.body.RequestBodyUtil;

/**
 * Mesh 配置结果处理器
 * 解析 netKey、appKey、ivIndex 等参数，构建 MeshStorage
 */
public class MeshConfigHandler extends CmdCallback {

    /**
     * Supplies the MAC address and local id of the single node; it is read only after a successful
     * reply.
     */
    public final DeviceModel deviceModel;
    public final ResultCallBack callback;

    public MeshConfigHandler(DeviceImpl device, ResultCallBack callback, DeviceModel deviceModel) {
        this.callback = callback;
        this.deviceModel = deviceModel;
    }

    @Override
    public void onResult(String json, int errCode) {
        if (callback == null) {
            return;
        }
        if (errCode == -1) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                JSONObject body = RequestBodyUtil.getJsonObject("body", jsonObj);
                String netKey = body.getString("netKey");
                String appKey = body.getString("appKey");
                String ivIndex = body.getString("ivIndex");
                // The body's unicastAddress is passed to meshToJson2 in the seq position, while
                // the node's own address comes from the device.
                int seq = body.getInt("unicastAddress");

                List<MeshStorage.Node> nodes = new ArrayList<>();
                MeshStorage.Node node = new MeshStorage.Node();
                node.macAddress = deviceModel.getDeviceMac();
                // Four uppercase hex digits, zero-padded: a getLocaDid() of 26 gives "001A".
                node.unicastAddress = String.format("%04X", deviceModel.getLocaDid());
                node.deviceKey = "00000000000000000000000000000000";
                nodes.add(node);

                // The keys are passed in the order appKey, netKey, ivIndex, seq, nodes, which
                // differs from the order they were read.
                MeshStorage meshInfo = MeshStorageService.instance
                        .meshToJson2(appKey, netKey, ivIndex, seq, nodes);
                callback.onSuccess(meshInfo);
            } catch (Exception e) {
                // Missing keys or a non-numeric unicastAddress land here, and the callback gets an
                // error.
                e.printStackTrace();
                callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
            }
        } else {
            if (errCode == 0) {
                callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
            } else {
                callback.onError(StringUtil.formatWithDefault(errCode, ""),
                        Error.getError(errCode).getHint());
            }
        }
    }
}
