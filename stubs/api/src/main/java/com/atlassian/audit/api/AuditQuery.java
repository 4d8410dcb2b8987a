// Stand-in for the platform's AuditQuery.
package com.atlassian.audit.api;

import java.util.Set;

public final class AuditQuery {
    private final Set<String> actions;
    private final Set<String> categories;

    private AuditQuery(Set<String> actions, Set<String> categories) {
        this.actions = actions;
        this.categories = categories;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Set<String> getActions() {
        return actions;
    }

    public Set<String> getCategories() {
        return categories;
    }

    public static final class Builder {
        private Set<String> actions = Set.of();
        private Set<String> categories = Set.of();

        public Builder actions(String... actions) {
            this.actions = Set.of(actions);
            return this;
        }

        public Builder categories(String... categories) {
            this.categories = Set.of(categories);
            return this;
        }

        public AuditQuery build() {
            return new AuditQuery(actions, categories);
        }
    }
}
