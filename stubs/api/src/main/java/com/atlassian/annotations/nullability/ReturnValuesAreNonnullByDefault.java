// Stand-in for the platform's ReturnValuesAreNonnullByDefault marker.
package com.atlassian.annotations.nullability;

public @interface ReturnValuesAreNonnullByDefault {
}
