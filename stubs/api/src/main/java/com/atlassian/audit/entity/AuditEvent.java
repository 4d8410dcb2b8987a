// Stand-in for the platform's AuditEvent.
package com.atlassian.audit.entity;

public final class AuditEvent {
    private final String action;
    private final String category;

    private AuditEvent(String action, String category) {
        this.action = action;
        this.category = category;
    }

    /**
     * The level is ignored here; the platform's event keeps it for getLevel.
     */
    public static Builder builder(String action, String category, CoverageLevel level) {
        return new Builder(new AuditEvent(action, category));
    }

    public String getAction() {
        return action;
    }

    public String getCategory() {
        return category;
    }

    public static final class Builder {
        private final AuditEvent event;

        private Builder(AuditEvent event) {
            this.event = event;
        }

        public AuditEvent build() {
            return event;
        }
    }
}
