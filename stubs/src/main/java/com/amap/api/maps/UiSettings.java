// Stand-in for AMap 3D map SDK's UiSettings: the stand-in map draws no controls, so the switch changes nothing.
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
