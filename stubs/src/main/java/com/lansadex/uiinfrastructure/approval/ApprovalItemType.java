// Stand-in for the platform's ApprovalItemType, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.approval;

/**
 * A kind of item that can wait for approval. The portal layer names the kinds (one object per
 * kind, compared by reference); any kind finds its siblings by name through GetType.
 */
public abstract class ApprovalItemType
{
    protected ApprovalItemType()
    {
    }

    /** The kind's name, also the name of the page that lists it. */
    public abstract String GetName();

    /** The message id of the kind's plural name, -1 when no message names it. */
    public abstract int GetLocalizedNameIDPlural();

    /** The kind with this name, or null. */
    public abstract ApprovalItemType GetType(String strName);
}
