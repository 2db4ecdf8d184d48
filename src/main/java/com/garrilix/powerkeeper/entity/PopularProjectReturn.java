/*
 * Models a JSON reply that carries a list of projects, where each project holds two nested lists:
 * implementers and device categories. The Gson @SerializedName annotation maps the JSON key
 * "public", which is a Java keyword, onto publicX. All other fields keep their JSON names.
 * PopularProject and its two nested types each pair writeToParcel with a Parcel constructor that
 * reads the same fields in the same order. Each also exposes a CREATOR that Android uses to
 * rebuild instances, and PopularProject's constructor calls the nested CREATORs for its lists. The
 * outer reply type is not Parcelable, so only projects and their parts can be passed as Parcels.
 */
package com.garrilix.powerkeeper.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply wrapper adds a double time and the project list to whatever BaseResult holds. It
 * cannot be put into a Parcel or Bundle directly; pass getData() items instead.
 */
public class PopularProjectReturn extends BaseResult {


    private double time;

    /**
     * No default list is assigned, so this stays null when the key is absent or nothing sets it;
     * callers must check before iterating.
     */
    private List<PopularProject> data;

    public void setTime(double time) {
        this.time = time;
    }

    public void setData(List<PopularProject> data) {
        this.data = data;
    }

    public double getTime() {
        return time;
    }

    public List<PopularProject> getData() {
        return data;
    }

    /**
     * One project record. Gson or callers build it through the public no-argument constructor and
     * the setters, while Android rebuilds it from a Parcel through CREATOR and the protected
     * Parcel constructor.
     */
    public static class PopularProject implements Parcelable {
        private String id;
        private String name;
        /**
         * The only non-String scalar in the record; it is parceled as a single byte, not as a
         * string.
         */
        private boolean service_name;
        private String image;
        private String company_id;
        private String description;
        private String created_by;
        private String addtime;
        private String status;
        private String ucomment;
        private String ustar;
        private String ucommenttime;
        private String start_time;
        private String finish_time;
        private String top;
        /**
         * The field cannot be named public because that is a reserved word, so the annotation
         * binds the JSON key "public" to publicX for both reading and writing.
         */
        @SerializedName("public")
        private String publicX;
        private String report;
        private String city;
        private String province;
        private String industry;

        private String view;
        private String del;
        private String industry_name;
        private String city_name;
        private String province_name;
        /**
         * Both lists are written with writeTypedList, so their element types must stay Parcelable
         * with a working CREATOR.
         */
        private List<ImplementersEntity> implementers;
        private List<DeviceCategoryEntity> device_category;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setService_name(boolean service_name) {
            this.service_name = service_name;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUcomment(String ucomment) {
            this.ucomment = ucomment;
        }

        public void setUstar(String ustar) {
            this.ustar = ustar;
        }

        public void setUcommenttime(String ucommenttime) {
            this.ucommenttime = ucommenttime;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setFinish_time(String finish_time) {
            this.finish_time = finish_time;
        }

        public void setTop(String top) {
            this.top = top;
        }

        public void setPublicX(String publicX) {
            this.publicX = publicX;
        }

        public void setReport(String report) {
            this.report = report;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public void setView(String view) {
            this.view = view;
        }

        public void setDel(String del) {
            this.del = del;
        }

        public void setIndustry_name(String industry_name) {
            this.industry_name = industry_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public void setImplementers(List<ImplementersEntity> implementers) {
            this.implementers = implementers;
        }

        public void setDevice_category(List<DeviceCategoryEntity> device_category) {
            this.device_category = device_category;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean getService_name() {
            return service_name;
        }

        public String getImage() {
            return image;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getDescription() {
            return description;
        }

        public String getCreated_by() {
            return created_by;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getStatus() {
            return status;
        }

        public String getUcomment() {
            return ucomment;
        }

        public String getUstar() {
            return ustar;
        }

        public String getUcommenttime() {
            return ucommenttime;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public String getTop() {
            return top;
        }

        public String getPublicX() {
            return publicX;
        }

        public String getReport() {
            return report;
        }

        public String getCity() {
            return city;
        }

        public String getProvince() {
            return province;
        }

        public String getIndustry() {
            return industry;
        }

        public String getView() {
            return view;
        }

        public String getDel() {
            return del;
        }

        public String getIndustry_name() {
            return industry_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getProvince_name() {
            return province_name;
        }

        public List<ImplementersEntity> getImplementers() {
            return implementers;
        }

        public List<DeviceCategoryEntity> getDevice_category() {
            return device_category;
        }


        @Override
        public int describeContents() {
            // Zero means the parcel contains no special objects such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is a contract with the Parcel constructor. Adding, removing or
            // moving one write without the same change there shifts every later read, so values
            // would land in the wrong fields.
            dest.writeString(this.id);
            dest.writeString(this.name);
            // A boolean has no direct string form here, so it travels as a byte: true writes 1 and
            // false writes 0.
            dest.writeByte(this.service_name ? (byte) 1 : (byte) 0);
            dest.writeString(this.image);
            dest.writeString(this.company_id);
            dest.writeString(this.description);
            dest.writeString(this.created_by);
            dest.writeString(this.addtime);
            dest.writeString(this.status);
            dest.writeString(this.ucomment);
            dest.writeString(this.ustar);
            dest.writeString(this.ucommenttime);
            dest.writeString(this.start_time);
            dest.writeString(this.finish_time);
            dest.writeString(this.top);
            dest.writeString(this.publicX);
            dest.writeString(this.report);
            dest.writeString(this.city);
            dest.writeString(this.province);
            dest.writeString(this.industry);
            dest.writeString(this.view);
            dest.writeString(this.del);
            dest.writeString(this.industry_name);
            dest.writeString(this.city_name);
            dest.writeString(this.province_name);
            // Each element goes through its own writeToParcel. The two lists must be read back in
            // this same order, implementers first and then device_category.
            dest.writeTypedList(this.implementers);
            dest.writeTypedList(this.device_category);
        }

        /**
         * Needed alongside the Parcel constructor so that plain construction, as used with setters
         * or Gson, stays available.
         */
        public PopularProject() {
        }

        /**
         * Mirrors writeToParcel exactly: one string for id, one for name, the service_name byte,
         * 22 more strings, then two typed lists, making 27 reads for the 27 writes.
         */
        protected PopularProject(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            // Any nonzero byte becomes true, so the 1 written for true reads back as true and 0
            // reads back as false.
            this.service_name = in.readByte() != 0;
            this.image = in.readString();
            this.company_id = in.readString();
            this.description = in.readString();
            this.created_by = in.readString();
            this.addtime = in.readString();
            this.status = in.readString();
            this.ucomment = in.readString();
            this.ustar = in.readString();
            this.ucommenttime = in.readString();
            this.start_time = in.readString();
            this.finish_time = in.readString();
            this.top = in.readString();
            this.publicX = in.readString();
            this.report = in.readString();
            this.city = in.readString();
            this.province = in.readString();
            this.industry = in.readString();
            this.view = in.readString();
            this.del = in.readString();
            this.industry_name = in.readString();
            this.city_name = in.readString();
            this.province_name = in.readString();
            // Each list is rebuilt with the nested type's CREATOR. Swapping these two lines would
            // feed implementer data into DeviceCategoryEntity.CREATOR and corrupt both lists.
            this.implementers = in.createTypedArrayList(ImplementersEntity.CREATOR);
            this.device_category = in.createTypedArrayList(DeviceCategoryEntity.CREATOR);
        }

        /**
         * Android locates the factory through a public static final field named exactly CREATOR,
         * so renaming or removing it breaks unparceling of PopularProject and of lists of it.
         */
        public static final Creator<PopularProject> CREATOR = new Creator<PopularProject>() {
            @Override
            public PopularProject createFromParcel(Parcel source) {
                return new PopularProject(source);
            }

            @Override
            public PopularProject[] newArray(int size) {
                // Returns an array of nulls of the requested size; the caller fills the slots.
                return new PopularProject[size];
            }
        };

        /**
         * Element type of the implementers list. It has twelve String fields, so its parcel form
         * is twelve strings.
         */
        public static class ImplementersEntity implements Parcelable {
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

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // These twelve writes must stay in step with the reads in the Parcel constructor
                // below; one more or one fewer on either side misaligns every later field.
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

            public ImplementersEntity() {
            }

            /**
             * Reads the twelve strings in the same order writeToParcel wrote them, from id through
             * city.
             */
            protected ImplementersEntity(Parcel in) {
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
             * Used by PopularProject's Parcel constructor when it rebuilds the implementers list,
             * as well as by Android for standalone instances.
             */
            public static final Creator<ImplementersEntity> CREATOR = new Creator<ImplementersEntity>() {
                @Override
                public ImplementersEntity createFromParcel(Parcel source) {
                    return new ImplementersEntity(source);
                }

                @Override
                public ImplementersEntity[] newArray(int size) {
                    return new ImplementersEntity[size];
                }
            };
        }

        /**
         * Element type of the device_category list. It holds five String fields and is parceled as
         * five strings.
         */
        public static class DeviceCategoryEntity implements Parcelable {
            private String id;
            private String name;
            private String image;
            private String parent_id;
            private String sort;

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setImage(String image) {
                this.image = image;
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

            public String getImage() {
                return image;
            }

            public String getParent_id() {
                return parent_id;
            }

            public String getSort() {
                return sort;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order id, name, image, parent_id, sort must match the constructor below, or
                // the values are swapped on read.
                dest.writeString(this.id);
                dest.writeString(this.name);
                dest.writeString(this.image);
                dest.writeString(this.parent_id);
                dest.writeString(this.sort);
            }

            public DeviceCategoryEntity() {
            }

            /**
             * Reads the five strings back in exactly the write order.
             */
            protected DeviceCategoryEntity(Parcel in) {
                this.id = in.readString();
                this.name = in.readString();
                this.image = in.readString();
                this.parent_id = in.readString();
                this.sort = in.readString();
            }

            /**
             * Used by PopularProject's Parcel constructor to rebuild device_category, and looked
             * up by name like any other CREATOR.
             */
            public static final Creator<DeviceCategoryEntity> CREATOR = new Creator<DeviceCategoryEntity>() {
                @Override
                public DeviceCategoryEntity createFromParcel(Parcel source) {
                    return new DeviceCategoryEntity(source);
                }

                @Override
                public DeviceCategoryEntity[] newArray(int size) {
                    return new DeviceCategoryEntity[size];
                }
            };
        }
    }
}
