/*
 * Uses the same datas wrapper as the detail reply, but news here is a list of short entries rather
 * than one article. The same name therefore means different shapes in the two classes.
 */
package oil.wlb.tyb.bean;

import java.util.List;

/** Futures news list reply (Column/futurenews.cc). */
public class QhncList {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {
        /**
         * Null when the key is absent, and an empty list when the reply has no news.
         */
        private List<NewsBean> news;

        public List<NewsBean> getNews() {
            return news;
        }

        public void setNews(List<NewsBean> news) {
            this.news = news;
        }

        public static class NewsBean {
            /**
             * Kept as a string, so ids compare as text.
             */
            private String id;
            private String title;
            private String time;
            private String media;
            /**
             * One picture link, or null when the entry has none.
             */
            private String img;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getMedia() {
                return media;
            }

            public void setMedia(String media) {
                this.media = media;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
