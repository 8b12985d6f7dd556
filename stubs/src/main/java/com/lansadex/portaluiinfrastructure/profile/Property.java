// Stand-in for the platform's Property, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.profile;

public class Property
{
}
