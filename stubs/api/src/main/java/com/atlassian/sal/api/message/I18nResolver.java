// Stand-in for the platform's SAL I18nResolver.
package com.atlassian.sal.api.message;

import java.io.Serializable;

public interface I18nResolver {
    String getRawText(String key);

    String getText(String key, Serializable... arguments);
}
