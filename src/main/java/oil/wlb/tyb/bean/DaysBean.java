/*
 * Holds a parsed response made of a String rslt and a list of DataBean entries, where each entry
 * carries many text fields plus a few nested objects and untyped lists. DaysBean, DataBean and the
 * three inner beans are all plain holders: every field has a getter and setter that read or
 * replace it directly, with no validation, conversion or defaults beyond Java's own. Values go in
 * through setters and come out through getters, and nothing here computes anything from them.
 */
package oil.wlb.tyb.bean;

import java.util.List;

public class DaysBean {

    /**
     * Stored as given; nothing here checks or interprets its value.
     */
    private String rslt;
    /**
     * Null until setData runs. getData hands back this same list object, so a caller that edits it
     * changes the bean.
     */
    private List<DataBean> data;

    public String getRslt() {
        return rslt;
    }

    public void setRslt(String rslt) {
        this.rslt = rslt;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Replaces the list reference outright; passing null clears it.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static, so instances can be created without an enclosing DaysBean, as list elements
     * built on their own require.
     */
    public static class DataBean {

        /**
         * Almost every field is a String, including those named like counts or flags, so values
         * keep whatever text was supplied and callers must parse them before doing arithmetic or
         * tests.
         */
        private String id;
        private String kind;
        private String theme;
        private String important;
        private String is_link;
        private String stock_code;
        private String stock_info;
        /**
         * image_1 to image_3 are separate from the image list further down, and nothing links
         * them, so setting one leaves the others unchanged.
         */
        private String image_1;
        private String image_2;
        private String image_3;
        private String small_video;
        private String label_kind;
        private String source;
        private String oppose_num;
        private String quote_plate;
        private String shareable;
        private String selection;
        private String live_msg_id;
        private String live_msg_live_id;
        private String content;
        private String rec_time;
        /**
         * rec_time, sort_time and update_time stay as text, so any ordering by them compares
         * strings unless a caller parses them first.
         */
        private String sort_time;
        private String state;
        /**
         * Typed as Object, so any value or null is held, and the runtime type must be checked
         * before use.
         */
        private Object l_id;
        private Object liver_msg_id;
        private String state2;
        private String o_id;
        private String o_title;
        /**
         * The only int field in this class; it defaults to 0 when never set, unlike the String
         * fields, which default to null.
         */
        private int content_len;
        private String is_favorite;
        private String comment_num;
        private String praise_num;
        private String commentable;
        private String url;
        private String app_push;
        /**
         * Nested beans stay null until their setters run, so chained calls such as
         * getVideo().getKind() need a null check first.
         */
        private VideoBean video;
        private String view_num;
        private String rec_time_desc;
        private String update_time;
        private String content_pc;
        private ThemeQuotesBean theme_quotes;
        private StockQuotesBean stock_quotes;
        /**
         * Wildcard element types mean callers read elements only as Object, and code holding a
         * List<?> cannot add anything but null to it.
         */
        private List<?> concept_list;
        private List<?> image;
        private List<?> part_comment;
        private List<?> stock_infos;
        private String support_num;
        private String praise_o_num;

        /**
         * Accessors follow no particular field order; each one reads or replaces its field
         * directly, without copying.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getImportant() {
            return important;
        }

        public void setImportant(String important) {
            this.important = important;
        }

        public String getApp_push() {
            return app_push;
        }

        public void setApp_push(String app_push) {
            this.app_push = app_push;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRec_time() {
            return rec_time;
        }

        public void setRec_time(String rec_time) {
            this.rec_time = rec_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getView_num() {
            return view_num;
        }

        public void setView_num(String view_num) {
            this.view_num = view_num;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getState2() {
            return state2;
        }

        public void setState2(String state2) {
            this.state2 = state2;
        }

        public String getO_id() {
            return o_id;
        }

        public void setO_id(String o_id) {
            this.o_id = o_id;
        }

        public String getO_title() {
            return o_title;
        }

        public void setO_title(String o_title) {
            this.o_title = o_title;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public String getIs_link() {
            return is_link;
        }

        public void setIs_link(String is_link) {
            this.is_link = is_link;
        }

        public String getStock_code() {
            return stock_code;
        }

        public void setStock_code(String stock_code) {
            this.stock_code = stock_code;
        }

        public String getStock_info() {
            return stock_info;
        }

        public void setStock_info(String stock_info) {
            this.stock_info = stock_info;
        }

        public String getImage_1() {
            return image_1;
        }

        public void setImage_1(String image_1) {
            this.image_1 = image_1;
        }

        public String getImage_2() {
            return image_2;
        }

        public void setImage_2(String image_2) {
            this.image_2 = image_2;
        }

        public String getImage_3() {
            return image_3;
        }

        public void setImage_3(String image_3) {
            this.image_3 = image_3;
        }

        public String getSmall_video() {
            return small_video;
        }

        public void setSmall_video(String small_video) {
            this.small_video = small_video;
        }

        public String getLabel_kind() {
            return label_kind;
        }

        public void setLabel_kind(String label_kind) {
            this.label_kind = label_kind;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getQuote_plate() {
            return quote_plate;
        }

        public void setQuote_plate(String quote_plate) {
            this.quote_plate = quote_plate;
        }

        public String getSelection() {
            return selection;
        }

        public void setSelection(String selection) {
            this.selection = selection;
        }

        public String getCommentable() {
            return commentable;
        }

        public void setCommentable(String commentable) {
            this.commentable = commentable;
        }

        public String getShareable() {
            return shareable;
        }

        public void setShareable(String shareable) {
            this.shareable = shareable;
        }

        public String getLive_msg_id() {
            return live_msg_id;
        }

        public void setLive_msg_id(String live_msg_id) {
            this.live_msg_id = live_msg_id;
        }

        public String getLive_msg_live_id() {
            return live_msg_live_id;
        }

        public void setLive_msg_live_id(String live_msg_live_id) {
            this.live_msg_live_id = live_msg_live_id;
        }

        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public Object getL_id() {
            return l_id;
        }

        public void setL_id(Object l_id) {
            this.l_id = l_id;
        }

        public Object getLiver_msg_id() {
            return liver_msg_id;
        }

        public void setLiver_msg_id(Object liver_msg_id) {
            this.liver_msg_id = liver_msg_id;
        }

        public String getOppose_num() {
            return oppose_num;
        }

        public void setOppose_num(String oppose_num) {
            this.oppose_num = oppose_num;
        }

        public String getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(String praise_num) {
            this.praise_num = praise_num;
        }

        public String getPraise_o_num() {
            return praise_o_num;
        }

        public void setPraise_o_num(String praise_o_num) {
            this.praise_o_num = praise_o_num;
        }

        public int getContent_len() {
            return content_len;
        }

        public void setContent_len(int content_len) {
            this.content_len = content_len;
        }

        public String getSort_time() {
            return sort_time;
        }

        public void setSort_time(String sort_time) {
            this.sort_time = sort_time;
        }

        public String getRec_time_desc() {
            return rec_time_desc;
        }

        public void setRec_time_desc(String rec_time_desc) {
            this.rec_time_desc = rec_time_desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSupport_num() {
            return support_num;
        }

        public void setSupport_num(String support_num) {
            this.support_num = support_num;
        }

        public String getContent_pc() {
            return content_pc;
        }

        public void setContent_pc(String content_pc) {
            this.content_pc = content_pc;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        /**
         * The o_kind field is declared after these accessors, but where a field sits in the class
         * body does not affect access, so this pair behaves like the rest.
         */
        public String getO_kind() {
            return o_kind;
        }

        public void setO_kind(String o_kind) {
            this.o_kind = o_kind;
        }

        private String o_kind;

        public String getIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(String is_favorite) {
            this.is_favorite = is_favorite;
        }

        public ThemeQuotesBean getTheme_quotes() {
            return theme_quotes;
        }

        public void setTheme_quotes(ThemeQuotesBean theme_quotes) {
            this.theme_quotes = theme_quotes;
        }

        public StockQuotesBean getStock_quotes() {
            return stock_quotes;
        }

        public void setStock_quotes(StockQuotesBean stock_quotes) {
            this.stock_quotes = stock_quotes;
        }

        /**
         * Returns the stored list itself rather than a copy, as do the other list getters below.
         */
        public List<?> getStock_infos() {
            return stock_infos;
        }

        public void setStock_infos(List<?> stock_infos) {
            this.stock_infos = stock_infos;
        }

        public List<?> getImage() {
            return image;
        }

        public void setImage(List<?> image) {
            this.image = image;
        }

        public List<?> getConcept_list() {
            return concept_list;
        }

        public void setConcept_list(List<?> concept_list) {
            this.concept_list = concept_list;
        }

        public List<?> getPart_comment() {
            return part_comment;
        }

        public void setPart_comment(List<?> part_comment) {
            this.part_comment = part_comment;
        }

        /**
         * Holds only a kind String; like the other nested beans it is static and keeps no link
         * back to its parent entry.
         */
        public static class VideoBean {

            private String kind;

            public String getKind() {
                return kind;
            }

            public void setKind(String kind) {
                this.kind = kind;
            }
        }

        /**
         * ThemeQuotesBean and StockQuotesBean have the same shape, a single int a that defaults to
         * 0, yet they are distinct types, so neither can be assigned to the other's field.
         */
        public static class ThemeQuotesBean {

            private int a;

            public int getA() {
                return a;
            }

            public void setA(int a) {
                this.a = a;
            }
        }

        public static class StockQuotesBean {

            private int a;

            public int getA() {
                return a;
            }

            public void setA(int a) {
                this.a = a;
            }
        }
    }
}
