/*
 * Holds the parsed get_user_detail response: a base result and one data object with the engineer's
 * name, photo, summary, location, experience, score, follow flag, focus areas and extra profile
 * groups. Each extra group has a name and its own list of chosen item names, which gives a
 * two-level list for display. All fields are strings or lists reached only through getters.
 */
package com.garrilix.powerkeeper.entity;

import java.util.List;

/**
 * Response of get_user_detail: the public profile of one engineer.
 */
public class UserDetailEntityReturn extends BaseResult {

    private UserDetailEntity data;

    public UserDetailEntity getData() {
        return data;
    }

    /**
     * Profile fields; points is a 0-100 score and is_attention is "1" when already followed.
     */
    public static class UserDetailEntity {
        private String id;
        private String realname;
        private String experience;
        private String image;
        private String summary;
        private String province_name;
        private String city_name;
        /**
         * A string, so a caller that draws it or compares it must parse it first; nothing here
         * checks the range.
         */
        private String points;
        /**
         * Compare as a string with "1"; any other value, null included, means not followed.
         */
        private String is_attention;
        private List<ExpertiseEntity> expertise;
        /**
         * Each entry pairs a group name with a list of items, so showing every chosen item needs
         * two nested loops, outer over groups and inner over each group's data.
         */
        private List<UextendEntity> uextend;

        public String getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public String getExperience() {
            return experience;
        }

        public String getImage() {
            return image;
        }

        public String getSummary() {
            return summary;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getPoints() {
            return points;
        }

        public String getIs_attention() {
            return is_attention;
        }

        public List<ExpertiseEntity> getExpertise() {
            return expertise;
        }

        public List<UextendEntity> getUextend() {
            return uextend;
        }

        /**
         * One focus area of the engineer.
         */
        public static class ExpertiseEntity {
            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * An extra profile group (e.g. "职称") with the items chosen in it.
         */
        public static class UextendEntity {
            private String name;
            private List<DataEntity> data;

            public String getName() {
                return name;
            }

            public List<DataEntity> getData() {
                return data;
            }

            /**
             * One chosen item of the group.
             */
            public static class DataEntity {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
