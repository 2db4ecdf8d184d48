/*
 * Holds the get_my_project result: a list of the user's projects, each with its place, industry,
 * time, stage and implementers. The implementers reuse PopularProjectReturn's nested entity type,
 * so a change to that class also changes what is read here.
 */
package com.garrilix.powerkeeper.entity;

import java.util.List;

/**
 * The user's projects (get_my_project).
 */
public class MyProjectListReturn extends BaseResult {

    private List<ProjectEntity> data;

    public List<ProjectEntity> getData() {
        return data;
    }

    /**
     * One project; addtime is in unix seconds, status is the project's stage.
     */
    public static class ProjectEntity {
        private String id;
        private String name;
        private String image;
        private String province_name;
        private String industry_name;
        /**
         * Kept as a String, so it must be parsed before use as a date, for example "1500000000" to
         * a long and then times 1000 for milliseconds.
         */
        private String addtime;
        /**
         * status is a String too, so compare it by value with equals, not with ==.
         */
        private String status;
        private List<PopularProjectReturn.PopularProject.ImplementersEntity> implementers;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getIndustry_name() {
            return industry_name;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getStatus() {
            return status;
        }

        public List<PopularProjectReturn.PopularProject.ImplementersEntity> getImplementers() {
            return implementers;
        }
    }
}
