/*
 * Wraps one post under live_msg, so getLive_msg().getContent() throws a NullPointerException when
 * live_msg is absent.
 */
package oil.wlb.tyb.bean;

/** Community post detail reply (live_msg.php, act=msg_detail). */
public class ShequInfo {
    private LiveMsgBean live_msg;

    public LiveMsgBean getLive_msg() {
        return live_msg;
    }

    public void setLive_msg(LiveMsgBean live_msg) {
        this.live_msg = live_msg;
    }

    public static class LiveMsgBean {
        private String content;
        private String rec_time_desc;
        /**
         * View count as text, the same string form as view_num in the feed entries.
         */
        private String view_num;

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
    }
}
