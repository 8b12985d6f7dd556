// Stand-in for the platform's SearchObjectTypes, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

/**
 * The object types a search can be limited to, in the order search pages list them: the types
 * every user may search (0 to 7: documents, folders, users, communities, portlets, community
 * pages, content items, collaboration items), then the administrative types (8 to 28), then the
 * broad groups (29 to 34: 10000 to 10005).
 */
public class SearchObjectTypes
{
    public static int[] GetOrderedSearchObjectTypes()
    {
        return new int[] { 18, 17, 1, 512, 43, 514, 10004, 10005,
            2, 3, 20, 35, 36, 38, 39, 40, 46, 47, 52, 54, 57, 59, 61, 62, 256, 516, 520, 515, 10006,
            10000, 10001, 10002, 10003, 10004, 10005 };
    }
}
