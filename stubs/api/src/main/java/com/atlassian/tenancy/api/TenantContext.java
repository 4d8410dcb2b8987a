// Stand-in for the platform's TenantContext.
package com.atlassian.tenancy.api;

public interface TenantContext {
}
