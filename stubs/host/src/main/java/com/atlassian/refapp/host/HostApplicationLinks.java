// Stand-in for the platform's application-link services: links kept in memory, and the refapp application type.
package com.atlassian.refapp.host;

import com.atlassian.applinks.api.ApplicationLink;
import com.atlassian.applinks.api.ApplicationType;
import com.atlassian.applinks.api.application.refapp.RefAppApplicationType;
import com.atlassian.applinks.spi.link.ApplicationLinkDetails;
import com.atlassian.applinks.spi.link.MutatingApplicationLinkService;
import com.atlassian.applinks.spi.util.TypeAccessor;

import java.net.URI;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class HostApplicationLinks implements MutatingApplicationLinkService, TypeAccessor {
    private static final RefAppApplicationType REFAPP = new RefAppApplicationType() {
    };

    /**
     * Links exist only in this map for the life of the object, unlike the platform's service,
     * which stores them so they outlast a restart.
     */
    private final Map<String, ApplicationLink> links = new ConcurrentHashMap<>();

    @Override
    public ApplicationLink createApplicationLink(ApplicationType type, ApplicationLinkDetails details) {
        String id = UUID.randomUUID().toString();
        ApplicationLink link = new ApplicationLink() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getName() {
                return details.getName();
            }

            @Override
            public URI getDisplayUrl() {
                return details.getDisplayUrl();
            }

            @Override
            public URI getRpcUrl() {
                return details.getRpcUrl();
            }

            @Override
            public boolean isPrimary() {
                return details.isPrimary();
            }
        };
        links.put(id, link);
        return link;
    }

    @Override
    public void deleteApplicationLink(ApplicationLink link) {
        links.remove(link.getId());
    }

    @Override
    public <T extends ApplicationType> T getApplicationType(Class<T> type) {
        return type.isInstance(REFAPP) ? type.cast(REFAPP) : null;
    }
}
