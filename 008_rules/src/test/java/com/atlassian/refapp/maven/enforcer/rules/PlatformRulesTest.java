/*
 * Tests the two enforcer rules with a mocked EnforcerRuleHelper that answers the ${session} and
 * ${project} expressions and getLog. The project is a real MavenProject whose dependency list each
 * test fills through dependOn. The expected messages tie the tests to the platform data: guava's
 * platform version is 33.4.8-jre, and slf4j-api is the only plugin from the two plugin modules
 * that the project lacks.
 */
package com.atlassian.refapp.maven.enforcer.rules;

import java.util.List;
import java.util.Set;

import org.apache.maven.enforcer.rule.api.EnforcerRuleException;
import org.apache.maven.enforcer.rule.api.EnforcerRuleHelper;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.model.Dependency;
import org.apache.maven.plugin.logging.Log;
import org.apache.maven.project.MavenProject;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * Runs the rules as maven-enforcer-plugin does, on the platform data of the example in the working directory.
 */
public class PlatformRulesTest {
    private final EnforcerRuleHelper helper = mock(EnforcerRuleHelper.class);
    private final MavenProject project = new MavenProject();

    public PlatformRulesTest() throws Exception {
        // RETURNS_MOCKS makes the session's getters return further mocks instead of null, so
        // chained calls on it still yield objects.
        when(helper.evaluate("${session}")).thenReturn(mock(MavenSession.class, RETURNS_MOCKS));
        when(helper.evaluate("${project}")).thenReturn(project);
        when(helper.getLog()).thenReturn(mock(Log.class));
    }

    /**
     * Each coordinate is group:artifact:version:scope. A string with fewer than four colon parts
     * throws ArrayIndexOutOfBoundsException, and any extra parts are ignored.
     */
    private void dependOn(String... coordinates) {
        for (String coordinate : coordinates) {
            String[] parts = coordinate.split(":");
            Dependency dependency = new Dependency();
            dependency.setGroupId(parts[0]);
            dependency.setArtifactId(parts[1]);
            dependency.setVersion(parts[2]);
            dependency.setScope(parts[3]);
            project.getDependencies().add(dependency);
        }
    }

    @Test
    public void dependencyVersionRuleRejectsOlderAndCompileScopedPlatformDependenciesButExcludedOnes() throws Exception {
        PlatformDependencyVersionEnforcerRule rule = new PlatformDependencyVersionEnforcerRule();
        rule.setModules(List.of("platform-dependencies"));
        rule.setExcludes(List.of());
        // guava 30.0-jre is older than the platform's 33.4.8-jre, and slf4j-api is compile-scoped.
        // junit is expected not to be reported, despite its compile scope and old version.
        dependOn("com.google.guava:guava:30.0-jre:provided", "org.slf4j:slf4j-api:1.7.36:compile", "junit:junit:3.8:compile");

        // Both violations must appear in one exception message, so the rule gathers them rather
        // than stopping at the first.
        String message = assertThrows(EnforcerRuleException.class, () -> rule.execute(helper)).getMessage();
        assertTrue(message, message.contains("com.google.guava:guava dependency with version:30.0-jre which is older than the version:33.4.8-jre"));
        assertTrue(message, message.contains("org.slf4j:slf4j-api dependency with scope:compile"));
        assertFalse(message, message.contains("junit"));

        rule.setExcludes(List.of("com.google.guava:guava", "org.slf4j:slf4j-api"));
        // Excluding both reported artifacts must let the same project pass, with execute throwing
        // nothing.
        rule.execute(helper);
    }

    @Test
    public void pluginsRuleRejectsAPluginOfAnyModuleMissingFromTheProjectButExcludedAndIgnoredOnes() throws Exception {
        PlatformPluginsComparisonEnforcerRule rule = new PlatformPluginsComparisonEnforcerRule();
        rule.setModules(List.of("platform-bundled-plugins", "platform-extra-plugins"));
        // With guava present, slf4j-api is the only artifact the test expects to be reported as
        // missing.
        dependOn("com.google.guava:guava:33.4.8-jre:provided");

        // This rule puts its detail in the exception's cause, not its own message, and ends it
        // with the missing artifacts as a bracketed list.
        String message = assertThrows(EnforcerRuleException.class, () -> rule.execute(helper)).getCause().getMessage();
        assertTrue(message, message.endsWith("[org.slf4j:slf4j-api]"));

        // This rule's excludes are a Set, unlike the dependency rule's List.
        rule.setExcludes(Set.of("org.slf4j:slf4j-api"));
        rule.execute(helper);
    }
}
