// Stand-in for the platform's PTSearchLocaleVarPack, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.application.varpacks;

public class PTSearchLocaleVarPack
{
}
