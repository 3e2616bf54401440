/*
 * Maps the nearby-places reply onto a list of places, each with its own optional list of photos.
 * Every field is kept as a string, coordinates and distance included, so callers parse them. For
 * example, location "116.40,39.90" splits on the comma into longitude 116.40 and latitude 39.90.
 */
package oil.wlb.tyb.bean;

import java.util.List;

/** AMap place/around reply: places nearest first; location is "lng,lat", distance in metres. */
public class OilZhanBean {
    /**
     * Null when the reply has no pois key.
     */
    private List<PoisBean> pois;

    public List<PoisBean> getPois() {
        return pois;
    }

    public void setPois(List<PoisBean> pois) {
        this.pois = pois;
    }

    public static class PoisBean {
        private String id;
        private String name;
        /**
         * Longitude comes first, so after a comma split index 0 is longitude and index 1 latitude.
         */
        private String location;
        /**
         * Text, for example "350"; parse it before comparing, because as strings "90" sorts after
         * "350".
         */
        private String distance;
        private String pname;
        private String cityname;
        private String adname;
        private String address;
        /**
         * Null or empty for a place the reply gives no photos for.
         */
        private List<PhotosBean> photos;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public String getAdname() {
            return adname;
        }

        public void setAdname(String adname) {
            this.adname = adname;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public void setPhotos(List<PhotosBean> photos) {
            this.photos = photos;
        }

        public static class PhotosBean {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
