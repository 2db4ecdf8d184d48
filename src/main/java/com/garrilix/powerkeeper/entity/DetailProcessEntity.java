/*
 * Models a project's process as stages that hold named steps, with each step holding the entries
 * posted to it. Only the entry and its comment and author types are Parcelable, so an entry can
 * travel between screens on its own while stages and steps stay plain. For each Parcelable type,
 * writeToParcel writes the fields and the protected Parcel constructor reads them back in the same
 * order. The platform rebuilds the objects through their CREATOR fields.
 */
package com.garrilix.powerkeeper.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One stage of a project detail's process, with its steps; childs may be null.
 */
public class DetailProcessEntity {

    private String name;
    private List<ChildsEntity> childs;

    public String getName() {
        return name;
    }

    public List<ChildsEntity> getChilds() {
        return childs;
    }

    /**
     * One step of the stage, with the entries posted to it.
     */
    public static class ChildsEntity {
        private String name;
        private List<ContentEntity> content;

        public String getName() {
            return name;
        }

        public List<ContentEntity> getContent() {
            return content;
        }

        /**
         * A posted entry: image path, description and its latest comments. Parcelable because it is
         * handed to NewProcessFragment and CommentDetailFragment in their arguments.
         */
        public static class ContentEntity implements Parcelable {
            private String id;
            private String src;
            private String description;
            private String addtime;
            private String comments_num;
            private List<CommentsEntity> comments;
            private AuthorEntity author;

            public String getId() {
                return id;
            }

            public String getSrc() {
                return src;
            }

            public String getDescription() {
                return description;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getComments_num() {
                return comments_num;
            }

            public List<CommentsEntity> getComments() {
                return comments;
            }

            public AuthorEntity getAuthor() {
                return author;
            }

            @Override
            public int describeContents() {
                // No file descriptors are written, so there are no special content flags.
                return 0;
            }

            /**
             * The field order here is the parcel format: the Parcel constructor reads id, src,
             * description, addtime, comments_num, comments and then author in this sequence.
             * Adding or moving a field means changing both places, or every later field is read
             * from the wrong slot.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.src);
                dest.writeString(this.description);
                dest.writeString(this.addtime);
                dest.writeString(this.comments_num);
                // writeTypedList writes a null list as a marker that createTypedArrayList reads
                // back as null, so an entry without comments keeps null rather than getting an
                // empty list.
                dest.writeTypedList(this.comments);
                // writeParcelable stores the author's class name before its fields, which is why
                // the reader needs AuthorEntity's class loader. A null author is written as a null
                // name and read back as null.
                dest.writeParcelable(this.author, flags);
            }

            public ContentEntity() {
            }

            protected ContentEntity(Parcel in) {
                this.id = in.readString();
                this.src = in.readString();
                this.description = in.readString();
                this.addtime = in.readString();
                this.comments_num = in.readString();
                // Rebuilds each comment through CommentsEntity.CREATOR, matching writeTypedList on
                // the write side.
                this.comments = in.createTypedArrayList(CommentsEntity.CREATOR);
                this.author = in.readParcelable(AuthorEntity.class.getClassLoader());
            }

            /**
             * createFromParcel defers to the protected constructor, and newArray lets the platform
             * size typed arrays of entries.
             */
            public static final Creator<ContentEntity> CREATOR = new Creator<ContentEntity>() {
                @Override
                public ContentEntity createFromParcel(Parcel source) {
                    return new ContentEntity(source);
                }

                @Override
                public ContentEntity[] newArray(int size) {
                    return new ContentEntity[size];
                }
            };

            /**
             * One of the entry's latest comments.
             */
            public static class CommentsEntity implements Parcelable {
                private String realname;
                private String content;

                public String getRealname() {
                    return realname;
                }

                public String getContent() {
                    return content;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Two strings, read back by the constructor below in the same order: realname,
                    // then content.
                    dest.writeString(this.realname);
                    dest.writeString(this.content);
                }

                public CommentsEntity() {
                }

                protected CommentsEntity(Parcel in) {
                    this.realname = in.readString();
                    this.content = in.readString();
                }

                public static final Creator<CommentsEntity> CREATOR = new Creator<CommentsEntity>() {
                    @Override
                    public CommentsEntity createFromParcel(Parcel source) {
                        return new CommentsEntity(source);
                    }

                    @Override
                    public CommentsEntity[] newArray(int size) {
                        return new CommentsEntity[size];
                    }
                };
            }

            /**
             * The user who posted the entry.
             */
            public static class AuthorEntity implements Parcelable {
                private String id;

                public String getId() {
                    return id;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The id is the sole field, so this type's part of the parcel is a single
                    // string.
                    dest.writeString(this.id);
                }

                public AuthorEntity() {
                }

                protected AuthorEntity(Parcel in) {
                    this.id = in.readString();
                }

                public static final Creator<AuthorEntity> CREATOR = new Creator<AuthorEntity>() {
                    @Override
                    public AuthorEntity createFromParcel(Parcel source) {
                        return new AuthorEntity(source);
                    }

                    @Override
                    public AuthorEntity[] newArray(int size) {
                        return new AuthorEntity[size];
                    }
                };
            }
        }
    }
}
