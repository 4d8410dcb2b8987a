// Stand-in for the platform's ServletContextFactory.
package com.atlassian.plugin.servlet;

import javax.servlet.ServletContext;

public interface ServletContextFactory {
    ServletContext getServletContext();
}
