// Stand-in for the platform's RequestFactory.
package com.atlassian.sal.api.net;

public interface RequestFactory {
}
