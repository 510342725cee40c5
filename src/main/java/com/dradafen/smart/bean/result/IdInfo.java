package com.dradafen.smart.bean.result;

/**
 * A reply that carries one id, such as the home switched to.
 */
public class IdInfo {
    public int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
