/*
 * Carries an event name and, for the community choice, three extra strings; the one-argument
 * constructor leaves id, name and address null. Only flag, id and name can be read back.
 */
package com.lanritor.xdsc.bean;

/**
 * EventBus message. flag names the event ("updateUser", "addGoodsCar", "shequ", ...); the "shequ"
 * event also carries the chosen community's id, name and address.
 */
public class EventFlag {

    /**
     * Match flags with equals, since they are compared as text.
     */
    private String flag;
    private String id;
    private String name;
    private String address;

    public EventFlag(String flag) {
        this.flag = flag;
    }

    public EventFlag(String flag, String id, String name, String address) {
        this.flag = flag;
        this.id = id;
        this.name = name;
        this.address = address;
    }

    public String getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
