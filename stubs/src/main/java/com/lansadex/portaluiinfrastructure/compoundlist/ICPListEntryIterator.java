// Stand-in for the platform's ICPListEntryIterator, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.compoundlist;

public interface ICPListEntryIterator
{
}
