/*
 * Holds the user record as parsed from the server: identity, contact data, messaging token,
 * location names, experience, company, photo path, job and the list of focus areas. Every field
 * has a getter, and job is the only one with a setter, so it is the only field code can change
 * after parsing.
 */
package com.garrilix.powerkeeper.entity;

import java.util.List;

/**
 * The logged-in user as the server sends it; job is also set locally after a profile save.
 */
public class User {

    private String id;
    private String username;
    private String realname;
    private String mobile;
    private String email;
    private String rc_token;
    private String province_name;
    private String city_name;
    private String experience;
    private String company_name;
    private String image;
    /**
     * Parsed like the others, but setJob can overwrite it, so it may differ from what the server
     * last sent.
     */
    private String job;
    /**
     * Has no initializer, so it stays null when the parsed data carries no expertise.
     */
    private List<ExpertiseEntity> expertise;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getRc_token() {
        return rc_token;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getExperience() {
        return experience;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getImage() {
        return image;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public List<ExpertiseEntity> getExpertise() {
        return expertise;
    }

    /**
     * One focus area (device category) of the user.
     */
    public static class ExpertiseEntity {
        private String name;

        public String getName() {
            return name;
        }
    }
}
