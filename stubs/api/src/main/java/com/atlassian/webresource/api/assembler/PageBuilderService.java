// Stand-in for the platform's PageBuilderService.
package com.atlassian.webresource.api.assembler;

public interface PageBuilderService {
}
