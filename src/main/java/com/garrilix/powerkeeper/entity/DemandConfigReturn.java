package com.garrilix.powerkeeper.entity;

import java.util.List;

/**
 * Response of get_demand_config; the entries sit under data.data.
 */
public class DemandConfigReturn extends BaseResult {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * Holder of the config entries.
     */
    public static class DataEntity {
        /**
         * Entries sit one level down, so a missing outer or inner object leaves the list null.
         */
        private List<ConfigEntity> data;

        public List<ConfigEntity> getData() {
            return data;
        }

        /**
         * One choice; category_id tells which list it belongs to, parent_id links a sub-choice.
         */
        public static class ConfigEntity {
            private String id;
            private String title;
            /**
             * Both ids are strings. Match choices to a category or parent with equals, not ==.
             */
            private String category_id;
            private String parent_id;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCategory_id() {
                return category_id;
            }

            public String getParent_id() {
                return parent_id;
            }
        }
    }
}
