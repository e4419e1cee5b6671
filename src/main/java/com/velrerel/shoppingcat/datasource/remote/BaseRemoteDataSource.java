/*
 * Builds the shared APIService for the remote data sources. Subclasses inherit mAPIService and
 * call its endpoints directly.
 */
package com.velrerel.shoppingcat.datasource.remote;

import com.velrerel.shoppingcat.Config;

public class BaseRemoteDataSource {

    private static String host = "203.0.113.10";
    private static String port = "8080";
    private static String schema = "http";
    private static String path = "/VelreRelService/api/";

    /**
     * Set once in either constructor; subclasses read it in every call.
     */
    protected APIService mAPIService;

    public BaseRemoteDataSource() {
        mAPIService = ServiceFactory.createRetrofitService(APIService.class, url());
    }

    /**
     * Uses the caller's URL as the Retrofit base instead of the one assembled by url().
     */
    public BaseRemoteDataSource(String url) {
        mAPIService = ServiceFactory.createRetrofitService(APIService.class, url);
    }

    private String url() {
        StringBuilder sb = new StringBuilder();
        sb.append(schema).append("://").append(Config.host)
                .append(":")
                .append(port).append(path);
        return sb.toString();
    }

    public APIService apiService() {
        return mAPIService;
    }

}
