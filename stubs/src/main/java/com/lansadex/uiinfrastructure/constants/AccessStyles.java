// Stand-in for the platform's AccessStyles, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.constants;

public class AccessStyles
{
}
