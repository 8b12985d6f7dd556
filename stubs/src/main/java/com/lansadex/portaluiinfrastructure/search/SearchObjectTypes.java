// Stand-in for the platform's SearchObjectTypes, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

/**
 * The portal object types a search can be limited to, in the order search pages list them:
 * documents, folders, users, communities, portlets, community pages.
 */
public class SearchObjectTypes
{
    public static int[] GetOrderedSearchObjectTypes()
    {
        return new int[] { 18, 17, 1, 512, 43, 514 };
    }
}
