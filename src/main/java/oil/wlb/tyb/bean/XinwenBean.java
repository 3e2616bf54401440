/*
 * Holds one page of the news list reply as a list of DataBean rows. Each row carries an id, title,
 * description, post date and thumbnail. All of these are strings, filled only through the setters.
 */
package oil.wlb.tyb.bean;

import java.util.List;

/** News list reply (Index/NnewsListA): one page of news. */
public class XinwenBean {
    /**
     * Stays null until setData is called; no empty list is made by default, so callers must check
     * for null before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One news item; nothing is parsed here, so post_date and thumb are kept exactly as sent and
     * any formatting or loading is up to the caller.
     */
    public static class DataBean {
        private String tid;
        private String title;
        private String desc;
        private String post_date;
        private String thumb;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPost_date() {
            return post_date;
        }

        public void setPost_date(String post_date) {
            this.post_date = post_date;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
