// Stand-in for the platform's audit Page.
package com.atlassian.audit.api.util.pagination;

import java.util.List;

public final class Page<T> {
    private final List<T> values;

    public Page(List<T> values) {
        this.values = values;
    }

    public List<T> getValues() {
        return values;
    }
}
