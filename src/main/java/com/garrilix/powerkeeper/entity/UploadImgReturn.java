package com.garrilix.powerkeeper.entity;

/**
 * Response of img_save_to_file; data is the stored image's path relative to the server.
 */
public class UploadImgReturn extends BaseResult {

    /**
     * Relative path; prefix the server's base before loading it.
     */
    private String data;

    public String getData() {
        return data;
    }
}
