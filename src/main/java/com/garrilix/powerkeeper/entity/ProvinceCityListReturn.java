package com.garrilix.powerkeeper.entity;

import java.util.List;

/**
 * Response of get_city_and_provinces: all provinces and all cities, each city naming its province.
 */
public class ProvinceCityListReturn extends BaseResult {

    /**
     * Only a getter is given, so callers read the lists but never replace them.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * The two lists.
     */
    public static class DataEntity {
        private List<ProvincesEntity> provinces;
        /**
         * Every city of every province in one flat list. A province's cities are the entries whose
         * parent equals that province's id.
         */
        private List<CityEntity> city;

        public List<ProvincesEntity> getProvinces() {
            return provinces;
        }

        public List<CityEntity> getCity() {
            return city;
        }

        /**
         * A top-level choice; also built by hand from demand config entries.
         */
        public static class ProvincesEntity {
            private String id;
            private String name;

            public ProvincesEntity() {
            }

            public ProvincesEntity(String id, String name) {
                this.id = id;
                this.name = name;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * A second-level choice; parent is the id of its ProvincesEntity.
         */
        public static class CityEntity {
            private String id;
            private String name;
            /**
             * Compared as a string against ProvincesEntity.getId() of the owning province.
             */
            private String parent;

            public CityEntity() {
            }

            public CityEntity(String id, String name, String parent) {
                this.id = id;
                this.name = name;
                this.parent = parent;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getParent() {
                return parent;
            }
        }
    }
}
