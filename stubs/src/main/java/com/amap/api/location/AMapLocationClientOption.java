// Stand-in for AMap Location SDK's AMapLocationClientOption: the stand-in client gives one fix per startLocation, so
// the once-location switch changes nothing.
package com.amap.api.location;

public class AMapLocationClientOption {
    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }
}
