// Stand-in for the platform's PTPage, which is not part of this source: only what the portal pages call.
package com.lansadex.server.impl.community;

public class PTPage
{
}
