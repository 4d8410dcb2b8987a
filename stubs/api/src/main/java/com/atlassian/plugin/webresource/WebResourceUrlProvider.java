// Stand-in for the platform's WebResourceUrlProvider.
package com.atlassian.plugin.webresource;

public interface WebResourceUrlProvider {
}
