// Stand-in for the platform's DelegatedViewFeature.
package com.atlassian.audit.spi.feature;

public interface DelegatedViewFeature {
    boolean isEnabled();
}
