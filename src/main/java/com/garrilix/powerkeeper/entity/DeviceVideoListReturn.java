package com.garrilix.powerkeeper.entity;

import java.util.List;

/**
 * A page of device videos (get_device_video and the video favourites).
 */
public class DeviceVideoListReturn extends BaseResult {

    private List<VideoEntity> data;

    public List<VideoEntity> getData() {
        return data;
    }

    /**
     * One video; image is its cover path, url the address it plays from, is_collect whether the
     * user has it among favourites.
     */
    public static class VideoEntity {
        private String id;
        private String name;
        /**
         * Kept as the text sent by the server; it is not parsed into a number here.
         */
        private String duration;
        private String image;
        private String url;
        /**
         * This is the only field with a setter, so a favourite toggle can update the row in place
         * without reloading the page.
         */
        private boolean is_collect;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDuration() {
            return duration;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        /**
         * The getter is named is_collect(), not isIs_collect(), so tools that look for isX bean
         * getters will not find it.
         */
        public boolean is_collect() {
            return is_collect;
        }

        public void setIs_collect(boolean is_collect) {
            this.is_collect = is_collect;
        }
    }
}
