package com.dradafen.iot.manager.resource;

import com.blankj.utilcode.util.Utils;
import com.dradafen.iot.R;

import java.util.Arrays;
import java.util.List;

/**
 * Fixed lists of texts: the picture sources of the avatar and the names of the socket icons a
 * device may carry (in IconManager's order).
 */
public class StringManager {
    private static final String[] SOCKET_ICONS = {"socket"};
    private static StringManager instance;

    public static synchronized StringManager getInstance() {
        if (instance == null) {
            instance = new StringManager();
        }
        return instance;
    }

    /**
     * Camera (0) and gallery (1).
     */
    public List<String> getIconSelectList() {
        return Arrays.asList(Utils.getApp().getResources().getStringArray(R.array.choicePhoto));
    }

    public String[] getSocketIconStrings() {
        return SOCKET_ICONS;
    }

    /**
     * The position of the text in the array, or -1.
     */
    public int getStringIndex(String[] strings, String text) {
        return Arrays.asList(strings).indexOf(text);
    }
}
