// Stand-in for the platform's FriendlyURL, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.friendlyurl;

public class FriendlyURL
{
}
