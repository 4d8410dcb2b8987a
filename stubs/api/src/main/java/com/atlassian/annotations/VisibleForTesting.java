// Stand-in for the platform's VisibleForTesting marker.
package com.atlassian.annotations;

public @interface VisibleForTesting {
}
