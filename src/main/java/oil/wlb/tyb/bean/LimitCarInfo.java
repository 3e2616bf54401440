/*
 * Holds the restriction reply in three levels: the status code, a result for one day, and a list
 * of time and place pairs inside that result. Only holders and accessors are here, and
 * interpreting isxianxing and xxweihao is left to the caller.
 */
package oil.wlb.tyb.bean;

import java.util.List;

/** Driving restriction query reply (/xianxing/index); error_code 0 means result is filled. */
public class LimitCarInfo {
    /**
     * An int field, so a reply without error_code leaves it at 0, the same as success.
     */
    private int error_code;
    /**
     * Null when the reply omits result.
     */
    private ResultBean result;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /** isxianxing: 1 limited, 0 not; xxweihao: the restricted tail numbers. */
    public static class ResultBean {
        private String date;
        private String week;
        /**
         * An int, so an absent value reads as 0, which means not limited.
         */
        private int isxianxing;
        /**
         * Tail digits as integers, for example [1, 6] for plates ending in 1 or 6; null when
         * absent.
         */
        private List<Integer> xxweihao;
        /**
         * Kept as text, not parsed as an amount.
         */
        private String fine;
        private String remarks;
        /**
         * Each entry pairs a time text with a place text.
         */
        private List<DesBean> des;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public int getIsxianxing() {
            return isxianxing;
        }

        public void setIsxianxing(int isxianxing) {
            this.isxianxing = isxianxing;
        }

        public List<Integer> getXxweihao() {
            return xxweihao;
        }

        public void setXxweihao(List<Integer> xxweihao) {
            this.xxweihao = xxweihao;
        }

        public String getFine() {
            return fine;
        }

        public void setFine(String fine) {
            this.fine = fine;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public List<DesBean> getDes() {
            return des;
        }

        public void setDes(List<DesBean> des) {
            this.des = des;
        }

        public static class DesBean {
            private String time;
            private String place;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getPlace() {
                return place;
            }

            public void setPlace(String place) {
                this.place = place;
            }
        }
    }
}
