/*
 * Maven enforcer rule that fails the build when a dependency listed by any configured platform
 * module is missing from the project's own dependencies. execute collects the project's
 * dependencies as groupId:artifactId keys and asks fetchPlatformDependencies for the platform
 * keys. Those keys come from joining each module's pom.xml into one XML document and reading every
 * dependency element in it. compareDependencies removes the project keys, a fixed ignore set and
 * the configured excludes from the platform keys, and any key left causes an EnforcerRuleException
 * naming it.
 */
package com.atlassian.refapp.maven.enforcer.rules;

import com.google.common.collect.Sets;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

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

public class PlatformPluginsComparisonEnforcerRule implements EnforcerRule {
    /**
     * Defaults to an empty set so compareDependencies can subtract it even when the rule has no
     * excludes configured.
     */
    private Set<String> excludes = Set.of();
    /**
     * Module directory names under dependencies/; must be set before execute, since
     * getEffectivePom iterates it directly.
     */
    private List<String> modules;
    /**
     * Platform keys that are never required in the project, whatever excludes says.
     */
    private static final Set<String> ignoredDependencies = Set.of("org.ow2.asm:asm", "com.puppycrawl.tools:checkstyle", "com.atlassian.maven.enforcer:maven-enforcer-rules");

    @Override
    public void execute(EnforcerRuleHelper helper) throws EnforcerRuleException {
        try {
            MavenSession session = (MavenSession) helper.evaluate("${session}");
            if (session == null) {
                throw new EnforcerRuleException("Maven session is null");
            }

            ProjectBuildingRequest projectBuildingRequest = session.getProjectBuildingRequest();
            MavenProject project = (MavenProject) helper.evaluate("${project}");

            if (project == null) {
                throw new EnforcerRuleException("Maven project is null");
            }

            projectBuildingRequest.setProject(project);

            List<Dependency> projectDependencies = project.getDependencies();
            if (projectDependencies.isEmpty()) {
                helper.getLog().info("No dependencies found for the project");
            }

            // Version, scope and classifier are dropped, so a dependency declared twice with
            // different versions collapses to one key.
            Set<String> projectDependenciesSet = projectDependencies.stream()
                    .map(d -> d.getGroupId() + ":" + d.getArtifactId())
                    .collect(Collectors.toSet());

            Set<String> platformDependenciesSet = fetchPlatformDependencies(helper);
            if(platformDependenciesSet.isEmpty()) {
                helper.getLog().info("No dependencies found for the platform-dependencies project");
            }

            compareDependencies(projectDependenciesSet, platformDependenciesSet, helper);

        } catch (EnforcerRuleException e) {
            helper.getLog().error("An error occurred while enforcing the rule", e);
            throw new EnforcerRuleException("Failed to enforce rule due to unexpected error", e);
        } catch (ExpressionEvaluationException e) {
            helper.getLog().error("Failed to evaluate expression ", e);
            throw new RuntimeException(e);
        } catch (IOException e) {
            helper.getLog().error("Failed to fetch platform dependencies due to an I/O error", e);
            throw new RuntimeException(e);
        } catch (ParserConfigurationException e) {
            helper.getLog().error("Failed to fetch platform dependencies due to a parser configuration error", e);
            throw new RuntimeException(e);
        } catch (SAXException e) {
            helper.getLog().error("Failed to fetch platform dependencies due to a SAX parsing error", e);
            throw new RuntimeException(e);
        }
    }

    private Set<String> fetchPlatformDependencies(EnforcerRuleHelper helper) throws IOException, ParserConfigurationException, SAXException {
        String effectivePom = getEffectivePom(helper);
        return parseDependencies(effectivePom);
    }

    /**
     * Reads dependencies/<module>/pom.xml for each module in list order, relative to the working
     * directory, drops each one's XML declaration and wraps them all in one root element, so every
     * module's project is parsed.
     */
    public String getEffectivePom(EnforcerRuleHelper helper) {
        StringBuilder effectivePoms = new StringBuilder();
        // An IOException for any module stops the loop and leaves execute as a RuntimeException,
        // since none of its catch clauses handle unchecked exceptions.
        modules.forEach(s -> {
            try {
                Path path = Paths.get("dependencies", s, "pom.xml").toAbsolutePath();
                // A leading XML declaration must go, because one placed after other content makes
                // the joined document fail to parse.
                effectivePoms.append(new String(Files.readAllBytes(path)).replaceFirst("^\\s*<\\?xml[^>]*\\?>", ""));
            } catch (IOException e) {
                helper.getLog().error("Failed to fetch platform poms from the given location", e);
                throw new RuntimeException(e);
            }
        });
        // The wrapper element gives the joined project elements a single root, which a well-formed
        // document needs.
        return "<poms>" + effectivePoms + "</poms>";
    }

    private Set<String> parseDependencies(String effectivePom) throws IOException {
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        Document doc;

        try {
            // Do not resolve external entities or DTDs
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(effectivePom));
            doc = dBuilder.parse(is);
        } catch (ParserConfigurationException e) {
            throw new IOException("Failed to configure XML parser", e);
        } catch (SAXException e) {
            throw new IOException("Failed to parse XML document", e);
        }

        // A HashSet collapses keys repeated within or across modules.
        Set<String> platformDependencies = new HashSet<>();
        // All project elements are found whatever their depth, so each module's pom contributes
        // its own dependency list.
        NodeList projects = doc.getElementsByTagName("project");

        for (int i = 0; i < projects.getLength(); i++) {
            Element project = (Element) projects.item(i);
            // Matches dependency elements at any depth, including those under dependencyManagement
            // and inside plugins; each needs groupId and artifactId children.
            NodeList dependencyList = project.getElementsByTagName("dependency");

            for (int j = 0; j < dependencyList.getLength(); j++) {
                Element dependency = (Element) dependencyList.item(j);
                String groupId = dependency.getElementsByTagName("groupId").item(0).getTextContent();
                String artifactId = dependency.getElementsByTagName("artifactId").item(0).getTextContent();
                platformDependencies.add(groupId + ":" + artifactId);
            }
        }
        return platformDependencies;
    }

    /**
     * Computes platform minus project minus ignored minus excludes. For example, platform {a:x,
     * b:y, org.ow2.asm:asm}, project {a:x} and no excludes leave {b:y}, so the rule fails naming
     * b:y. Guava Sets.difference returns live views, evaluated when the result is checked or
     * printed.
     */
    private void compareDependencies(Set<String> projectDependencies, Set<String> platformDependencies, EnforcerRuleHelper helper) throws EnforcerRuleException {
        Set<String> difference = Sets.difference(platformDependencies, projectDependencies);
        difference = Sets.difference(difference, ignoredDependencies);
        if (!Sets.difference(difference, excludes).isEmpty()) {
            // Both branches of the conditional print the same remaining keys, since subtracting an
            // empty excludes set changes nothing.
            helper.getLog().error(String.format("The Project has missing bundled plugins as compare to in the platform-bundled-plugins project - %s", excludes.isEmpty() ? difference : Sets.difference(difference, excludes)));
            throw new EnforcerRuleException(String.format("The Project has missing bundled plugins as compare to in the platform-bundled-plugins project - %s", excludes.isEmpty() ? difference : Sets.difference(difference, excludes)));
        }
    }

    /**
     * Returning false stops the enforcer from caching this rule, so the comparison runs on every
     * build.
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

    public void setExcludes(Set<String> excludes) {
        this.excludes = excludes;
    }

    public void setModules(List<String> modules) {
        this.modules = modules;
    }
}
