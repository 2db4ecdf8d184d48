package com.garrilix.powerkeeper.entity;

import java.util.List;

/**
 * Response of get_company_list.
 */
public class CompanyListReturn extends BaseResult {

    private List<CompanyEntity> data;

    public List<CompanyEntity> getData() {
        return data;
    }

    /**
     * One company; its id is sent as company_id.
     */
    public static class CompanyEntity {
        /**
         * The id is kept as text and sent as given. It is never turned into a number here.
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
