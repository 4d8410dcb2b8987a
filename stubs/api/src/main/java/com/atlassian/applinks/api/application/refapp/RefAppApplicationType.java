// Stand-in for the platform's RefAppApplicationType.
package com.atlassian.applinks.api.application.refapp;

public interface RefAppApplicationType extends com.atlassian.applinks.api.ApplicationType {
}
