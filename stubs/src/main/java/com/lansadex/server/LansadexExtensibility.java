// Stand-in for the platform's LansadexExtensibility, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public class LansadexExtensibility
{
    /** The user information that the portal itself knows, which a web service's user information page offers as check boxes. */
    public static final String[] PT_USERINFO_ALL = { "FullName", "Email", "IMUser", "EmployeeID", "Department", "Title", "ZipCode", "Manager", "Phone",
        "AccessingFromIntranet", "HostPageQueryString", "_ProfileUserID", "_ProfileUserName", "_ProfileDescription", "_ProfileLoginName",
        "_ProfileUniqueName", "_ProfileAuthName" };
}
