/*
 * Holds the detail reply in three levels, datas then news then the fields. Reading the body is
 * getDatas().getNews().getContent(), with a null check at each step.
 */
package oil.wlb.tyb.bean;

/** Futures news detail reply (AppV5_commonNewsDetail.cc); content is HTML. */
public class QhncInfo {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {
        private NewsBean news;

        public NewsBean getNews() {
            return news;
        }

        public void setNews(NewsBean news) {
            this.news = news;
        }

        public static class NewsBean {
            private String title;
            private String date;
            /**
             * Markup: put straight into a plain text view it would show its tags.
             */
            private String content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
