// Stand-in for the platform's PTSortedDocumentsQueryWrapper, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.resultwrapper;

public class PTSortedDocumentsQueryWrapper
{
}
