// Stand-in for the platform's AItemDescriptor, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.approval;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * One item waiting for approval, as the model reads it from the server: name, description,
 * who submitted it and when, links to edit and preview it, and its instances. The approval
 * control marks it approved, rejected or cleared (or edits its name and description) and calls
 * Execute, which the subclass writes to the server.
 */
public abstract class AItemDescriptor
{
    protected AActivitySpace mySpace;
    private String m_strName;
    private String m_strDescription;
    private String m_strSubmittedBy;
    private XPDateTime m_dtSubmitted;
    private ApprovalItemType m_type;
    private String m_strComment = "";
    private String m_strEditHRef = null;
    private Redirect m_rEdit = null;
    private String m_strPreviewHRef = null;
    private String m_strImgUUID = null;
    private XPArrayList m_alInstances = new XPArrayList();
    private boolean m_bApprove = false;
    private boolean m_bReject = false;
    private boolean m_bClear = false;

    protected AItemDescriptor(String strName, String strDescription, String strSubmittedBy, XPDateTime dtSubmitted, AActivitySpace space, ApprovalItemType type)
    {
        m_strName = strName;
        m_strDescription = strDescription;
        m_strSubmittedBy = strSubmittedBy;
        m_dtSubmitted = dtSubmitted;
        mySpace = space;
        m_type = type;
    }

    /** Writes the item's new state to the server. */
    public abstract void Execute();

    /** The item's status text; none unless the subclass keeps one. */
    public String GetStatus()
    {
        return "";
    }

    public String GetName()
    {
        return m_strName;
    }

    public void SetName(String strName)
    {
        m_strName = strName;
    }

    public String GetDescription()
    {
        return m_strDescription;
    }

    public void SetDescription(String strDescription)
    {
        m_strDescription = strDescription;
    }

    public String GetSubmittedBy()
    {
        return m_strSubmittedBy;
    }

    public XPDateTime GetSubmittedDate()
    {
        return m_dtSubmitted;
    }

    public ApprovalItemType GetType()
    {
        return m_type;
    }

    public String GetComment()
    {
        return m_strComment;
    }

    public void SetComment(String strComment)
    {
        m_strComment = strComment;
    }

    public String GetEditHRef()
    {
        return m_strEditHRef;
    }

    public void SetEditHRef(String strHRef)
    {
        m_strEditHRef = strHRef;
    }

    public Redirect GetEditRedirect()
    {
        return m_rEdit;
    }

    public void SetEditRedirect(Redirect redirect)
    {
        m_rEdit = redirect;
    }

    public String GetPreviewHRef()
    {
        return m_strPreviewHRef;
    }

    public void SetPreviewHRef(String strHRef)
    {
        m_strPreviewHRef = strHRef;
    }

    /** The UUID of the item's image. */
    public void SetImgUUID(String strUUID)
    {
        m_strImgUUID = strUUID;
    }

    public void AddInstance(AInstanceDescriptor instance)
    {
        m_alInstances.Add(instance);
    }

    public IXPEnumerator GetInstances()
    {
        return m_alInstances.GetEnumerator();
    }

    public int GetInstanceCount()
    {
        return m_alInstances.GetSize();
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

    /** Asks that the request be cleared (taken off the list). */
    public void Clear()
    {
        m_bClear = true;
    }

    public boolean GetApprove()
    {
        return m_bApprove;
    }

    public boolean GetReject()
    {
        return m_bReject;
    }

    public boolean GetClear()
    {
        return m_bClear;
    }
}
