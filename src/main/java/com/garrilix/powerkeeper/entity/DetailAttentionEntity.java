package com.garrilix.powerkeeper.entity;

/**
 * A person named in a project detail (implementer or author).
 */
public class DetailAttentionEntity {

    private String id;
    private String realname;
    /**
     * Every field stays null when its key is absent; no defaults are set.
     */
    private String image;

    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getImage() {
        return image;
    }
}
