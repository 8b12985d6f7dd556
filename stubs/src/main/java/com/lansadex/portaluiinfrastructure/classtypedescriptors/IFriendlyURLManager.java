// Stand-in for the platform's IFriendlyURLManager, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.classtypedescriptors;

/**
 * The keywords of friendly (path) URLs, by class id.
 */
public interface IFriendlyURLManager
{
    /** The URL-encoded keyword for the class id, or null when the class has none. */
    String LookupFriendlyURLKeyFromClassId(String strClassID);
}
