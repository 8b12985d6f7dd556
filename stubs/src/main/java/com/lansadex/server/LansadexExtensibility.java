// Stand-in for the platform's LansadexExtensibility, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public class LansadexExtensibility
{
    /** The user information that the portal itself sends to remote services (not configured per service). */
    public static final String[] PT_USERINFO_ALL = { "UserID", "UserName", "LoginName", "Email", "TimeZone", "Locale" };
}
