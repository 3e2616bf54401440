// Stand-in for AMap search SDK's PoiItem: one place from the place service.
package com.amap.api.services.core;

import com.amap.api.services.poisearch.Photo;

import java.util.List;

public class PoiItem {
    private final String poiId;
    private final String title;
    private final LatLonPoint latLonPoint;
    private final int distance;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private final String snippet;
    private final List<Photo> photos;

    public PoiItem(String poiId, String title, LatLonPoint latLonPoint, int distance, String provinceName,
                   String cityName, String adName, String snippet, List<Photo> photos) {
        this.poiId = poiId;
        this.title = title;
        this.latLonPoint = latLonPoint;
        this.distance = distance;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.snippet = snippet;
        this.photos = photos;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getTitle() {
        return title;
    }

    /** null when the place has no location. */
    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    /** Metres from the search centre. */
    public int getDistance() {
        return distance;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    /** The address. */
    public String getSnippet() {
        return snippet;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
