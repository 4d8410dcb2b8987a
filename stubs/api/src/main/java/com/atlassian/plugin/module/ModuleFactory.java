// Stand-in for the platform's ModuleFactory.
package com.atlassian.plugin.module;

public interface ModuleFactory {
}
