// Stand-in for the platform's UserManager.
package com.atlassian.user;

public interface UserManager {
}
