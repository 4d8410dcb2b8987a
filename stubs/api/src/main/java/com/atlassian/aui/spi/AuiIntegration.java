// Stand-in for the platform's AuiIntegration.
package com.atlassian.aui.spi;

import java.io.Serializable;

public interface AuiIntegration {
    String getContextPath();

    String getRawText(String key);

    String getText(String key, Serializable... arguments);
}
