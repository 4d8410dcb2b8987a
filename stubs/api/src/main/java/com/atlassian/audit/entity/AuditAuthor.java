// Stand-in for the platform's AuditAuthor.
package com.atlassian.audit.entity;

public final class AuditAuthor {
    public static final AuditAuthor SYSTEM_AUTHOR = new AuditAuthor("-1", "System", "system");
    public static final AuditAuthor ANONYMOUS_AUTHOR = new AuditAuthor("-2", "Anonymous", "user");

    private final String id;
    private final String name;
    private final String type;

    private AuditAuthor(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public static final class Builder {
        private String id;
        private String name;
        private String type;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public AuditAuthor build() {
            return new AuditAuthor(id, name, type);
        }
    }
}
