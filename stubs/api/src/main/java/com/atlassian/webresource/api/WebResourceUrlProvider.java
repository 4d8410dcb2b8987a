// Stand-in for the platform's WebResourceUrlProvider.
package com.atlassian.webresource.api;

public interface WebResourceUrlProvider {
}
