package com.garrilix.powerkeeper.entity;

import java.util.List;

/**
 * Response of get_user_config: named groups of profile choices; the group "职称" lists the jobs.
 */
public class UserJobConfig extends BaseResult {

    /**
     * Groups are told apart only by name. The jobs are in the group whose name is "职称".
     */
    private List<UserConfigEntity> data;

    public List<UserConfigEntity> getData() {
        return data;
    }

    /**
     * One group of choices.
     */
    public static class UserConfigEntity {
        private String name;
        private List<JobEntity> data;

        public String getName() {
            return name;
        }

        public List<JobEntity> getData() {
            return data;
        }

        /**
         * One choice; its id is sent as uextend.
         */
        public static class JobEntity {
            /**
             * Sent as uextend, so pass this id, not the displayed name.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
