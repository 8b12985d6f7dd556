// Stand-in for the platform's IXMLFragment, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.tags.xml;

public interface IXMLFragment
{
}
