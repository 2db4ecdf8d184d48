/*
 * Holds a parsed project detail under data, next to the shared status and message from BaseResult.
 * The project carries its creator and company, its stage and timestamps, and the user's rating
 * fields. It also holds its implementers and author as DetailAttentionEntity, and its process as
 * DetailProcessEntity stages down to the posted entries.
 */
package com.garrilix.powerkeeper.entity;

import java.util.List;

/**
 * Response of get_project_detail and get_project_by_device_id.
 */
public class ProjectDetailReturn extends BaseResult {

    private ProjectDetailEntity data;

    public ProjectDetailEntity getData() {
        return data;
    }

    /**
     * One project; status is its stage ("待实施", "施工中", "已完成", "已评价"), times are unix
     * seconds, ustar is a 0-100 score and is_collect is "1" when collected.
     */
    public static class ProjectDetailEntity {
        private String id;
        private String name;
        private String image;
        private String description;
        private String created_by;
        private String company_name;
        private String company_address;
        /**
         * The stage is plain text, so checks must use equals against the exact stage words; any
         * other spelling matches none of them.
         */
        private String status;
        private String addtime;
        private String start_time;
        private String finish_time;
        private String ucomment;
        /**
         * The score is held as text, so it needs Integer or Float parsing before any arithmetic; a
         * null or blank value makes that parse throw.
         */
        private String ustar;
        private String ucommenttime;
        /**
         * Compare with "1".equals(is_collect) rather than Boolean.parseBoolean, because
         * parseBoolean returns false for "1".
         */
        private String is_collect;
        private DetailAttentionEntity author;
        private List<DetailAttentionEntity> implementers;
        private List<DetailProcessEntity> process;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getDescription() {
            return description;
        }

        public String getCreated_by() {
            return created_by;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getCompany_address() {
            return company_address;
        }

        public String getStatus() {
            return status;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public String getUcomment() {
            return ucomment;
        }

        public String getUstar() {
            return ustar;
        }

        public String getUcommenttime() {
            return ucommenttime;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public DetailAttentionEntity getAuthor() {
            return author;
        }

        public List<DetailAttentionEntity> getImplementers() {
            return implementers;
        }

        public List<DetailProcessEntity> getProcess() {
            return process;
        }
    }
}
