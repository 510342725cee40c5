/*
 * Holds one step of an action, a name and value pair with a sort position and a delay, kept in
 * WisdomImplement.triggers. The two-argument constructor leaves sort and delay at 0, and the
 * no-argument one leaves every field at its default.
 */
package com.dradafen.smart.bean.result;

public class WisdomTrigger {
    public String name;
    public String value;
    public int delay;
    public int sort;

    public WisdomTrigger() {
    }

    /**
     * Takes sort before delay, the reverse of the field order, so swapping the two int arguments
     * compiles without error but stores them in the wrong fields.
     */
    public WisdomTrigger(String name, String value, int sort, int delay) {
        this.name = name;
        this.value = value;
        this.sort = sort;
        this.delay = delay;

    }

    public WisdomTrigger(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public int getDelay() {
        return delay;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public String getValue() {
        return value;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
