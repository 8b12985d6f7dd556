// Stand-in for the platform's IMarkupFragment, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.tags.xml;

public interface IMarkupFragment
{
}
