package com.lansadex.portalpages.common.areyousure;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class AreYouSureModel implements IModel, IAYSModelRO
{
    //
    // Constant data
    //
    public static final String STR_MVC_CLASS_NAME = "AreYouSure";

    //
    // Private data
    //
    private AActivitySpace m_asOwner = null;

    private XPArrayList m_xpalAYSMessages = null;

    public AreYouSureModel()
    {
        // The list starts empty, so GetMessages is not null before any session key is set.
        m_xpalAYSMessages = new XPArrayList();
    }

    /**
     * @param aysIn
     */
    public void AddMessage( AYSMessage aysIn )
    {
            m_xpalAYSMessages.Add(aysIn);
    }

    /**
     * @param strMessage
     * @param nMessageType
     */
    public void AddMessage( String strMessage, int nMessageType )
    {
        m_xpalAYSMessages.Add(new AYSMessage(strMessage,nMessageType));
    }

    public void CleanupTempData()
    {
    }

    public void CleanupAllData()
    {
    }

    /**
     * @see com.lansadex.uiinfrastructure.activityspace.IModelRO#Create()
     */
    public Object Create()
    {
        return new AreYouSureModel();
    }

    /**
     * @return XPArrayList
     */
    public XPArrayList GetMessages()
    {
        // This returns the model's own list, not a copy.
        return m_xpalAYSMessages;
    }

    /**
     * @see com.lansadex.uiinfrastructure.activityspace.IModelRO#GetName()
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Stores the owning activity space.
     */
    public void Init(AActivitySpace parent)
    {
        m_asOwner = parent;
    }
    
    /**
     * Replaces the messages with the list stored in the sub session under the
     * given key.
     */
    public void SetSessionKey(String strSessionKey)
    {
        // This replaces the list instead of merging it, so messages added earlier are dropped.
        // Init must run first, and the stored attribute must be an XPArrayList, or the cast fails.
        m_xpalAYSMessages = (XPArrayList) m_asOwner.GetSubSession().GetAttribute(strSessionKey);
     }
}
