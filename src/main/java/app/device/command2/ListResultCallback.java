package app.device.command2;

import com.dradafen.sdk.common.ResultCallBack;

import java.util.List;

public class ListResultCallback implements ResultCallBack {
    public ListResultCallback(ParseManager parseManager) {
    }

    @Override
    public void onSuccess(Object o) {
        // A result that is not a List throws ClassCastException.
        List models = (List) o;

    }

    @Override
    public void onError(String s, String s1) {

    }
}
