/*
 * Holds the parsed get_comments response: the base result and a list of comments, each with its
 * text, its time and an author who has a real name and an image path. The classes only carry data,
 * and each field is read through a getter with none set here.
 */
package com.garrilix.powerkeeper.entity;

import java.util.List;

/**
 * Response of get_comments: one page of comments on a process entry.
 */
public class ServiceCommentReturn extends BaseResult {

    private List<CommentEntity> data;

    public List<CommentEntity> getData() {
        return data;
    }

    /**
     * One comment; addtime is in unix seconds.
     */
    public static class CommentEntity {
        private String id;
        private String content;
        /**
         * Kept as a string, so a caller must parse it to a number before turning the seconds into
         * a date.
         */
        private String addtime;
        private AuthorEntity author;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getAddtime() {
            return addtime;
        }

        public AuthorEntity getAuthor() {
            return author;
        }

        /**
         * The commenter.
         */
        public static class AuthorEntity {
            private String realname;
            private String image;

            public String getRealname() {
                return realname;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
