// Stand-in for the platform's HashtableDataObject, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.tags.data;

public class HashtableDataObject
{
}
