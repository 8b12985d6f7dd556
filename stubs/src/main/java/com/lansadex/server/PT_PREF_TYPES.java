// Stand-in for the platform's PT_PREF_TYPES, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public class PT_PREF_TYPES
{
    public static final int PT_PREFTYPE_ALL_USERS = 1;
}
