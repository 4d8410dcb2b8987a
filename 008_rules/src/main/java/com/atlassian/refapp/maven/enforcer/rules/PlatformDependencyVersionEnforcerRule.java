/*
 * Maven enforcer rule that fails the build when a project dependency also listed by the configured
 * platform modules is older than the platform's version or is declared with compile scope. execute
 * gets the session and project from the helper. parseDependencies reads effective-pom.xml and maps
 * groupId:artifactId to version for the projects named in modules. compareDependencies then checks
 * each project dependency against that map. All problems found are gathered into one message and
 * thrown as a single EnforcerRuleException.
 */
package com.atlassian.refapp.maven.enforcer.rules;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.maven.artifact.versioning.ComparableVersion;
import org.apache.maven.enforcer.rule.api.EnforcerRule;
import org.apache.maven.enforcer.rule.api.EnforcerRuleException;
import org.apache.maven.enforcer.rule.api.EnforcerRuleHelper;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.model.Dependency;
import org.apache.maven.project.MavenProject;
import org.apache.maven.project.ProjectBuildingRequest;
import org.codehaus.plexus.component.configurator.expression.ExpressionEvaluationException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class PlatformDependencyVersionEnforcerRule implements EnforcerRule {
    /**
     * groupId:artifactId keys to skip during comparison; may stay null when not configured, which
     * compareDependencies checks before use.
     */
    private List<String> excludes;
    /**
     * ArtifactIds of the projects in the effective POM whose dependencies form the platform map;
     * must be set before execute, since parseDependencies calls contains on it without a null
     * check.
     */
    private List<String> modules;

    @Override
    public void execute(EnforcerRuleHelper helper) throws EnforcerRuleException {
        try {
            MavenSession session = (MavenSession) helper.evaluate("${session}");
            if (session == null) {
                helper.getLog().error("Maven session is null");
                throw new EnforcerRuleException("Maven session is null");
            }

            ProjectBuildingRequest projectBuildingRequest = session.getProjectBuildingRequest();
            MavenProject project = (MavenProject) helper.evaluate("${project}");

            if (project == null) {
                helper.getLog().error("Maven project is null");
                throw new EnforcerRuleException("Maven project is null");
            }
            projectBuildingRequest.setProject(project);

            List<Dependency> projectDependencies = project.getDependencies();
            // An empty list only logs: the comparison loop then has nothing to check and the rule
            // passes.
            if (projectDependencies.isEmpty()) {
                helper.getLog().info("No dependencies found for the project");
            }

            Map<String, String> platformDependenciesMap = parseDependencies(helper);
            // With an empty map every project dependency counts as not from the platform, so the
            // rule passes.
            if(platformDependenciesMap.isEmpty()) {
                helper.getLog().info("No dependencies found for the platform-dependencies project");
            }

            compareDependencies(projectDependencies, platformDependenciesMap, helper);

        } catch (ExpressionEvaluationException e) {
            helper.getLog().error("Failed to evaluate expression ", e);
            throw new RuntimeException(e);
        } catch (IOException e) {
            helper.getLog().error("Failed to fetch platform dependencies due to an I/O error", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the platform map from the effective POM text; each dependency element inside a
     * selected project adds a groupId:artifactId key whose value is its version text.
     */
    private Map<String, String> parseDependencies(EnforcerRuleHelper helper) throws IOException {
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        Document doc;
        Map<String, String> platformDependenciesMap = new HashMap<>();

        String pomXml = getEffectivePom(helper);
        try {
            // Do not resolve external entities or DTDs
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(pomXml));
            doc = dBuilder.parse(is);
        } catch (ParserConfigurationException e) {
            throw new IOException("Failed to configure XML parser", e);
        } catch (SAXException e) {
            throw new IOException("Failed to parse XML document", e);
        }

        // getElementsByTagName returns every project element at any depth in document order, not
        // just the root.
        NodeList projects = doc.getElementsByTagName("project");

        for (int i = 0; i < projects.getLength(); i++) {
            Element project = (Element) projects.item(i);
            // Uses the second artifactId descendant in document order, not the first, so each
            // project must contain at least two artifactId elements for item(1) to be non-null.
            String projectArtifactId = project.getElementsByTagName("artifactId").item(1).getTextContent();
            if(!modules.contains(projectArtifactId)) {
                helper.getLog().info(String.format("Module: %s is not provided in the config.",projectArtifactId));
            } else {
                // Matches dependency elements at any depth under the project, so entries under
                // dependencyManagement or inside plugins are collected too; each must have
                // groupId, artifactId and version children.
                NodeList dependencyList = project.getElementsByTagName("dependency");

                for (int j = 0; j < dependencyList.getLength(); j++) {
                    Element dependency = (Element) dependencyList.item(j);
                    String groupId = dependency.getElementsByTagName("groupId").item(0).getTextContent();
                    String artifactId = dependency.getElementsByTagName("artifactId").item(0).getTextContent();
                    String version = dependency.getElementsByTagName("version").item(0).getTextContent();

                    // A key seen again, in the same or another project, overwrites the earlier
                    // version, so the last one in document order wins.
                    platformDependenciesMap.put(groupId + ":" + artifactId, version);
                }
            }
        }
        // Returns an unmodifiable copy, so callers cannot change the parsed map.
        return Map.copyOf(platformDependenciesMap);
    }

    public String getEffectivePom(EnforcerRuleHelper helper) {
        try {
            // Resolved against the working directory, so the build must run where
            // effective-pom.xml was written.
            Path path = Paths.get("effective-pom.xml").toAbsolutePath();
            // Decodes with the platform default charset.
            return new String(Files.readAllBytes(path));
        } catch (IOException e) {
            helper.getLog().error("Failed to fetch platform poms from the given location", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Collects every violation before throwing, so one build failure reports all of them. Version
     * checks use Maven ComparableVersion, which compares numerically: project 1.2 against platform
     * 1.10 gives 1.2 < 1.10, so it is reported as older.
     */
    private void compareDependencies(List<Dependency> projectDependencies, Map<String, String> platformDependenciesMap, EnforcerRuleHelper helper) throws EnforcerRuleException {
        StringBuilder sb = new StringBuilder();
        for (Dependency projectDependency : projectDependencies) {
            String dependency = projectDependency.getGroupId() + ":" + projectDependency.getArtifactId();
            ComparableVersion projectVersion = new ComparableVersion(projectDependency.getVersion());
            String projectScope = projectDependency.getScope();

            if (!platformDependenciesMap.containsKey(dependency)) {
                helper.getLog().info(String.format("Dependency: %s is not from the platform", dependency));
                continue;
            }

            // Runs after the platform lookup, so an excluded key that is not in the platform map
            // is logged as not from the platform instead.
            if (excludes != null && excludes.contains(dependency)) {
                helper.getLog().info(String.format("Skipping excluded dependency: %s", dependency));
                continue;
            }

            ComparableVersion platformVersion = new ComparableVersion(platformDependenciesMap.get(dependency));

            if (projectVersion.compareTo(platformVersion) < 0) {
                sb.append(String.format("The Project has %s dependency with version:%s which is older than the version:%s specified in the platform-dependencies project.%n", dependency, projectDependency.getVersion(), platformVersion));
            }
            else if("compile".equals(projectScope)) {
                sb.append(String.format("The Project has %s dependency with scope:%s which should be provided from the platform-dependencies project.%n", dependency, projectDependency.getScope()));
            }
        }

        if (!sb.isEmpty()) {
            helper.getLog().error("Banned Dependencies: " + sb);
            throw new EnforcerRuleException(sb.toString());
        }
    }

    /**
     * Returning false stops the enforcer from caching this rule, so it runs every time and the two
     * cache methods below have no effect.
     */
    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public boolean isResultValid(EnforcerRule enforcerRule) {
        return false;
    }

    @Override
    public String getCacheId() {
        return null;
    }

    public void setExcludes(List<String> excludes) {
        this.excludes = excludes;
    }

    public void setModules(List<String> modules) {
        this.modules = modules;
    }
}
