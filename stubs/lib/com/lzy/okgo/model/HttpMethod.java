// Stand-in for OkGo 3's HttpMethod.
package com.lzy.okgo.model;

public enum HttpMethod {
    GET, POST, PUT, DELETE, PATCH
}
