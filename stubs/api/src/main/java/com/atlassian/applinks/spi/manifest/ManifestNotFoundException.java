// Stand-in for the platform's ManifestNotFoundException.
package com.atlassian.applinks.spi.manifest;

public class ManifestNotFoundException extends Exception {
}
