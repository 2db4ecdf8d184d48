/*
 * Models a JSON reply whose data is a two-level list of process entries, each ProcessEntity
 * holding its fields plus a childs list of ProcessChildsEntity. The child type has no list of its
 * own, so the tree stops at two levels. Here time is a double and description is a String, which
 * differs from the configuration variant's String time and Object description. No type here is
 * Parcelable; values are only set and read in memory.
 */
package com.garrilix.powerkeeper.entity;

import java.util.List;

public class ProjectServiceProcessReturn extends BaseResult {

    /**
     * Numeric, unlike the String time in the configuration reply; it stays 0.0 when nothing sets
     * it.
     */
    private double time;

    /**
     * Null until set, so callers must check before iterating.
     */
    private List<ProcessEntity> data;

    public void setTime(double time) {
        this.time = time;
    }

    public void setData(List<ProcessEntity> data) {
        this.data = data;
    }

    public double getTime() {
        return time;
    }

    public List<ProcessEntity> getData() {
        return data;
    }

    public static class ProcessEntity {
        private String id;
        private String name;
        /**
         * Typed String here, so a caller can use it as text directly, unlike the Object
         * description of the configuration variant.
         */
        private String description;
        private String addtime;
        private String created_by;
        private String parent_id;
        /**
         * Stored as a String, so comparing values orders them as text: "10" comes before "9"
         * unless they are parsed as numbers first.
         */
        private String sort;

        /**
         * Second level of the tree; null when no children were supplied.
         */
        private List<ProcessChildsEntity> childs;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setChilds(List<ProcessChildsEntity> childs) {
            this.childs = childs;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getCreated_by() {
            return created_by;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getSort() {
            return sort;
        }

        public List<ProcessChildsEntity> getChilds() {
            return childs;
        }

        /**
         * Leaf entry with the same fields as its parent but no childs list, so no deeper levels
         * are held.
         */
        public static class ProcessChildsEntity {
            private String id;
            private String name;
            private String description;
            private String addtime;
            private String created_by;
            private String parent_id;
            private String sort;

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public void setCreated_by(String created_by) {
                this.created_by = created_by;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getCreated_by() {
                return created_by;
            }

            public String getParent_id() {
                return parent_id;
            }

            public String getSort() {
                return sort;
            }
        }
    }
}
