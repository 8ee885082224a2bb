// Stand-in for the NoHttp library (com.yanzhenjie.nohttp): HTTP method of a request (the project only posts).
package com.yanzhenjie.nohttp;

/**
 * Only POST exists here; NoHttp's RequestMethod also has GET, PUT, DELETE, HEAD and others.
 */
public enum RequestMethod {
    POST
}
