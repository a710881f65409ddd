/*
 * Immutable event naming one search category from the six-value SearchCategory enum.
 */
package app.event;

public class SearchCategoryEvent {

    public final SearchCategory type;

    public SearchCategoryEvent(SearchCategory type) {
        this.type = type;
    }

    /**
     * Six categories: movies, music, books, questions and answers, topics, users.
     */
    public enum SearchCategory {

        /**
         * 电影
         */
        MOVIE,
        /**
         * 音乐
         */
        MUSIC,
        /**
         * 书籍
         */
        BOOKS,
        /**
         * 问答
         */
        ANSWER,
        /**
         * 话题
         */
        TAGS,
        /**
         * 用户
         */
        USERS,
    }
}
