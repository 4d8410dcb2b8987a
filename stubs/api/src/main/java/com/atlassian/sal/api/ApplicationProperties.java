// Stand-in for the platform's SAL ApplicationProperties.
package com.atlassian.sal.api;

public interface ApplicationProperties {
    String getBaseUrl(UrlMode urlMode);
}
