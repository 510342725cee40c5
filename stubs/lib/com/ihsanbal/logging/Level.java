// Stand-in for ihsanbal LoggingInterceptor's Level: BODY logs the line, the headers and the body.
package com.ihsanbal.logging;

public enum Level {
    BODY
}
