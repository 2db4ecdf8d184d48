/*
 * Holds a "my devices" response: the BaseResult fields, a time value, and devices grouped into
 * named categories, each category holding its own list of DeviceEntity. DeviceEntity and its
 * nested AuthorEntity implement Parcelable, so one device with its author can be written into a
 * Parcel and rebuilt later, for example when handed between Android components. Each of the two
 * types writes its fields in a fixed order in writeToParcel and reads them back in that same order
 * in its Parcel constructor; a static CREATOR connects Android's unparceling to that constructor.
 * The response and category classes are not Parcelable themselves.
 */
package com.garrilix.powerkeeper.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyDeviceListReturn extends BaseResult {

    /**
     * A primitive double, so a missing value reads as 0.0 rather than null.
     */
    private double time;

    /**
     * Categories in the order given; null until setData is called.
     */
    private List<DeviceCategoryEntity> data;

    public void setData(List<DeviceCategoryEntity> data) {
        this.data = data;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public List<DeviceCategoryEntity> getData() {
        return data;
    }

    /**
     * One named group of devices; not Parcelable, so only its DeviceEntity items can be written
     * into a Parcel.
     */
    public static class DeviceCategoryEntity {
        private String name;

        /**
         * Null until setData, and getData returns this same list.
         */
        private List<DeviceEntity> data;

        public void setName(String name) {
            this.name = name;
        }

        public void setData(List<DeviceEntity> data) {
            this.data = data;
        }

        public String getName() {
            return name;
        }

        public List<DeviceEntity> getData() {
            return data;
        }

        /**
         * One device record, all fields strings apart from author. Every field, author included,
         * goes into the Parcel, so a rebuilt copy carries the same data as the original.
         */
        public static class DeviceEntity implements Parcelable {
            private String id;
            private String name;
            private String model;
            private String manufacturer;
            private String purchasetime;
            private String addtime;
            /**
             * Carries a category id, while cateName holds a name string; both are copied as given
             * and are not checked against each other.
             */
            private String ecategory_id;
            private String image;
            private String qrcode_id;
            private String nameplate_image;
            private String param;
            private String company_id;
            private String created_by;
            private String old_id;
            private String next_repair_time;
            private String cateName;

            /**
             * Declared apart from the other strings, yet in the Parcel it is the sixth value,
             * written and read between ecategory_id and addtime.
             */
            private String uniqid;

            /**
             * Nested Parcelable; writeParcelable and readParcelable carry it, and a null author
             * comes back as null.
             */
            private AuthorEntity author;

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public void setManufacturer(String manufacturer) {
                this.manufacturer = manufacturer;
            }

            public void setPurchasetime(String purchasetime) {
                this.purchasetime = purchasetime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public void setEcategory_id(String ecategory_id) {
                this.ecategory_id = ecategory_id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setQrcode_id(String qrcode_id) {
                this.qrcode_id = qrcode_id;
            }

            public void setNameplate_image(String nameplate_image) {
                this.nameplate_image = nameplate_image;
            }

            public void setParam(String param) {
                this.param = param;
            }

            public void setCompany_id(String company_id) {
                this.company_id = company_id;
            }

            public void setCreated_by(String created_by) {
                this.created_by = created_by;
            }

            public void setOld_id(String old_id) {
                this.old_id = old_id;
            }

            public void setNext_repair_time(String next_repair_time) {
                this.next_repair_time = next_repair_time;
            }

            public void setCateName(String cateName) {
                this.cateName = cateName;
            }

            public void setAuthor(AuthorEntity author) {
                this.author = author;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getModel() {
                return model;
            }

            public String getManufacturer() {
                return manufacturer;
            }

            public String getPurchasetime() {
                return purchasetime;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getEcategory_id() {
                return ecategory_id;
            }

            public String getImage() {
                return image;
            }

            public String getQrcode_id() {
                return qrcode_id;
            }

            public String getNameplate_image() {
                return nameplate_image;
            }

            public String getParam() {
                return param;
            }

            public String getCompany_id() {
                return company_id;
            }

            public String getCreated_by() {
                return created_by;
            }

            public String getOld_id() {
                return old_id;
            }

            public String getNext_repair_time() {
                return next_repair_time;
            }

            public String getCateName() {
                return cateName;
            }

            public AuthorEntity getAuthor() {
                return author;
            }

            public String getUniqid() {
                return uniqid;
            }

            public void setUniqid(String uniqid) {
                this.uniqid = uniqid;
            }

            /**
             * The author attached to a device: twelve string fields and no logic beyond Parcel
             * support. Its Parcel layout is the twelve strings in declaration order, written and
             * read symmetrically.
             */
            public static class AuthorEntity implements Parcelable {
                private String id;
                private String username;
                private String realname;
                private String mobile;
                private String email;
                private String experience;
                private String role;
                private String image;
                private String sex;
                private String company_id;
                private String province;
                private String city;

                public void setId(String id) {
                    this.id = id;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public void setRealname(String realname) {
                    this.realname = realname;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public void setExperience(String experience) {
                    this.experience = experience;
                }

                public void setRole(String role) {
                    this.role = role;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }

                public void setCompany_id(String company_id) {
                    this.company_id = company_id;
                }

                public void setProvince(String province) {
                    this.province = province;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public String getId() {
                    return id;
                }

                public String getUsername() {
                    return username;
                }

                public String getRealname() {
                    return realname;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getEmail() {
                    return email;
                }

                public String getExperience() {
                    return experience;
                }

                public String getRole() {
                    return role;
                }

                public String getImage() {
                    return image;
                }

                public String getSex() {
                    return sex;
                }

                public String getCompany_id() {
                    return company_id;
                }

                public String getProvince() {
                    return province;
                }

                public String getCity() {
                    return city;
                }

                /**
                 * Returns 0 because the object holds no file descriptors, only strings.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Writes all twelve strings in declaration order; the Parcel constructor reads
                    // them back in exactly this order, and adding a field means adding it to both
                    // at the same position.
                    dest.writeString(this.id);
                    dest.writeString(this.username);
                    dest.writeString(this.realname);
                    dest.writeString(this.mobile);
                    dest.writeString(this.email);
                    dest.writeString(this.experience);
                    dest.writeString(this.role);
                    dest.writeString(this.image);
                    dest.writeString(this.sex);
                    dest.writeString(this.company_id);
                    dest.writeString(this.province);
                    dest.writeString(this.city);
                }

                /**
                 * Declaring the Parcel constructor removes Java's implicit no-argument
                 * constructor, so this one is written out to keep new AuthorEntity() available.
                 */
                public AuthorEntity() {
                }

                /**
                 * Parcel strings are positional, so each readString takes the next value written:
                 * the first goes to id, the twelfth to city. Reordering any line here without the
                 * matching change in writeToParcel would leave the count right but shift values
                 * into the wrong fields.
                 */
                protected AuthorEntity(Parcel in) {
                    this.id = in.readString();
                    this.username = in.readString();
                    this.realname = in.readString();
                    this.mobile = in.readString();
                    this.email = in.readString();
                    this.experience = in.readString();
                    this.role = in.readString();
                    this.image = in.readString();
                    this.sex = in.readString();
                    this.company_id = in.readString();
                    this.province = in.readString();
                    this.city = in.readString();
                }

                /**
                 * Android finds this static field by the name CREATOR when unparceling;
                 * readParcelable in the DeviceEntity constructor depends on it being present and
                 * public.
                 */
                public static final Creator<AuthorEntity> CREATOR = new Creator<AuthorEntity>() {
                    public AuthorEntity createFromParcel(Parcel source) {
                        return new AuthorEntity(source);
                    }

                    // Only allocates the array of the requested size; slots stay null until
                    // filled.
                    public AuthorEntity[] newArray(int size) {
                        return new AuthorEntity[size];
                    }
                };
            }

            /**
             * Returns 0 because neither the device nor its author holds file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order doesn't follow the field declarations (image is third, uniqid
                // sixth, model tenth); what matters is that it matches the constructor below line
                // for line. A device with id "7" and name "A" writes "7" then "A", and reading
                // assigns them back to id and name in that order.
                dest.writeString(this.id);
                dest.writeString(this.name);
                dest.writeString(this.image);
                dest.writeString(this.company_id);
                dest.writeString(this.ecategory_id);
                dest.writeString(this.uniqid);
                dest.writeString(this.addtime);
                dest.writeString(this.purchasetime);
                dest.writeString(this.qrcode_id);
                dest.writeString(this.model);
                dest.writeString(this.created_by);
                dest.writeString(this.param);
                dest.writeString(this.old_id);
                dest.writeString(this.next_repair_time);
                dest.writeString(this.manufacturer);
                dest.writeString(this.nameplate_image);
                dest.writeString(this.cateName);
                // writeParcelable records the author's class name and then calls
                // AuthorEntity.writeToParcel, so the author's twelve strings follow the seventeen
                // device strings; a null author writes only a null marker.
                dest.writeParcelable(this.author, flags);
            }

            /**
             * Kept because declaring the Parcel constructor removes the implicit default
             * constructor, which new DeviceEntity() still needs.
             */
            public DeviceEntity() {
            }

            /**
             * Reads the seventeen strings in the same order as writeToParcel and the author last;
             * adding a field means inserting one write and one read at the same position.
             */
            protected DeviceEntity(Parcel in) {
                this.id = in.readString();
                this.name = in.readString();
                this.image = in.readString();
                this.company_id = in.readString();
                this.ecategory_id = in.readString();
                this.uniqid = in.readString();
                this.addtime = in.readString();
                this.purchasetime = in.readString();
                this.qrcode_id = in.readString();
                this.model = in.readString();
                this.created_by = in.readString();
                this.param = in.readString();
                this.old_id = in.readString();
                this.next_repair_time = in.readString();
                this.manufacturer = in.readString();
                this.nameplate_image = in.readString();
                this.cateName = in.readString();
                this.author = in.readParcelable(AuthorEntity.class.getClassLoader());
            }

            /**
             * Android looks up this field by name to rebuild a DeviceEntity, for example when
             * reading it out of an Intent's extras; createFromParcel delegates to the protected
             * Parcel constructor.
             */
            public static final Creator<DeviceEntity> CREATOR = new Creator<DeviceEntity>() {
                public DeviceEntity createFromParcel(Parcel source) {
                    return new DeviceEntity(source);
                }

                // Allocates an empty array of the requested size; entries start as null.
                public DeviceEntity[] newArray(int size) {
                    return new DeviceEntity[size];
                }
            };
        }
    }

}
