// Stand-in for the platform's IMarkupFragment, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.tags.xml;

/**
 * One fragment of a portlet's markup: its type (1 text, 2 XML tag, 3 intrinsic portlet) and, for a
 * tag, the tag's rows.
 */
public interface IMarkupFragment
{
    int GetFragmentType();

    IXMLFragment GetXMLFragment();
}
