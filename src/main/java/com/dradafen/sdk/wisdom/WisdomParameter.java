/*
 * Builds the WisdomModel that describes an automation: a header bean plus lists of trigger
 * conditions and actions to run. The Builder gathers scalar settings through chained setters, and
 * appends conditions and implements one call at a time. create then copies the scalars into a
 * WisdomModel.WisdomBean and passes it with both lists to the model. The int constants are the
 * type codes written into each WisdomCondition and WisdomImplement, and into the wisdom type and
 * and/or fields. No value is checked along the way.
 */
package com.dradafen.sdk.wisdom;

import app.sdk.SdkCore;

import com.dradafen.smart.bean.result.TimeInfo;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomEffectiveTime;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTrigger;

import java.util.ArrayList;
import java.util.List;

public class WisdomParameter {
    // condition type
    public static final int CONDITION_TYPE_CLICK = 1;
    /**
     * The condition type is the first argument of each WisdomCondition built below: 1 for click, 2
     * for device state and 3 for timer.
     */
    public static final int CONDITION_TYPE_DEVICE = 2;
    public static final int CONDITION_TYPE_TIMER = 3;
    // conditionRelation
    public static final int WISDOM_CONDITION_OR = 2;  //满足任意条件
    /**
     * AND is 1 and OR is 2. setAndOrRun stores whatever int it gets, so any other value passes
     * through unchanged.
     */
    public static final int WISDOM_CONDITION_AND = 1; //满足所有条件
    // implement type
    public static final int IMPLEMENT_TYPE_GROUP = 1;  // 执行群组
    public static final int IMPLEMENT_TYPE_DEVICE = 2; // 执行灯
    public static final int IMPLEMENT_TYPE_WISDOM = 3; // 智慧
    // wisdom type
    public static final int WISDOM_TYPE_CLICK = 1;
    public static final int WISDOM_TYPE_DEVICE = 2;
    public static final int WISDOM_TYPE_TIMER = 3;
    public static final int WISDOM_TYPE_WIRELESS = 4;
    public static final int WISDOM_TYPE_MORE = 5; //四连旋


    /**
     * Fields are public and mutable. Both lists start empty, and create passes these same list
     * objects on, so calling create twice hands over the same lists.
     */
    public static class Builder {

        public int hid;
        public int andOrRun;
        public List<WisdomCondition> conditionList = new ArrayList<>();
        public List<WisdomImplement> implementList = new ArrayList<>();
        public int wisdomType;
        public String wisdomName;
        public String wisdomIcon;
        public int supportHomePage;
        public WisdomEffectiveTime effectiveTime;
        public String relationWids;//关联娱乐类智能的加逗号
        /**
         * Neither wid string has a setter here. They are set only by assigning the public field,
         * and otherwise reach the bean as null.
         */
        public String bindWids;//关联照明类智能的智能的加逗号

        public Builder setHid(int hid) {
            this.hid = hid;
            return this;
        }

        public Builder setAndOrRun(int andOrRun) {
            this.andOrRun = andOrRun;
            return this;
        }

        public Builder putWisdomConditionClick() {
            // The current user id from SdkCore becomes the condition id. The three nulls leave
            // attr, state and mode unset.
            int userId = SdkCore.getInstance().getUserId();
            conditionList.add(new WisdomCondition(CONDITION_TYPE_CLICK, userId, null, null, null));
            return this;
        }

        /**
         * @param state    条件灯的操作值  设备为0或1，属性id30。设备为0~100，属性id20。
         */
        public Builder putWisdomCondition(int deviceId, String state, String mode, String attr) {
            // The arguments are reordered: the constructor takes attr before state and mode,
            // although the method takes state first.
            conditionList.add(new WisdomCondition(CONDITION_TYPE_DEVICE, deviceId, attr, state, mode));
            return this;
        }

        public Builder putWisdomConditionTimer(TimeInfo timeInfo) {
            // Timer conditions use id 0 and a separate constructor that takes the TimeInfo.
            conditionList.add(new WisdomCondition(CONDITION_TYPE_TIMER, 0, timeInfo));
            return this;
        }

        @Deprecated
        public Builder putWisdomGroupImplement(int deviceId, String cmd, String attr) {
            // Older form with a single command string and attribute; the overload below takes a
            // trigger list instead.
            implementList.add(new WisdomImplement(IMPLEMENT_TYPE_GROUP, deviceId, cmd, attr));
            return this;
        }

        public Builder putWisdomGroupImplement(int deviceId, List<WisdomTrigger> triggerList) {
            implementList.add(new WisdomImplement(IMPLEMENT_TYPE_GROUP, deviceId, triggerList));
            return this;
        }

        /**
         * The implement targets another wisdom by its wid under type 3, not a device or group.
         */
        public Builder relationWisdomClickImplement(int wid, WisdomTrigger trigger) {
            List<WisdomTrigger> triggerList = new ArrayList<>();
            triggerList.add(trigger);
            // Same as bindWisdomClickImplement except the bind type: relation here, bind there.
            // Each wraps the single trigger in a new list.
            WisdomImplement implement = new WisdomImplement(IMPLEMENT_TYPE_WISDOM, wid, triggerList);
            implement.setBindWisdomType(WisdomImplement.BIND_TYPE_RELATION);
            implementList.add(implement);
            return this;
        }

        public Builder bindWisdomClickImplement(int wid, WisdomTrigger trigger) {
            List<WisdomTrigger> triggerList = new ArrayList<>();
            triggerList.add(trigger);
            WisdomImplement implement = new WisdomImplement(IMPLEMENT_TYPE_WISDOM, wid, triggerList);
            implement.setBindWisdomType(WisdomImplement.BIND_TYPE_BIND);
            implementList.add(implement);
            return this;
        }

        @Deprecated
        public Builder putWisdomImplement(int deviceId, String cmd, String attr) {
            // Device implement built from one command string. The non-deprecated overload takes a
            // list of triggers.
            implementList.add(new WisdomImplement(IMPLEMENT_TYPE_DEVICE, deviceId, cmd, attr));
            return this;
        }

        public Builder putWisdomImplement(int deviceId, List<WisdomTrigger> triggerList) {
            implementList.add(new WisdomImplement(IMPLEMENT_TYPE_DEVICE, deviceId, triggerList));
            return this;
        }

        public Builder setWisdomName(String wisdomName) {
            this.wisdomName = wisdomName;
            return this;
        }

        public Builder setWisdomIcon(String wisdomIcon) {
            this.wisdomIcon = wisdomIcon;
            return this;
        }

        public Builder setSupportHomePage(int supportHomePage) {
            this.supportHomePage = supportHomePage;
            return this;
        }

        public Builder setWisdomType(int wisdomType) {
            this.wisdomType = wisdomType;
            return this;
        }

        public Builder setAllDayEffective() {
            // Repeats every day from 00:00 to 00:00, with the all-day effective type marking the
            // whole day.
            effectiveTime = new WisdomEffectiveTime(TimeInfo.REPEAT_EVERYDAY, "00:00", "00:00", WisdomEffectiveTime.EFFECTIVE_ALL_DAY);
            return this;
        }

        public Builder setOtherEffective(int repeatType, String startTime, String stopTime, int effectiveType) {
            effectiveTime = new WisdomEffectiveTime(repeatType, startTime, stopTime, effectiveType);
            return this;
        }

        /**
         * Returns void, unlike the other setters, so it cannot be chained.
         */
        public void setEffectiveTime(WisdomEffectiveTime effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public WisdomEffectiveTime getEffectiveTime() {
            return effectiveTime;
        }

        /**
         * Unset ints reach the bean as 0 and unset strings as null. effectiveTime stays null
         * unless one of the effective-time setters ran.
         */
        public WisdomModel create() {
            WisdomModel.WisdomBean wisdomBean = new WisdomModel.WisdomBean();
            wisdomBean.setHid(hid);
            wisdomBean.setAndOr(andOrRun);
            wisdomBean.setWisdomName(wisdomName);
            wisdomBean.setWisdomIcon(wisdomIcon);
            wisdomBean.setWisdomType(wisdomType);
            wisdomBean.setSupportHomePage(supportHomePage);
            wisdomBean.setEffectiveTime(effectiveTime);
            wisdomBean.setRelationWids(relationWids);
            wisdomBean.setBindWids(bindWids);
            return new WisdomModel(wisdomBean, conditionList, implementList);
        }
    }
}
