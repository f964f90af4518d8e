// Stand-in for the AMap SDK's RegeocodeResult: the address found for a point, null outside the city.
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
