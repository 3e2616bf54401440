/*
 * Maps one page of search results onto a content list of short product entries. The detail reply
 * uses the same key content for full details, with a different entry class.
 */
package oil.wlb.tyb.bean;

import java.util.List;

/** Product search reply (api_quanwang.ashx): one page of products. */
public class TuijianBean {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * Kept as a string, so a value with leading zeros or beyond int range survives unchanged.
         */
        private String tao_id;
        private String title;
        /**
         * Text, so sorting by it as a string puts "100" before "20".
         */
        private String quanhou_jiage;
        private String size;
        private String pict_url;

        public String getTao_id() {
            return tao_id;
        }

        public void setTao_id(String tao_id) {
            this.tao_id = tao_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getQuanhou_jiage() {
            return quanhou_jiage;
        }

        public void setQuanhou_jiage(String quanhou_jiage) {
            this.quanhou_jiage = quanhou_jiage;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getPict_url() {
            return pict_url;
        }

        public void setPict_url(String pict_url) {
            this.pict_url = pict_url;
        }
    }
}
