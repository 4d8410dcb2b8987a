// Stand-in for the platform's ApplicationLink.
package com.atlassian.applinks.api;

import java.net.URI;

public interface ApplicationLink {
    String getId();

    String getName();

    URI getDisplayUrl();

    URI getRpcUrl();

    boolean isPrimary();
}
