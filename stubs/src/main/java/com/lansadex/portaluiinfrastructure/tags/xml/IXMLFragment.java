// Stand-in for the platform's IXMLFragment, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.tags.xml;

/**
 * A tag of a portlet's markup as rows: row 0 names the tag, an attribute row (type 3) names the
 * attribute and holds its value.
 */
public interface IXMLFragment
{
    int GetNumberOfRows();

    int GetType(int nRow);

    String GetName(int nRow);

    Object GetValue(int nRow);
}
