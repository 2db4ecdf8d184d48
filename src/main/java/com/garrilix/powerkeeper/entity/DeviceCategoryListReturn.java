package com.garrilix.powerkeeper.entity;

import java.util.List;

/**
 * Response of get_device_category.
 */
public class DeviceCategoryListReturn extends BaseResult {

    private List<DeviceCategoryEntity> data;

    public List<DeviceCategoryEntity> getData() {
        return data;
    }

    /**
     * One device category; image is a path relative to the server.
     */
    public static class DeviceCategoryEntity {
        private String id;
        private String name;
        /**
         * The path is relative, so it must be joined to the server address before an image loader
         * can fetch it.
         */
        private String image;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
