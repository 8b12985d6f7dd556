// Stand-in for the platform's IDescriptionModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor;

/**
 * A model that says whether the description of the object may be changed on the names page.
 */
public interface IDescriptionModelRO
{
    boolean IsDescriptionDisabled();
}
