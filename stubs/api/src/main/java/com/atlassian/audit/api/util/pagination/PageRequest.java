// Stand-in for the platform's PageRequest.
package com.atlassian.audit.api.util.pagination;

public final class PageRequest {
    private final int offset;
    private final int limit;

    private PageRequest(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
    }

    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }

    public static final class Builder {
        private int offset;
        private int limit;

        public Builder offset(int offset) {
            this.offset = offset;
            return this;
        }

        public Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        public PageRequest build() {
            return new PageRequest(offset, limit);
        }
    }
}
