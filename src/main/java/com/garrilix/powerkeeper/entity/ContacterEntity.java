package com.garrilix.powerkeeper.entity;

/**
 * A phone contact read from the device's address book.
 */
public class ContacterEntity {

    private String name;
    /**
     * The number is kept exactly as passed in, including spaces, dashes or a leading plus.
     */
    private String phone;

    public ContacterEntity(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
