package com.garrilix.powerkeeper.entity;

import java.util.List;

/**
 * Articles of get_article_top and get_article.
 */
public class ArticleListReturn extends BaseResult {

    /**
     * This stays null when the response has no data key, because no default list is set.
     */
    private List<Article> data;

    public List<Article> getData() {
        return data;
    }

    /**
     * One article; image is its picture path, content the address of its page.
     */
    public static class Article {
        private String id;
        private String image;
        private String title;
        private String content;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
