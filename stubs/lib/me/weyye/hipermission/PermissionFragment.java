// Stand-in for HiPermission: a headless fragment that asks the system for the permissions and reports each answer.
package me.weyye.hipermission;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.List;

public class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 0x4850;

    private List<PermissionItem> mItems;
    private PermissionCallback mCallback;

    static void request(FragmentActivity activity, List<PermissionItem> items, PermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mItems = items;
        fragment.mCallback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "hipermission").commitNowAllowingStateLoss();
        String[] permissions = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            permissions[i] = items.get(i).Permission;
        }
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mCallback == null) {
            return;
        }
        boolean all = grantResults.length == mItems.size();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                mCallback.onGuarantee(permissions[i], i);
            } else {
                all = false;
                mCallback.onDeny(permissions[i], i);
            }
        }
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (all) {
            mCallback.onFinish();
        } else {
            mCallback.onClose();
        }
    }
}
