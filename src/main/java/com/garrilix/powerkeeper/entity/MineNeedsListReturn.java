/*
 * Holds a response listing the current user's needs: the BaseResult fields plus a list of
 * NeedsEntity records. Each record is a flat set of string fields covering the creator, time,
 * industry and sub-industry, location and city, category, year, interval, contact mobile and
 * remark. No field is converted, validated or derived, so callers parse numeric or time values
 * themselves and treat any field as possibly null.
 */
package com.garrilix.powerkeeper.entity;

import java.util.List;

public class MineNeedsListReturn extends BaseResult {

    /**
     * Null until setData is called; getData hands back the same list, not a copy.
     */
    private List<NeedsEntity> data;

    public void setData(List<NeedsEntity> data) {
        this.data = data;
    }

    public List<NeedsEntity> getData() {
        return data;
    }

    /**
     * A plain record with a setter and getter per field and no logic, so a field absent from the
     * filled data stays null.
     */
    public static class NeedsEntity {
        private String id;
        private String created_by;
        private String addtime;
        /**
         * Several fields start with a capital letter while the rest don't; the getters and setters
         * use the usual bean form, so setIndustry writes Industry and getIndustry reads it.
         */
        private String Industry;
        private String SubIndustry;
        private String Location;
        private String City;
        private String Category;
        private String Year;
        /**
         * Kept as a string, so any numeric meaning has to be parsed by the caller.
         */
        private String Interval;
        private String mobile;
        private String remark;

        public void setId(String id) {
            this.id = id;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setIndustry(String Industry) {
            this.Industry = Industry;
        }

        public void setSubIndustry(String SubIndustry) {
            this.SubIndustry = SubIndustry;
        }

        public void setLocation(String Location) {
            this.Location = Location;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public void setCategory(String Category) {
            this.Category = Category;
        }

        public void setYear(String Year) {
            this.Year = Year;
        }

        public void setInterval(String Interval) {
            this.Interval = Interval;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getId() {
            return id;
        }

        public String getCreated_by() {
            return created_by;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getIndustry() {
            return Industry;
        }

        public String getSubIndustry() {
            return SubIndustry;
        }

        public String getLocation() {
            return Location;
        }

        public String getCity() {
            return City;
        }

        public String getCategory() {
            return Category;
        }

        public String getYear() {
            return Year;
        }

        public String getInterval() {
            return Interval;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRemark() {
            return remark;
        }
    }
}
