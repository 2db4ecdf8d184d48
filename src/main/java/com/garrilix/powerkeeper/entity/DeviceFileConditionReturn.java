/*
 * Holds a device file category response: the BaseResult fields plus a list of ConditionEntity
 * records, each naming one category with its id, creator, type and parent id. Values are kept
 * exactly as strings and nothing is converted or checked here.
 */
package com.garrilix.powerkeeper.entity;

import java.util.List;

public class DeviceFileConditionReturn extends BaseResult {

    /**
     * Stays null until setData is called, so callers check for null before iterating.
     */
    private List<ConditionEntity> data;

    public void setData(List<ConditionEntity> data) {
        this.data = data;
    }

    public List<ConditionEntity> getData() {
        return data;
    }

    /**
     * One category entry; parent_id points at another entry's id, so entries can form a tree.
     * Every field is a String even where the sample values are numeric, so callers parse addtime
     * or the ids before comparing them as numbers.
     */
    public static class ConditionEntity {
        /**
         * id : 1
         * name : 技术文件
         * addtime : 1466155227
         * created_by : 0
         * type : default
         * parent_id : 0
         */

        private String id;
        private String name;
        private String addtime;
        private String created_by;
        private String type;
        private String parent_id;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getCreated_by() {
            return created_by;
        }

        public String getType() {
            return type;
        }

        public String getParent_id() {
            return parent_id;
        }
    }
}
