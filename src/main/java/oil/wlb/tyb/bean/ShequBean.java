/*
 * Maps the feed onto a list of entries, each joining a poster part and a post part. Every count is
 * a string, so showing one needs no conversion but sorting or adding does.
 */
package oil.wlb.tyb.bean;

import java.util.List;

/** Community feed reply (live_index_all.php?act=msg_all3), newest first: each entry is a poster (live) and a post (msg). */
public class ShequBean {
    /**
     * Null when the reply lacks data_list.
     */
    private List<DataListBean> data_list;

    public List<DataListBean> getData_list() {
        return data_list;
    }

    public void setData_list(List<DataListBean> data_list) {
        this.data_list = data_list;
    }

    public static class DataListBean {
        /**
         * Either half is null if the reply omits it, so a row that reads live's title has to check
         * live first.
         */
        private LiveBean live;
        private MsgBean msg;

        public LiveBean getLive() {
            return live;
        }

        public void setLive(LiveBean live) {
            this.live = live;
        }

        public MsgBean getMsg() {
            return msg;
        }

        public void setMsg(MsgBean msg) {
            this.msg = msg;
        }

        public static class LiveBean {
            private String title;
            private String image;
            /**
             * Each tag is an object holding one label, so a plain list of labels is built by
             * calling getLabel on each entry.
             */
            private List<TagListBean> tag_list;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public List<TagListBean> getTag_list() {
                return tag_list;
            }

            public void setTag_list(List<TagListBean> tag_list) {
                this.tag_list = tag_list;
            }

            /**
             * A wrapper per tag rather than a bare string, matching the objects inside tag_list.
             */
            public static class TagListBean {
                private String label;

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }
            }
        }

        public static class MsgBean {
            /**
             * The post's own id, kept as a string and separate from the poster part.
             */
            private String id;
            private String content;
            /**
             * A time description as sent; no date type is parsed here.
             */
            private String rec_time_desc;
            /**
             * The three counters are strings, so "12" + 1 gives "121"; parse with Integer.parseInt
             * before adding.
             */
            private String view_num;
            private String comment_num;
            private String support_num;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getRec_time_desc() {
                return rec_time_desc;
            }

            public void setRec_time_desc(String rec_time_desc) {
                this.rec_time_desc = rec_time_desc;
            }

            public String getView_num() {
                return view_num;
            }

            public void setView_num(String view_num) {
                this.view_num = view_num;
            }

            public String getComment_num() {
                return comment_num;
            }

            public void setComment_num(String comment_num) {
                this.comment_num = comment_num;
            }

            public String getSupport_num() {
                return support_num;
            }

            public void setSupport_num(String support_num) {
                this.support_num = support_num;
            }
        }
    }
}
