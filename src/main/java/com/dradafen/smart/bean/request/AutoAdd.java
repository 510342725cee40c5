/*
 * Holds an automation rule for a request: two ids, a name, an icon, three int flags and two lists
 * of nested beans, one of condition entries and one of implement entries, shaped like the JSON
 * sample in the class comment. The nested beans are static classes, so they can be built and added
 * to the lists without an AutoAdd instance. Every accessor just reads or writes its public field;
 * none checks values, and unset lists stay null rather than empty.
 */
package com.dradafen.smart.bean.request;

import java.util.List;

/**
 * Not Serializable, unlike the beans in com.dradafen.smart.bean, so it cannot go where Java
 * serialization is needed.
 */
public class AutoAdd  {

    /**
     * id : 3
     * name : TEST
     * andOrRun : 1
     * wisdomIcon :
     * supportHomePage : 1
     * type : 3
     * wisdomConditionDTOList : [{"conditionValue":"A","conditionType":1,"conditionName":"条件1","appointment":"b","id":1},{"conditionValue":"d","conditionType":1,"conditionName":"d","appointment":"dd","id":2}]
     * wisdomImplementDTOList : [{"implementName":"小米设备","implementValue":1,"implementType":1,"id":1},{"implementName":"场景1","implementValue":1,"implementType":2,"id":2}]
     */

    public int id;
    public String name;
    /**
     * andOrRun, supportHomePage and type are plain ints whose codes are not checked here; the
     * sample shows 1, 1 and 3.
     */
    public int andOrRun;
    public String wisdomIcon;
    public int supportHomePage;
    public int type;
    /**
     * Null until set; a caller that appends items must assign a list first, since the getter hands
     * back this field itself.
     */
    public List<WisdomConditionDTOListBean> wisdomConditionDTOList;
    public List<WisdomImplementDTOListBean> wisdomImplementDTOList;
    /**
     * A second id, typed long while id is int, so the two hold different ranges; nothing here
     * keeps them in step.
     */
    public long wisdomId;

    public long getWisdomId() {
        return wisdomId;
    }

    public void setWisdomId(long wisdomId) {
        this.wisdomId = wisdomId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAndOrRun() {
        return andOrRun;
    }

    public void setAndOrRun(int andOrRun) {
        this.andOrRun = andOrRun;
    }

    public String getWisdomIcon() {
        return wisdomIcon;
    }

    public void setWisdomIcon(String wisdomIcon) {
        this.wisdomIcon = wisdomIcon;
    }

    public int getSupportHomePage() {
        return supportHomePage;
    }

    public void setSupportHomePage(int supportHomePage) {
        this.supportHomePage = supportHomePage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<WisdomConditionDTOListBean> getWisdomConditionDTOList() {
        return wisdomConditionDTOList;
    }

    public void setWisdomConditionDTOList(List<WisdomConditionDTOListBean> wisdomConditionDTOList) {
        this.wisdomConditionDTOList = wisdomConditionDTOList;
    }

    public List<WisdomImplementDTOListBean> getWisdomImplementDTOList() {
        return wisdomImplementDTOList;
    }

    public void setWisdomImplementDTOList(List<WisdomImplementDTOListBean> wisdomImplementDTOList) {
        this.wisdomImplementDTOList = wisdomImplementDTOList;
    }

    /**
     * One condition entry: value, name and appointment as Strings plus an int type code and an int
     * id; the sample has two entries with ids 1 and 2.
     */
    public static class WisdomConditionDTOListBean {
        /**
         * conditionValue : A
         * conditionType : 1
         * conditionName : 条件1
         * appointment : b
         * id : 1
         */

        public String conditionValue;
        /**
         * Not checked here; the sample uses 1 for both of its conditions.
         */
        public int conditionType;
        public String conditionName;
        public String appointment;
        public int id;

        public String getConditionValue() {
            return conditionValue;
        }

        public void setConditionValue(String conditionValue) {
            this.conditionValue = conditionValue;
        }

        public int getConditionType() {
            return conditionType;
        }

        public void setConditionType(int conditionType) {
            this.conditionType = conditionType;
        }

        public String getConditionName() {
            return conditionName;
        }

        public void setConditionName(String conditionName) {
            this.conditionName = conditionName;
        }

        public String getAppointment() {
            return appointment;
        }

        public void setAppointment(String appointment) {
            this.appointment = appointment;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * One implement entry; implementValue is a String while implementType and id are ints.
     */
    public static class WisdomImplementDTOListBean {
        /**
         * implementName : 小米设备
         * implementValue : 1
         * implementType : 1
         * id : 1
         */

        public String implementName;
        public String implementValue;
        /**
         * The sample uses 1 and 2 here for its two entries, matching their ids.
         */
        public int implementType;
        public int id;

        public String getImplementName() {
            return implementName;
        }

        public void setImplementName(String implementName) {
            this.implementName = implementName;
        }

        public String getImplementValue() {
            return implementValue;
        }

        public void setImplementValue(String implementValue) {
            this.implementValue = implementValue;
        }

        public int getImplementType() {
            return implementType;
        }

        public void setImplementType(int implementType) {
            this.implementType = implementType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
