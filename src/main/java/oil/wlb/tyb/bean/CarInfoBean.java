/*
 * Two nested holders mirror the JSON nesting: an outer result object wraps an inner result list of
 * news items, so reaching an item takes getResult().getResult().
 */
package oil.wlb.tyb.bean;

import java.util.List;

/** Market news of assets/carinfo.json: {result: {result: [...]}}. */
public class CarInfoBean {
    /**
     * Null when the JSON has no result key, so check it before the second getResult.
     */
    private ResultBeanX result;

    public ResultBeanX getResult() {
        return result;
    }

    public void setResult(ResultBeanX result) {
        this.result = result;
    }

    public static class ResultBeanX {
        /**
         * Same key name as the outer field, one level deeper; it stays null when the key is
         * absent, so a missing list and an empty one differ.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * One news item, with date and link kept as plain strings rather than parsed.
         */
        public static class ResultBean {
            private String title;
            private String date;
            private String image;
            private String url;
            private List<String> dislike_reasons;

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

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public List<String> getDislike_reasons() {
                return dislike_reasons;
            }

            public void setDislike_reasons(List<String> dislike_reasons) {
                this.dislike_reasons = dislike_reasons;
            }
        }
    }
}
