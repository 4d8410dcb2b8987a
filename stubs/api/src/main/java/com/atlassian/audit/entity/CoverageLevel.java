// Stand-in for the platform's CoverageLevel.
package com.atlassian.audit.entity;

public enum CoverageLevel {
    BASE
}
