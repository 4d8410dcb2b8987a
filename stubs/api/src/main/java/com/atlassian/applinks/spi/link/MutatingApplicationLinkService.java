// Stand-in for the platform's MutatingApplicationLinkService.
package com.atlassian.applinks.spi.link;

import com.atlassian.applinks.api.ApplicationLink;
import com.atlassian.applinks.api.ApplicationLinkService;
import com.atlassian.applinks.api.ApplicationType;
import com.atlassian.applinks.spi.manifest.ManifestNotFoundException;

/**
 * This stub declares only two of the methods of the library's MutatingApplicationLinkService.
 */
public interface MutatingApplicationLinkService extends ApplicationLinkService {
    ApplicationLink createApplicationLink(ApplicationType type, ApplicationLinkDetails details) throws ManifestNotFoundException;

    void deleteApplicationLink(ApplicationLink link);
}
