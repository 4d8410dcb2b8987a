// Stand-in for the platform's Option: a value that may be absent.
package io.atlassian.fugue;

import java.util.Optional;

public final class Option<A> {
    private final A value;

    private Option(A value) {
        this.value = value;
    }

    public static <A> Option<A> option(A value) {
        return new Option<>(value);
    }

    public Optional<A> toOptional() {
        return Optional.ofNullable(value);
    }

    public A getOrNull() {
        return value;
    }
}
