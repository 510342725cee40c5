/*
 * Copies each SortData sort number into local caches after the server accepts a new ordering. Type
 * 2 entries update the DeviceModel in DeviceDataManager and store it back; type 1 entries update
 * the GroupModel in GroupDataManager. Other types, and ids missing from either cache, are skipped.
 * Success is then reported with null; a throwable goes to onError.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.SortData;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.List;

import app.cmd.packet.DeviceDataManager;
import app.manager.data.GroupDataManager;
import app.net.http.RequestCallback;

public class SortDataCallback extends RequestCallback {

    public final List sortList;
    public final ResultCallBack callback;

    public SortDataCallback(HttpManager httpManager, List sortList, ResultCallBack resultCallBack) {
        this.sortList = sortList;
        this.callback = resultCallBack;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            for (SortData sortData : (List<SortData>) this.sortList) {
                if (sortData.getType() == 2) {
                    DeviceDataManager deviceDataManager = DeviceDataManager.getInstance();
                    int id = sortData.getId();
                    int sortNum = sortData.getSortNum();
                    DeviceModel deviceModel = deviceDataManager.getDeviceById(id);
                    // For example, an entry with type 2, id 5 and sortNum 3 sets device 5's
                    // sortNum to 3 and saves it through addOrUpdateDevice.
                    if (deviceModel != null) {
                        deviceModel.setSortNum(sortNum);
                        deviceDataManager.addOrUpdateDevice(deviceModel);
                    }
                } else if (sortData.getType() == 1) {
                    GroupDataManager groupDataManager = GroupDataManager.getInstance();
                    int id = sortData.getId();
                    int sortNum = sortData.getSortNum();
                    GroupModel groupModel = groupDataManager.getGroupById(id);
                    if (groupModel != null) {
                        groupModel.setSortNum(sortNum);
                        groupDataManager.updateGroup(groupModel);
                    }
                }
            }
            this.callback.onSuccess(null);
            return;
        }
        this.callback.onError(data, msg);
    }
}
