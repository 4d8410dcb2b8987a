// Stand-in for the platform's SpringAwareTestCase.
package com.atlassian.functest.junit;

public abstract class SpringAwareTestCase {
}
