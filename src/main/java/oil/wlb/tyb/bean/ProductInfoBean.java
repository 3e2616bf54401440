/*
 * Wraps the product in a list, so reading it means checking that content is non-null and non-empty
 * before taking index 0. All fields are strings, prices and sale counts included, and converting
 * them to numbers is left to callers.
 */
package oil.wlb.tyb.bean;

import java.util.List;

/** Product detail reply (api_detail.ashx); content holds the one product, empty for an unknown id. */
public class ProductInfoBean {
    /**
     * Null when the key is absent, which callers have to tell apart from the empty list.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /** small_images and pcDescContent are image lists joined by "|" or ",". */
    public static class ContentBean {
        /**
         * The main picture, kept apart from the small_images gallery.
         */
        private String pict_url;
        /**
         * Several URLs in one string. Splitting "a.jpg|b.jpg,c.jpg" on both separators, for
         * example with the regex [|,], gives three entries.
         */
        private String small_images;
        private String title;
        private String jianjie;
        private String size;
        /**
         * Text, not a number: a value such as "19.90" needs parsing before arithmetic, since + on
         * strings joins them.
         */
        private String quanhou_jiage;
        /**
         * Also text, so comparing two counts as strings puts "9" after "10".
         */
        private String sellCount;
        private String shopIcon;
        private String shop_title;
        private String provcity;
        /**
         * Split the same way as small_images.
         */
        private String pcDescContent;
        private String item_url;

        public String getPict_url() {
            return pict_url;
        }

        public void setPict_url(String pict_url) {
            this.pict_url = pict_url;
        }

        public String getSmall_images() {
            return small_images;
        }

        public void setSmall_images(String small_images) {
            this.small_images = small_images;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getJianjie() {
            return jianjie;
        }

        public void setJianjie(String jianjie) {
            this.jianjie = jianjie;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getQuanhou_jiage() {
            return quanhou_jiage;
        }

        public void setQuanhou_jiage(String quanhou_jiage) {
            this.quanhou_jiage = quanhou_jiage;
        }

        public String getSellCount() {
            return sellCount;
        }

        public void setSellCount(String sellCount) {
            this.sellCount = sellCount;
        }

        public String getShopIcon() {
            return shopIcon;
        }

        public void setShopIcon(String shopIcon) {
            this.shopIcon = shopIcon;
        }

        public String getShop_title() {
            return shop_title;
        }

        public void setShop_title(String shop_title) {
            this.shop_title = shop_title;
        }

        public String getProvcity() {
            return provcity;
        }

        public void setProvcity(String provcity) {
            this.provcity = provcity;
        }

        public String getPcDescContent() {
            return pcDescContent;
        }

        public void setPcDescContent(String pcDescContent) {
            this.pcDescContent = pcDescContent;
        }

        public String getItem_url() {
            return item_url;
        }

        public void setItem_url(String item_url) {
            this.item_url = item_url;
        }
    }
}
