/*
 * Holds the get_user_doctor result as a list of engineer groups, each a name plus its engineers.
 * The group has a public constructor and setters, and the engineer has a full constructor, so
 * screens can build their own groups in the same shape as the server's.
 */
package com.garrilix.powerkeeper.entity;

import java.util.List;

/**
 * Response of get_user_doctor: engineers in named groups; the first group holds the followed ones.
 */
public class DoctorEntity extends BaseResult {

    private List<EngineerGroup> data;

    public List<EngineerGroup> getData() {
        return data;
    }

    /**
     * A named group of engineers; also built by hand for search results.
     */
    public static class EngineerGroup {
        private String name;
        private List<Engineer> data;

        /**
         * Creates an empty group: name and data stay null until setName and setData are called, so
         * a group built by hand needs both set before anything reads getData.
         */
        public EngineerGroup() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Engineer> getData() {
            return data;
        }

        /**
         * Stores the caller's list itself, not a copy, so later changes to that list show through
         * this group.
         */
        public void setData(List<Engineer> data) {
            this.data = data;
        }

        /**
         * One engineer; points is a 0-100 score.
         */
        public static class Engineer {
            private String id;
            private String username;
            private String realname;
            private String mobile;
            private String email;
            private String experience;
            private String role;
            private String image;
            private String sex;
            private float points;
            private String province_name;
            private String city_name;
            private List<ExpertiseEntity> expertise;

            /**
             * Kept alongside the full constructor: once the 13-argument constructor exists, Java
             * no longer supplies a default, so without this one nothing could create an Engineer
             * with no arguments.
             */
            public Engineer() {
            }

            /**
             * Arguments go straight into fields in declaration order; several neighbours are
             * Strings, such as id, username and realname, so swapping two of them still compiles.
             */
            public Engineer(String id, String username, String realname, String mobile, String email, String experience,
                            String role, String image, String sex, float points, String province_name, String city_name,
                            List<ExpertiseEntity> expertise) {
                this.id = id;
                this.username = username;
                this.realname = realname;
                this.mobile = mobile;
                this.email = email;
                this.experience = experience;
                this.role = role;
                this.image = image;
                this.sex = sex;
                this.points = points;
                this.province_name = province_name;
                this.city_name = city_name;
                this.expertise = expertise;
            }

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

            public String getExperience() {
                return experience;
            }

            public String getRole() {
                return role;
            }

            public String getImage() {
                return image;
            }

            public String getSex() {
                return sex;
            }

            public float getPoints() {
                return points;
            }

            public String getProvince_name() {
                return province_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public List<ExpertiseEntity> getExpertise() {
                return expertise;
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
        }
    }
}
