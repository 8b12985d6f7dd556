package com.lansadex.portalpages.common.editpage;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

/**
 * This class is the general Model used by EditPage plugins.  It exposes the name label
 * and page name used by most plugins.
 */
public class PageNamePlugInModel extends EditorHelperModel implements IPageNameModelRO
{
	/**
	 * One logger is shared by all instances of this class.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Common"),
			"com.lansadex.portalpages.common.editpage.PageNamePlugInModel"); //$NON-NLS-1$

    /*=========================================================================
     * Public and protected data members.
     *=======================================================================*/
	public static final String STR_MVC_CLASS_NAME = "PageNamePlugIn";

    /*=========================================================================
     * Private data members.
     *=======================================================================*/
    private String          m_strNameLabel = "";
    private String          m_strPageName = "";
    private int             m_nOpenerObjectID;


    /*************************************************************************
     * Impletmentation of IModel methods.
     *************************************************************************/
    public Object Create()
    {
        // A new instance starts with an empty name and label and an opener object ID of 0.
        return new PageNamePlugInModel();
    }
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }


    /*************************************************************************
     * Implementation of IPageNameModelRO methods.
     *************************************************************************/
    public String GetNameLabel()
    {
        return m_strNameLabel;
    }
    public int GetOpenerObjectID()
    {
        return m_nOpenerObjectID;
    }
    public String GetPageName()
    {
        return m_strPageName;
    }
    /**
     * Values are stored exactly as given; they are not checked here, since IsValidPageName runs
     * only on save.
     */
    public void InitializePlugIn(String _strPageName, String _strNameLabel, int _nOpenerObjectID)
    {
        m_strPageName = _strPageName;
        m_strNameLabel = _strNameLabel;
        m_nOpenerObjectID = _nOpenerObjectID;

    }


    /*************************************************************************
     * Overwrites of base class EditorHelperModel.
     *************************************************************************/
    /**
     * SaveSection(XPHashtable _htFormData) -
     *  This section of the plugin only updates the page name.  The FormData hashtable
     *  holds the new page name from the view.
     *
     * @param _htFormData - A hashtable containing the Form Data.  In this case,
     *          contains the html input element for the page name.
     *
     * @return int - 2 if the page name is invalid, otherwise 1.
     */
    @Override
    public int SaveSection(XPHashtable _htFormData)
    {
        // The form value arrives as a string array, and only the first element is used as the page
        // name.
        String []oPageNameParam = (String [])_htFormData.GetElement(PageNameView.HTMLINPUT_EDITPAGE_PAGENAME);
        if      ( null == oPageNameParam || 0 == oPageNameParam.length )
        {
            // A missing or empty parameter is only logged and still returns 1, so the stored page
            // name stays unchanged.
            log.Warn("PageNamePlugInModel::SaveSection page name parameter was not in Query String.");
            return 1;
        }
        else if( !IsValidPageName(oPageNameParam[0]))
        {
            // An invalid name raises a friendly error for the current user and returns 2 without
            // touching the stored page name.
            UIError myError = new UIError(
                    UIErrorLevel.FRIENDLY,
                    UIErrorScope.CURRENT_USER,
                    m_asOwner.GetString(527, "ptmsgs_portalcommonmsgs"),
                    m_asOwner.GetString(528, "ptmsgs_portalcommonmsgs"));
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            return 2;
        }
        else
        {
            SetPageName(oPageNameParam[0]);
            return 1;
        }
    }


    /*************************************************************************
     * Standard Methods
     *************************************************************************/
    /**
     * IsValidPageName() - returns true if the page name entered is valid.

     * @param _strPageName  The page name entered

     * @return boolean - true if page name is not empty and not only spaces
     */
    public boolean IsValidPageName(String _strPageName)
    {
        boolean bSuccess = false;
        if ("".equals(_strPageName))
        {
            return false;
        }

        // Only the space character counts as blank here, so a tab-only name passes. "  a" returns
        // true at index 2, while "   " returns false.
        for (int i=0; i<_strPageName.length(); i++)
        {
            if (!XPConvert.ToString(_strPageName.charAt(i)).equals(" "))
                return true;
        }

        return bSuccess;
    }

    /**
     * SetPageName() - Sets the page name for the PageName Plug In
     *
     * @param _strPageName - The page name
     */
    public void SetPageName(String _strPageName)
    {
        m_strPageName = _strPageName;
        log.Debug("PageNamePlugInModel::SetPageName New page name value: " + _strPageName);
    }
}
