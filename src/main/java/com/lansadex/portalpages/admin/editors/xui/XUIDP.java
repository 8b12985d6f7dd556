package com.lansadex.portalpages.admin.editors.xui;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * The wrapper DP for the XUI pages. This DP is an EditorDP
 * responsible for displaying the left nav bar and holding onto its unique
 * instance of the XUIView and XUIHelperModel. It also has an 
 * ID for the page. This lets multiple XUI pages be displayed from a single
 * generic interface without having to distinguish between them within the
 * XUI MVC code.
 */
public class XUIDP extends EditorDP
{		
    private static final String STR_MVC_CLASS_NAME = "XUI";
    
    private int m_nXUIPageID; 
    private int m_nXUIIndex;
    private String m_strModelName;

    public XUIDP(int _nXUIPageID)
    {
        m_nXUIIndex = 0;
        m_nXUIPageID = _nXUIPageID;
        m_strModelName = XUIHelperModel.STR_MVC_CLASS_NAME;
    }
    
    public XUIDP(int _nXUIIndex, int _nXUIPageID)
    {
        m_nXUIIndex = _nXUIIndex;
        m_nXUIPageID = _nXUIPageID;
        // A non-zero index gives each DP its own model. For example, index 2 gives "XUIHelper2".
        m_strModelName = XUIHelperModel.STR_MVC_CLASS_NAME + m_nXUIIndex;
    }
    
    /**
     * This is used to populate a menu item in the left nav bar
     */
    public String GetLeftNavString()
    {
        // The title comes from the helper model registered under this DP's model name, so that
        // model must be registered with the owner before the left nav is built.
        return ((IXUIHelperModelRO)m_asOwner.GetModel(m_strModelName)).GetPageTitle(m_nXUIPageID);
    }

    public int GetPageID()
    {
        return m_nXUIPageID;
    }
    
    /**
     * The name that will be looked up in the subpage declarations
     */
    public String GetName()
    {
        // Index 0 and page 3 give "XUI3". Index 2 and page 3 give "XUI2_3". The underscore keeps
        // index 1 with page 23 apart from index 12 with page 3.
        if(0 == m_nXUIIndex)
            return STR_MVC_CLASS_NAME + m_nXUIPageID;
        else
            return STR_MVC_CLASS_NAME + m_nXUIIndex + "_" + m_nXUIPageID;
    }
    
    /**
     * overrides the base class's PageDisplay to just display the display of the base
     * class, but with the leftnav bar
     */
    public HTMLElement PageDisplay()
    {
        
        HTMLElementCollection htmlColl = new HTMLElementCollection();
        htmlColl.AddInnerHTMLElement(super.PageDisplay());
        
        HTMLElementCollection myVColl = new HTMLElementCollection();
        
        // The view name follows the same rule: index 0 uses the bare name, any other index is
        // appended.
        if(0 == m_nXUIIndex)
            myVColl.AddInnerHTMLElement(((XUIView)m_asOwner.GetView(XUIView.STR_MVC_CLASS_NAME)).Display(m_nXUIPageID));
        else
            myVColl.AddInnerHTMLElement(((XUIView)m_asOwner.GetView(XUIView.STR_MVC_CLASS_NAME + m_nXUIIndex)).Display(m_nXUIPageID));
        
        // The base display comes first, and the XUI page is wrapped inside the left nav bar.
        htmlColl.AddInnerHTMLElement(CreateLeftNavBar(myVColl));
        
        return htmlColl;
        
    }

    
}
