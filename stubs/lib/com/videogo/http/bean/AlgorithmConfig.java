// Stand-in for the EZVIZ camera module's detection setting.
package com.videogo.http.bean;

public class AlgorithmConfig {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
