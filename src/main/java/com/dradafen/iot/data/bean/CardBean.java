/*
 * Holds one card in a list: a device card, a group card, or a card without a model, such as a
 * title, add or key card, told apart by the cardType constants. The model constructors copy the
 * sort number and creation time, which compareTo uses to order cards by sortNum and then
 * createTime. getCardKey builds a string identity from the card type and either the model id or
 * the card name.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

public class CardBean implements Comparable<CardBean> {
    public static final int CARD_NORMAL = 0;
    public static final int CARD_MANAGER = 1;
    public static final int CARD_TITLE = 2;
    public static final int CARD_STRIP = 3;
    public static final int CARD_IMG = 4;
    public static final int CARD_ADD = 5;
    public static final int CARD_KEY = 6;

    public DeviceModel deviceModel;
    public GroupModel mGroupModel;
    public int cardType;
    public int sortNum;
    public long createTime;
    public String cardName;
    public String cardHint;
    public boolean cardCheck;

    /**
     * A card built without arguments is a manager card.
     */
    public CardBean() {
        this.cardType = CARD_MANAGER;
    }

    public CardBean(int type) {
        this.cardType = type;
    }

    /**
     * Name-and-hint cards are always title cards.
     */
    public CardBean(String name, String hint) {
        this.cardName = name;
        this.cardHint = hint;
        this.cardType = CARD_TITLE;
    }

    public CardBean(DeviceModel model, int cardType) {
        deviceModel = model;
        this.cardType = cardType;
        // unsorted (0) items go after sorted ones
        sortNum = deviceModel.getSortNum() == 0 ? 1000000 : deviceModel.getSortNum();
        createTime = deviceModel.getCreateTime();

    }

    public CardBean(GroupModel model, int cardType) {
        mGroupModel = model;
        this.cardType = cardType;
        // Groups follow the same rule, so unsorted devices and groups fall together after all
        // sorted ones.
        sortNum = mGroupModel.getSortNum() == 0 ? 1000000 : mGroupModel.getSortNum();
        createTime = mGroupModel.getCreateTime();
    }

    public String getCardKey() {
        try {
            if (cardType == CARD_ADD || cardType == CARD_KEY) {
                // the add and key cards have neither: their type and name tell them apart
                return cardType + "_" + cardName;
            }
            if (deviceModel != null) {
                // Device keys start with "2_" and group keys with "1_", so a device and a group
                // with the same id never share a key.
                return "2_" + deviceModel.getDeviceId();
            } else {
                // If neither model is set, mGroupModel is null here, the exception is caught
                // below, and the method returns "".
                return "1_" + mGroupModel.getGroupId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    // orders by sortNum, then by createTime
    @Override
    public int compareTo(CardBean another) {
        // Explicit comparisons rather than subtraction avoid int and long overflow when the values
        // are far apart.
        if (this.sortNum > another.sortNum) {
            return 1;
        } else if (this.sortNum < another.sortNum) {
            return -1;
        }
        if (this.createTime > another.createTime) {
            return 1;
        } else if (this.createTime < another.createTime) {
            return -1;
        }
        return 0;
    }
}
