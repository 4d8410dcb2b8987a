// Stand-in for the platform's SAL UrlMode.
package com.atlassian.sal.api;

public enum UrlMode {
    ABSOLUTE
}
