package com.brarolia.library.http.config;

/**
 * @Description: UrlHosts handles main body url
 */

public class UrlHosts {

    public static String getHttpMainAddress(String httpUrl) {

        // production address
        if (httpUrl.equals("api2")) {
            // Only "api2" and "test" map to an address; any other key returns null, and a null key
            // throws.
            return "https://api2.lock-service.example:8845/VS2/";
        }

        // test address
        else if (httpUrl.equals("test")) {
            return "https://test123.lock-service.example:8819/VS2/";
        } else {
            return null;
        }
    }


}
