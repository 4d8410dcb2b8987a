package com.atlassian.refapp.auth.external;

/**
 * The refapp's WebSudo session manager, a service of the refapp's authentication plugin.
 */
public interface WebSudoSessionManager {
}
