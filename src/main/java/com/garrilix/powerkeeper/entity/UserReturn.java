/*
 * Models a reply carrying one User object in data and a double time value, beside what BaseResult
 * supplies.
 */
package com.garrilix.powerkeeper.entity;

public class UserReturn extends BaseResult {

    private User data;

    private double time;

    public void setData(User data) {
        this.data = data;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public User getData() {
        return data;
    }

    public double getTime() {
        return time;
    }


}
