// Stand-in for the platform's AInstanceDescriptor, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.approval;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * One place where an item waiting for approval is found (for a document: a folder it is filed
 * in). The approval view shows its path with its own approve / reject choice; the approval
 * control sets the choice and calls Execute, which the subclass writes to the server.
 */
public abstract class AInstanceDescriptor
{
    protected AActivitySpace mySpace;
    private AItemDescriptor m_item;
    private HTMLElement m_ePath;
    private ApprovalItemType m_type;
    private int m_nPTFolderID = -1;
    private boolean m_bApprove = false;
    private boolean m_bReject = false;

    protected AInstanceDescriptor(AItemDescriptor item, HTMLElement ePath, ApprovalItemType type, AActivitySpace space)
    {
        m_item = item;
        m_ePath = ePath;
        m_type = type;
        mySpace = space;
    }

    /** Writes the chosen approve / reject to the server. */
    public abstract void Execute();

    public AItemDescriptor GetItem()
    {
        return m_item;
    }

    /** The path shown for this instance. */
    public HTMLElement GetPath()
    {
        return m_ePath;
    }

    public ApprovalItemType GetType()
    {
        return m_type;
    }

    /** The portal folder the instance is in (-1: none). */
    public int GetPTFolderID()
    {
        return m_nPTFolderID;
    }

    public void SetPTFolderID(int nFolderID)
    {
        m_nPTFolderID = nFolderID;
    }

    public void Approve()
    {
        m_bApprove = true;
        m_bReject = false;
    }

    public void Reject()
    {
        m_bReject = true;
        m_bApprove = false;
    }

    public boolean GetApprove()
    {
        return m_bApprove;
    }

    public boolean GetReject()
    {
        return m_bReject;
    }
}
