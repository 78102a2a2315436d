/*
 * Holds a named item with an id, an integer status and an icon string, all set together by the
 * constructor and each changeable afterwards through its setter. No method checks or converts the
 * values, so null names and icons pass through unchanged.
 */
package com.example.tuanpc.pro.model;

public class ItemInfo {
    private String name;
    private int id;
    private int status;
    private String icon;

    public ItemInfo(String name, int id, int status, String icon) {
        this.name = name;
        this.id = id;
        this.status = status;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
    public int getStatus(){return status;}

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
