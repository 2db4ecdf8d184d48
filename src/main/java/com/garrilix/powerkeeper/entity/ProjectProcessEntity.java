package com.garrilix.powerkeeper.entity;

/**
 * A process entry being written locally before upload; "" marks an empty image or description.
 */
public class ProjectProcessEntity {

    private String image;
    private String description;

    /**
     * Pass "" rather than null for a missing part, since "" is the empty marker.
     */
    public ProjectProcessEntity(String image, String description) {
        this.image = image;
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    /**
     * The setter lets a row swap its picture in place after a new one is chosen.
     */
    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
