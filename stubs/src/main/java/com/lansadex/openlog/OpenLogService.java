// Stand-in for the platform's OpenLogService, which is not part of this source: only what the portal pages call.
package com.lansadex.openlog;

public class OpenLogService
{
}
