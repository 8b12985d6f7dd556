// Stand-in for the platform's BaseOpenerControl, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.opener;

public class BaseOpenerControl
{
}
