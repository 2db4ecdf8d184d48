/*
 * Holds a device document list response: the BaseResult fields plus a list of PDFEntity records,
 * each describing one file with its name, file type, size, owner ids, stored path, model name and
 * favorite flag. Values stay as the strings they are set to, with two exceptions: is_collect is a
 * boxed Boolean, and getType turns the type string into a small int. downloadUrl appears in no
 * sample and is only filled through its setter.
 */
package com.garrilix.powerkeeper.entity;

import java.util.List;

public class DevicePdfListReturn extends BaseResult {

    /**
     * Null until setData is called; getData returns it as is, so callers check for null.
     */
    private List<PDFEntity> data;

    public void setData(List<PDFEntity> data) {
        this.data = data;
    }

    public List<PDFEntity> getData() {
        return data;
    }

    public static class PDFEntity {
        /**
         * id : 1
         * name : test
         * file_type : pdf
         * size : 33335
         * addtime : 1468567194
         * created_by : 0
         * category_id : 2
         * company_id : 2
         * sha1 : /uphd/file/15/01/04/15/4e94c00e78944d3a-15868-1661882.txt
         * type : 1
         * model_name : 示波器
         * is_collect : false
         */

        private String id;
        private String name;
        private String file_type;
        /**
         * Kept as a string, so a size such as "33335" needs parsing before any arithmetic or
         * formatting.
         */
        private String size;
        private String addtime;
        private String created_by;
        private String category_id;
        private String company_id;
        /**
         * Despite the name, the sample value is a file path, and the getter returns whatever
         * string was set.
         */
        private String sha1;
        private String type;
        private String downloadUrl;
        private String model_name;
        /**
         * A boxed Boolean, so a missing flag stays null; unboxing getIs_collect() straight into a
         * boolean throws NullPointerException in that case.
         */
        private Boolean is_collect;

        public Boolean getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(Boolean is_collect) {
            this.is_collect = is_collect;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setFile_type(String file_type) {
            this.file_type = file_type;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public void setSha1(String sha1) {
            this.sha1 = sha1;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setModel_name(String model_name) {
            this.model_name = model_name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFile_type() {
            return file_type;
        }

        public String getSize() {
            return size;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getCreated_by() {
            return created_by;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getSha1() {
            return sha1;
        }

        /**
         * Compares the string against "0" to "3" and returns that number; any other value,
         * including null, gives 0. For example "2" gives 2, while "5", "02" and null all give 0,
         * so 0 can't be told apart from an unknown type. Calling equals on the literals keeps a
         * null type from throwing.
         */
        public int getType() {
            return "0".equals(type) ? 0 : "1".equals(type) ? 1 : "2".equals(type) ? 2 : "3".equals(type) ? 3 : 0;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getModel_name() {
            return model_name;
        }
    }
}
