package com.garrilix.powerkeeper.entity;

import java.util.List;

/**
 * Response of get_user_engineer and get_normal_user: a flat list of people to choose from.
 */
public class EngineerEntity extends BaseResult {

    /**
     * Stays null when the response has no data key.
     */
    private List<Engineer> data;

    public List<Engineer> getData() {
        return data;
    }

    /**
     * One person; realname may be null.
     */
    public static class Engineer {
        private String id;
        /**
         * Display code needs a fallback before setText, since a null name shows nothing.
         */
        private String realname;
        private String image;

        public String getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public String getImage() {
            return image;
        }
    }
}
