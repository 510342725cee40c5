/*
 * Holds one third-party service: an int id plus name, icon and url strings.
 */
package com.dradafen.smart.bean.result;

/**
 * A third-party service listed in the app.
 */
public class ThirdService {
    /**
     * id stays 0 until set, and the string fields stay null.
     */
    public int id;
    public String name;
    public String icon;
    public String url;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
