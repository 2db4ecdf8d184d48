/*
 * Models a JSON reply whose data is a two-level list of process entries. Each ProcessEntity
 * carries its own fields plus a childs list of ProcessChildsEntity, and the child type has no list
 * of its own, so the model stops at two levels. Unlike the otherwise matching service-process
 * reply, time here is a String and description is an Object. None of these types is Parcelable, so
 * they are only filled and read in memory.
 */
package com.garrilix.powerkeeper.entity;

import java.util.List;

public class ProjectProcessCofigReturn extends BaseResult {


    /**
     * Kept as text rather than a number, so callers that need arithmetic on it must parse it
     * first.
     */
    private String time;

    /**
     * Stays null until set, so consumers must handle a missing list.
     */
    private List<ProcessEntity> data;

    public void setTime(String time) {
        this.time = time;
    }

    public void setData(List<ProcessEntity> data) {
        this.data = data;
    }

    public String getTime() {
        return time;
    }

    public List<ProcessEntity> getData() {
        return data;
    }

    public static class ProcessEntity {
        private String id;
        private String name;
        /**
         * Declared Object, so any deserialized value type can arrive here. Callers must check its
         * runtime type before treating it as text.
         */
        private Object description;
        private String addtime;
        private String created_by;
        private String parent_id;
        private String sort;

        /**
         * Holds the second level of the tree; it stays null when no children were supplied.
         */
        private List<ProcessChildsEntity> childs;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDescription(Object description) {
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

        public Object getDescription() {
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
         * A leaf entry: it repeats the parent's fields but has no childs list, so nothing below
         * this level is kept.
         */
        public static class ProcessChildsEntity {
            private String id;
            private String name;
            /**
             * Same Object typing as the parent's description; check the runtime type before use.
             */
            private Object description;
            private String addtime;
            private String created_by;
            private String parent_id;
            /**
             * Stored as a String, so ordering by it compares text, not numbers: "10" sorts before
             * "9" unless it is parsed first.
             */
            private String sort;

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setDescription(Object description) {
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

            public Object getDescription() {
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
