// Stand-in for the platform's FragmentListConverter, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.tags.xml;

public class FragmentListConverter
{
}
