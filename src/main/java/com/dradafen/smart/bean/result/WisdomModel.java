/*
 * Groups one automation rule: a WisdomBean header with its settings, the rule's WisdomCondition
 * list and its WisdomImplement list, plus a sort position and a boolean flag kept for the caller.
 * getWisdomImplementsHasErrorItem scans the actions for failure status codes. toAutoAdd turns the
 * header and both lists into a new AutoAdd request and copies only selected fields. The lists are
 * stored as the references passed in, so changes made to them elsewhere show up here.
 */
package com.dradafen.smart.bean.result;

import com.dradafen.smart.bean.request.AutoAdd;

import java.util.ArrayList;
import java.util.List;

public class WisdomModel {
    public WisdomBean wisdom;
    public List<WisdomCondition> wisdomConditions;
    public List<WisdomImplement> wisdomImplements;
    public int sort;
    public boolean flag;

    /**
     * None of the three arguments is checked for null, but toAutoAdd later needs all three to be
     * non-null.
     */
    public WisdomModel(WisdomBean wisdom, List<WisdomCondition> wisdomConditions, List<WisdomImplement> wisdomImplements) {
        this.wisdom = wisdom;
        this.wisdomConditions = wisdomConditions;
        this.wisdomImplements = wisdomImplements;
    }

    public int getSort() {
        return sort;
    }

    public WisdomBean getWisdom() {
        return this.wisdom;
    }

    public List<WisdomCondition> getWisdomConditions() {
        return this.wisdomConditions;
    }

    public List<WisdomImplement> getWisdomImplements() {
        return this.wisdomImplements;
    }

    /**
     * Returns true at the first action whose implementStatus is 3, 9 or 10, e.g. statuses [1, 9,
     * 2] stop at index 1. A null or empty list returns false, and a null element inside the list
     * would throw NullPointerException.
     */
    public boolean getWisdomImplementsHasErrorItem() {
        if (wisdomImplements != null && !wisdomImplements.isEmpty()) {

            for (int index = 0; index < wisdomImplements.size(); index++) {
                if (wisdomImplements.get(index).getImplementStatus() == 3 || wisdomImplements.get(index).getImplementStatus() == 9 || wisdomImplements.get(index).getImplementStatus() == 10) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setWisdom(WisdomBean wisdom) {
        this.wisdom = wisdom;
    }

    public void setWisdomConditions(List<WisdomCondition> wisdomConditions) {
        this.wisdomConditions = wisdomConditions;
    }

    public void setWisdomImplements(List<WisdomImplement> wisdomImplements) {
        this.wisdomImplements = wisdomImplements;
    }

    /**
     * Header of the rule. toAutoAdd reads only andOr, wisdomName, wisdomType, wisdomIcon,
     * supportHomePage, wid and hid; the status, switch, effectiveTime and id-string fields are
     * only carried here.
     */
    public static class WisdomBean {
        public int andOr;
        public int hid;
        public int onoff;
        public int supportHomePage;
        public int supportLocal;
        public int timingStatus;
        public int userId;
        public int wisdomStatus;
        public int wisdomType;
        public long createTime;
        /**
         * Declared long, while the other ids in these beans are int.
         */
        public long wid;
        public String bindWids;
        public String relationWids;
        public String wisdomIcon;
        public String wisdomName;
        public WisdomEffectiveTime effectiveTime;

        public int getAndOr() {
            return this.andOr;
        }

        public String getBindWids() {
            return this.bindWids;
        }

        public long getCreateTime() {
            return this.createTime;
        }

        public WisdomEffectiveTime getEffectiveTime() {
            return effectiveTime;
        }

        public int getHid() {
            return this.hid;
        }

        public int getOnoff() {
            return this.onoff;
        }

        public String getRelationWids() {
            return this.relationWids;
        }

        public int getSupportHomePage() {
            return this.supportHomePage;
        }

        public int getSupportLocal() {
            return this.supportLocal;
        }

        public int getTimingStatus() {
            return this.timingStatus;
        }

        public int getUserId() {
            return this.userId;
        }

        public long getWid() {
            return this.wid;
        }

        public String getWisdomIcon() {
            return this.wisdomIcon;
        }

        public String getWisdomName() {
            return this.wisdomName;
        }

        public int getWisdomStatus() {
            return this.wisdomStatus;
        }

        public int getWisdomType() {
            return this.wisdomType;
        }

        public void setAndOr(int andOr) {
            this.andOr = andOr;
        }

        public void setBindWids(String bindWids) {
            this.bindWids = bindWids;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setEffectiveTime(WisdomEffectiveTime effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setHid(int hid) {
            this.hid = hid;
        }

        public void setOnoff(int onoff) {
            this.onoff = onoff;
        }

        public void setRelationWids(String relationWids) {
            this.relationWids = relationWids;
        }

        public void setSupportHomePage(int supportHomePage) {
            this.supportHomePage = supportHomePage;
        }

        public void setSupportLocal(int supportLocal) {
            this.supportLocal = supportLocal;
        }

        public void setTimingStatus(int timingStatus) {
            this.timingStatus = timingStatus;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setWid(long wid) {
            this.wid = wid;
        }

        public void setWisdomIcon(String wisdomIcon) {
            this.wisdomIcon = wisdomIcon;
        }

        public void setWisdomName(String wisdomName) {
            this.wisdomName = wisdomName;
        }

        public void setWisdomStatus(int wisdomStatus) {
            this.wisdomStatus = wisdomStatus;
        }

        public void setWisdomType(int wisdomType) {
            this.wisdomType = wisdomType;
        }
    }


    /**
     * Builds a fresh AutoAdd on each call and keeps list order. wisdom, wisdomConditions and
     * wisdomImplements must all be non-null, or a NullPointerException is thrown. Status,
     * createTime, effectiveTime, timeInfo, triggers and device or room labels are not carried
     * over.
     */
    public AutoAdd toAutoAdd() {
        AutoAdd autoAdd = new AutoAdd();
        autoAdd.setAndOrRun(wisdom.andOr);
        autoAdd.setName(wisdom.wisdomName);
        autoAdd.setType(wisdom.wisdomType);
        autoAdd.setWisdomIcon(wisdom.wisdomIcon);
        autoAdd.setSupportHomePage(wisdom.supportHomePage);
        // Two different ids are sent: the rule's wid goes to setWisdomId, while hid goes to setId.
        autoAdd.setWisdomId(wisdom.wid);
        autoAdd.setId(wisdom.hid);

        List<AutoAdd.WisdomConditionDTOListBean> wisdomConditionDTOList = new ArrayList<>();
        // Copies five fields per condition; pid, timeInfo, status and labels are dropped.
        for (WisdomCondition wisdomCondition : wisdomConditions) {
            AutoAdd.WisdomConditionDTOListBean conditionDTOListBean = new AutoAdd.WisdomConditionDTOListBean();
            conditionDTOListBean.setAppointment(wisdomCondition.getAppointment());
            conditionDTOListBean.setConditionName(wisdomCondition.getConditionName());
            conditionDTOListBean.setConditionType(wisdomCondition.getConditionType());
            conditionDTOListBean.setConditionValue(wisdomCondition.getConditionValue());
            conditionDTOListBean.setId(wisdomCondition.getId());
            wisdomConditionDTOList.add(conditionDTOListBean);
        }
        List<AutoAdd.WisdomImplementDTOListBean> wisdomImplementDTOList = new ArrayList<>();
        // Copies four fields per action and drops triggers. An action built with the trigger
        // constructor therefore arrives with a null name and value.
        for (WisdomImplement implement : wisdomImplements) {
            AutoAdd.WisdomImplementDTOListBean implementDTO = new AutoAdd.WisdomImplementDTOListBean();
            implementDTO.setId(implement.getId());
            implementDTO.setImplementType(implement.getImplementType());
            implementDTO.setImplementName(implement.getImplementName());
            implementDTO.setImplementValue(implement.getImplementValue());
            wisdomImplementDTOList.add(implementDTO);

        }
        // Both lists are set even when empty, so the request never holds null lists from this
        // method.
        autoAdd.setWisdomConditionDTOList(wisdomConditionDTOList);
        autoAdd.setWisdomImplementDTOList(wisdomImplementDTOList);

        return autoAdd;
    }
}
