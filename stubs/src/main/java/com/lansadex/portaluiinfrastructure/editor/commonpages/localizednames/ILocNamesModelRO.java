// Stand-in for the platform's ILocNamesModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames;

public interface ILocNamesModelRO
{
}
