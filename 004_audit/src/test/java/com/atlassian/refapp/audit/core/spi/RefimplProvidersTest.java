/*
 * Tests the current-user and IP-address providers over shared Mockito mocks of HttpContext,
 * UserManager and the servlet request. JUnit creates a new instance for each test, so every test
 * starts with unstubbed mocks, and an unstubbed getRequest() returns null, which stands for code
 * running outside a request.
 */
package com.atlassian.refapp.audit.core.spi;

import com.atlassian.audit.entity.AuditAuthor;
import com.atlassian.sal.api.user.UserKey;
import com.atlassian.sal.api.user.UserManager;
import com.atlassian.sal.api.user.UserProfile;
import com.atlassian.sal.api.web.context.HttpContext;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

public class RefimplProvidersTest {
    private final HttpContext httpContext = mock(HttpContext.class);
    private final UserManager userManager = mock(UserManager.class);
    private final HttpServletRequest request = mock(HttpServletRequest.class);
    private final RefimplCurrentUserProvider currentUserProvider = new RefimplCurrentUserProvider(httpContext, userManager);
    private final RefimplIpAddressProvider ipAddressProvider = new RefimplIpAddressProvider(httpContext);

    @Test
    public void currentUserIsSystemOutsideARequestAnonymousWithoutAUserAndOtherwiseTheUser() {
        UserProfile user = mock(UserProfile.class);
        when(user.getUserKey()).thenReturn(new UserKey("key1"));
        when(user.getUsername()).thenReturn("fred");
        when(userManager.getRemoteUser()).thenReturn(user);
        // getRequest() is not yet stubbed and so returns null: outside a request the author must
        // be SYSTEM_AUTHOR even though a remote user exists.
        assertSame(AuditAuthor.SYSTEM_AUTHOR, currentUserProvider.currentUser());

        when(httpContext.getRequest()).thenReturn(request);
        AuditAuthor author = currentUserProvider.currentUser();
        assertEquals("key1", author.getId());
        assertEquals("fred", author.getName());
        // The author's id comes from the user key, its name from the username, and its type is
        // "user".
        assertEquals("user", author.getType());

        when(userManager.getRemoteUser()).thenReturn(null);
        // Inside a request but with no remote user, the author is ANONYMOUS_AUTHOR.
        assertSame(AuditAuthor.ANONYMOUS_AUTHOR, currentUserProvider.currentUser());

        when(userManager.getRemoteUser()).thenThrow(new IllegalStateException());
        // A user lookup that throws must not propagate; the provider is expected to fall back to
        // SYSTEM_AUTHOR.
        assertSame(AuditAuthor.SYSTEM_AUTHOR, currentUserProvider.currentUser());
    }

    @Test
    public void ipAddressesOfAForwardedRequestAndOfADirectOne() {
        // With no X-Forwarded-For header, the mock's getHeader returns null, so the peer address
        // is the remote address and there is no forwarder.
        when(httpContext.getRequest()).thenReturn(request);
        when(request.getRemoteAddr()).thenReturn("10.0.0.1");
        assertEquals("10.0.0.1", ipAddressProvider.remoteIpAddress());
        assertEquals(Optional.empty(), ipAddressProvider.forwarderIpAddress());

        when(request.getHeader(RefimplIpAddressProvider.X_FORWARDED_FOR)).thenReturn("192.0.2.7");
        assertEquals("192.0.2.7", ipAddressProvider.remoteIpAddress());
        assertEquals(Optional.of("10.0.0.1"), ipAddressProvider.forwarderIpAddress());
        assertEquals("10.0.0.1", ipAddressProvider.currentIpAddress());
    }
}
