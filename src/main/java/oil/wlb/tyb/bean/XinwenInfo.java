/*
 * Holds the news detail reply: one DataBean with the title, post date and body of a single
 * article.
 */
package oil.wlb.tyb.bean;

/** News detail reply (Index/NewsDetailListA); content is HTML. */
public class XinwenInfo {
    /**
     * A single object, unlike the list in the news list reply; it is null until set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * content is stored as the markup text it arrives as, with no escaping or stripping done here.
     */
    public static class DataBean {
        private String title;
        private String post_date;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPost_date() {
            return post_date;
        }

        public void setPost_date(String post_date) {
            this.post_date = post_date;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
