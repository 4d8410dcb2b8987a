// Stand-in for SAL's I18nResolver: texts from every i18n.properties resource on the class path.
package com.atlassian.refapp.host;

import com.atlassian.sal.api.message.I18nResolver;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Properties;

class HostI18nResolver implements I18nResolver {
    private final Properties texts = new Properties();

    HostI18nResolver() throws IOException {
        // Files merge into one locale-free table, later keys replacing earlier; SAL resolves texts
        // by locale.
        for (URL resource : Collections.list(getClass().getClassLoader().getResources("i18n.properties"))) {
            try (InputStream in = resource.openStream()) {
                texts.load(in);
            }
        }
    }

    @Override
    public String getRawText(String key) {
        return texts.getProperty(key, key);
    }

    @Override
    public String getText(String key, Serializable... arguments) {
        return MessageFormat.format(getRawText(key), (Object[]) arguments);
    }
}
