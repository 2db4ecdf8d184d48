/*
 * Holds the get_device_detail result: the shared status and message from BaseResult, plus one
 * device under data. The device nests its category and maker as small objects that carry only a
 * name, and it keeps its parameters as plain strings.
 */
package com.garrilix.powerkeeper.entity;

import java.util.List;

/**
 * Response of get_device_detail.
 */
public class DeviceDetailReturn extends BaseResult {

    private DeviceDetailEntity data;

    public DeviceDetailEntity getData() {
        return data;
    }

    /**
     * One device; times are unix seconds, param is one text line per parameter.
     */
    public static class DeviceDetailEntity {
        private String id;
        private String name;
        private String model;
        private String image;
        private String qrcode_image;
        /**
         * addtime and next_repair_time stay strings, so callers must parse them before any date
         * arithmetic; for example "1500000000" becomes the long 1500000000, and times 1000 gives
         * the milliseconds a Date expects.
         */
        private String addtime;
        private String next_repair_time;
        private CategoryEntity category;
        private CompanyEntity company;
        private List<String> param;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getModel() {
            return model;
        }

        public String getImage() {
            return image;
        }

        public String getQrcode_image() {
            return qrcode_image;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getNext_repair_time() {
            return next_repair_time;
        }

        public CategoryEntity getCategory() {
            return category;
        }

        public CompanyEntity getCompany() {
            return company;
        }

        public List<String> getParam() {
            return param;
        }

        /**
         * The device's category.
         */
        public static class CategoryEntity {
            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * The device's maker.
         */
        public static class CompanyEntity {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
