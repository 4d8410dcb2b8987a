// Stand-in for the platform's CallingBundleResolver.
package com.atlassian.diagnostics.util;

public class CallingBundleResolver {
}
