/*
 * Holds the state of the layout selection popup. Init loads the adaptive portlet layouts from the
 * layout chooser. CheckEditorAccessAndStart copies the parent form references, free-form flags and
 * preselected layout from the query string. SavePage later takes the user's choice from the posted
 * form. Parent form names and the submit function are rejected with an exception if they contain
 * unsafe characters, because the repost control writes the submit function into generated script.
 */
package com.lansadex.portalpages.browsing.layoutselection;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.layout.ILayoutChooser;
import com.lansadex.portaluiinfrastructure.layout.LayoutService;
import com.lansadex.portaluiinfrastructure.layout.Layouts;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;

/**
 * Responsible for maintaining the state of the Layout Selection page
 * (LayoutSelectionModel). We store the currently selected layout here.
 */
public class LayoutSelectionModel extends EditorModel implements ILayoutSelectionModelRO
{
    private static OpenLogger log = OpenLogService.GetLogger(
            OpenLogService.GetComponent( "Portal_Browsing" ), 
            "com.lansadex.portalpages.browsing.layoutselection.LayoutSelectionModel");

    // The name of this model and view.
    public static final String STR_MVC_CLASS_NAME = "LayoutSelection";
    
    // Stores a reference to the form that the AS getting this request was called from.
    private String m_strParentFormName = "";
    private String m_strParentFormSelectInput = "";
    private String m_strParentFormSpaceID = "";
    private String m_strParentFormSubmitFunction = "";
    
    private boolean m_bHasFreeFormPortlet;
    /**
     * No method shown here changes this, so callers always read 4.
     */
    private int m_nLayoutColumnCount = 4;
    
	private boolean m_bFreeFormLayoutAllowed;
	
	private int m_nSelectedLayout;

	/**
	 * Stays null when portlet layouts are disabled, so readers of GetAdaptiveLayouts must handle
	 * null.
	 */
	protected IPTQueryResult m_layouts;
     
    //////////////////////////////////////////////////////////
    /////////   Overridden AModel methods            /////////
    //////////////////////////////////////////////////////////
    
    public void ActionOnRepost()
    {
    }
    
    public void Init(AActivitySpace originatingAS)
    {
        // Get the list of adaptive portlet layouts, but only if portlet layouts are enabled.
        ILayoutChooser chooser = LayoutService.getChooserInstance();
        // The chooser decides per activity space; when it returns false, any list loaded earlier
        // is dropped rather than kept.
        if(chooser.GetPortletLayoutsEnabled(originatingAS))
        {
        	IPTQueryResult layouts = chooser.GetAvailableWebServices(Layouts.PORTLET, originatingAS);
        	m_layouts = layouts;
        }
        else
        {
        	m_layouts = null;
        }
    }

    /**
     * Access is never refused here; the method only fills state from the query string and always
     * returns true.
     */
    public boolean CheckEditorAccessAndStart(XPHashtable _htQueryString)
    {
        SetValuesFromQueryString(_htQueryString);
        return true;
    }

    public Object Create()
    {
        return new LayoutSelectionModel();
    }

    public void Finish(){}

    public int GetLayoutColumnCount() { return m_nLayoutColumnCount; }

    public boolean GetPageHasFreeFormPortlet()
    {
        return m_bHasFreeFormPortlet; 
    }

    public boolean GetPageSupportsFreeFormSection()
    {
    	return m_bFreeFormLayoutAllowed;
    }

    public String GetName() { return STR_MVC_CLASS_NAME; }
    
    public String GetParentFormName() { return m_strParentFormName; } 
    public String GetParentFormSelectInput() { return m_strParentFormSelectInput; }   
    public String GetParentFormSpaceID() { return m_strParentFormSpaceID; } 
    public String GetParentFormSubmitFunction() { return m_strParentFormSubmitFunction; }

    public Redirect GetRedirectAfterFinish()
    {
        return null;
    }

    public int GetSelectedLayout()
    {
    	return m_nSelectedLayout;
    }
        
    public void RefreshHasFreeFormPortlet(XPHashtable _htFormData)
    {
        // A missing key leaves the previous flag untouched; only the first value of the posted
        // array is read.
        if (_htFormData.ContainsKey(LayoutSelectionRepostControl.STR_HAS_FREE_FORM))
        {
            m_bHasFreeFormPortlet = XPConvert.ToBoolean(
                    ((String[])_htFormData.GetElement(LayoutSelectionRepostControl.STR_HAS_FREE_FORM))[0]);
        }
    }
    
    /**
     * Only the page named "LayoutSelection" is saved; other page names are ignored, and 1 is
     * returned in every case.
     */
    public int SavePage(String asPageName, XPHashtable htFormData)
    {
        if( asPageName.equals(LayoutSelectionModel.STR_MVC_CLASS_NAME) )
        {
            SaveMainPage(htFormData);
        }
        return 1;
    }    
    
    protected void SaveMainPage(XPHashtable htFormData)
    {
        String[] layout = (String[]) htFormData.GetElement("in_ra_Layout");
        // A missing or empty "in_ra_Layout" value keeps the earlier selection, for example the
        // layout preselected through "SelectedItem".
        if(null != layout && 0 != layout.length)
        {
        	m_nSelectedLayout = XPConvert.ToInteger(layout[0]);
        }
    }

    private void SetValuesFromQueryString(XPHashtable _htQueryString)
    {
        // Each key below is optional, and an absent key keeps the field's current value. Values
        // are arrays, and only element 0 is used.
        RefreshHasFreeFormPortlet(_htQueryString);
        
        if (_htQueryString.ContainsKey(LayoutSelectionRepostControl.STR_HAS_FREE_FORM))
        {
            m_bHasFreeFormPortlet = XPConvert.ToBoolean(
                    ((String[])_htQueryString.GetElement(LayoutSelectionRepostControl.STR_HAS_FREE_FORM))[0]);
        }

        if (_htQueryString.ContainsKey(LayoutSelectionRepostControl.STR_SELECTED_ITEM))
        {
            // For example, "SelectedItem=3" in the query string makes the page open with layout 3
            // selected.
            m_nSelectedLayout = XPConvert.ToInteger(
                    ((String[])_htQueryString.GetElement(LayoutSelectionRepostControl.STR_SELECTED_ITEM))[0]);
        }
                
        if (_htQueryString.ContainsKey(LayoutSelectionRepostControl.STR_FREE_FROM_LAYOUT_ALLOWED))
        {
            m_bFreeFormLayoutAllowed = XPConvert.ToBoolean(
                    ((String[])_htQueryString.GetElement(LayoutSelectionRepostControl.STR_FREE_FROM_LAYOUT_ALLOWED))[0]);
        }
                        
        // The four parent form values go through CheckSafeName. One bad value throws and aborts
        // the start, leaving any fields already set before it.
        if(_htQueryString.ContainsKey(LayoutSelectionRepostControl.STR_PARENT_FORM_NAME))
        {
            m_strParentFormName = CheckSafeName(((String[])_htQueryString.GetElement(LayoutSelectionRepostControl.STR_PARENT_FORM_NAME))[0]);
        }
        
        if (_htQueryString.ContainsKey(LayoutSelectionRepostControl.STR_PARENT_FORM_SPACE_ID))
        {
            m_strParentFormSpaceID = CheckSafeName(((String[])_htQueryString.GetElement(LayoutSelectionRepostControl.STR_PARENT_FORM_SPACE_ID))[0]);
        }
        
        if (_htQueryString.ContainsKey(LayoutSelectionRepostControl.STR_PARENT_SUBMIT_CALL))
        {
            m_strParentFormSubmitFunction = CheckSafeName(((String[])_htQueryString.GetElement(LayoutSelectionRepostControl.STR_PARENT_SUBMIT_CALL))[0]);
        }

        if (_htQueryString.ContainsKey(LayoutSelectionRepostControl.STR_PARENT_FORM_SELECTED_INPUT))
        {
            m_strParentFormSelectInput = CheckSafeName(((String[])_htQueryString.GetElement(LayoutSelectionRepostControl.STR_PARENT_FORM_SELECTED_INPUT))[0]);
        }
    }

    /**
     * The value is returned unchanged when GeneralHelpers finds no unsafe characters. Otherwise an
     * XPIllegalArgumentException is thrown, and its message includes the rejected value.
     */
    public String CheckSafeName(String _strName)
    {
        if(GeneralHelpers.ContainsUnsafeCharacters(_strName, true))
        {
            throw new XPIllegalArgumentException("Unsafe character found in the Layout Selection Model parameters.  Possible hack attempt from parameter '" + _strName + "'.");
        }
        else
        {
            return _strName;
        }
    }

	public IPTQueryResult GetAdaptiveLayouts()
	{
		return m_layouts;
	}
}
