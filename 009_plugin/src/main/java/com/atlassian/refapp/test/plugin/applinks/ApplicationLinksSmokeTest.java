/*
 * Smoke test that creates an application link from this running instance to its own absolute base
 * URL, checks the stored link against the requested details, and then deletes it. The constructor
 * receives the link service, type lookup and application properties. The test method keeps the
 * created link in a field, and the after-test cleanup reads that field to remove the link.
 */
package com.atlassian.refapp.test.plugin.applinks;

import com.atlassian.applinks.api.ApplicationLink;
import com.atlassian.applinks.api.application.refapp.RefAppApplicationType;
import com.atlassian.applinks.spi.link.ApplicationLinkDetails;
import com.atlassian.applinks.spi.link.MutatingApplicationLinkService;
import com.atlassian.applinks.spi.manifest.ManifestNotFoundException;
import com.atlassian.applinks.spi.util.TypeAccessor;
import com.atlassian.functest.junit.SpringAwareTestCase;
import com.atlassian.sal.api.ApplicationProperties;
import com.atlassian.sal.api.UrlMode;
import com.atlassian.sal.api.net.RequestFactory;

import java.net.URI;

import org.junit.After;
import org.junit.Assert;
import org.junit.Test;

public class ApplicationLinksSmokeTest extends SpringAwareTestCase {
    private static final String LINK_NAME = "Refapp";
    private final MutatingApplicationLinkService mutatingApplicationLinkService;
    private final TypeAccessor typeAccessor;
    private final ApplicationProperties applicationProperties;
    /**
     * Set only once createApplicationLink returns, so it stays null if the type lookup or the
     * creation fails.
     */
    private ApplicationLink link;

    public ApplicationLinksSmokeTest(final MutatingApplicationLinkService mutatingApplicationLinkService,
                                     final TypeAccessor typeAccessor,
                                     final ApplicationProperties applicationProperties
    ) {
        this.mutatingApplicationLinkService = mutatingApplicationLinkService;
        this.typeAccessor = typeAccessor;
        this.applicationProperties = applicationProperties;
    }

    @Test
    public void testCreateApplicationLink() {
        // The same absolute base URL serves as both RPC and display URL, so the link points back
        // to this instance.
        final String BASE_URL = applicationProperties.getBaseUrl(UrlMode.ABSOLUTE);

        final ApplicationLinkDetails applicationLinkDetails =
                ApplicationLinkDetails.builder().rpcUrl(URI.create(BASE_URL))
                .displayUrl(URI.create(BASE_URL))
                .isPrimary(true)
                .name(LINK_NAME)
                .build();
        final RefAppApplicationType refAppApplicationType = typeAccessor.getApplicationType(RefAppApplicationType.class);
        // Fails with a clear message before any link is attempted when the type lookup returns
        // null.
        Assert.assertNotNull("Application Links could not find the application type for refapp.", refAppApplicationType);
        try {
            // The link is stored before the assertions run, so cleanUp still deletes it if an
            // assertion fails.
            link = mutatingApplicationLinkService.createApplicationLink(refAppApplicationType, applicationLinkDetails);
            assertTheLinkIsCreated(applicationLinkDetails);
        } catch (ManifestNotFoundException e) {
            // A missing manifest becomes a test failure whose message names the RequestFactory
            // class.
            Assert.fail(String.format("Manifest failed to download because of an issue with the %s. " +
                    "Please ensure that the product only uses it's sub-interfaces to export a bean.",
                    RequestFactory.class.getName()));
        }
    }

    /**
     * Checks that an id was assigned and that the name, display URL, primary flag and RPC URL
     * match the requested details.
     */
    private void assertTheLinkIsCreated(final ApplicationLinkDetails applicationLinkDetails) {
        Assert.assertNotNull(link.getId());
        Assert.assertEquals(applicationLinkDetails.getName(), link.getName());
        Assert.assertEquals(applicationLinkDetails.getDisplayUrl(), link.getDisplayUrl());
        Assert.assertEquals(applicationLinkDetails.isPrimary(), link.isPrimary());
        Assert.assertEquals(applicationLinkDetails.getRpcUrl(), link.getRpcUrl());
    }

    @After
    public void cleanUp() {
       // A null link means creation never returned, so there is nothing to delete.
       if (link != null) {
           mutatingApplicationLinkService.deleteApplicationLink(link);
       }
    }
}
