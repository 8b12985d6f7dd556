// Stand-in for the platform's IFilterIteratorContainerRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.filter;

/**
 * A model that holds a filter which a filter view shows.
 */
public interface IFilterIteratorContainerRO
{
    IFilterIteratorRO GetFilterIterator();
}
