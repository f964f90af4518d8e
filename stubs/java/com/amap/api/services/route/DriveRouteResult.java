// Stand-in for the AMap SDK's DriveRouteResult: named only by RouteSearch.OnRouteSearchListener; the
// app asks for riding routes only, so it carries nothing.
package com.amap.api.services.route;

public class DriveRouteResult {
}
