/*
 * Keeps the type selector's state: a list of selected object type ids stored as strings, a flag
 * for whether the broad view exists, and a flag for whether the detailed list is the visible
 * panel. InitializePlugIn must run first, because it creates the list that IsTypeSelected and
 * SaveSection use, and it seeds a default selection. After that, SaveSection rebuilds the list
 * from a posted form, and InitFromFormData can replace it from request values. The view reads all
 * of this through the read-only interface, along with session and server-setting checks that
 * decide which rows it renders.
 */
package com.lansadex.portalpages.common.search;

import com.lansadex.openfoundation.util.IXPCollection;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.search.SearchObjectTypes;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

public class TypeSelectorModel extends EditorHelperModel implements
    ITypeSelectorModelRO
{
    private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent("Portal_Common"),
		"com.lansadex.portalpages.common.search.TypeSelectorModel");
    
    /**
     * True when the detailed list is the visible panel; it starts as the inverse of the broad-view
     * flag and later follows the posted status field.
     */
    private boolean _showingDetailedOptions;
    private boolean _showAbstractTypeView;

    public boolean AreDetailedOptionsShown()
    {
        return _showingDetailedOptions;
    }
    
    public boolean ShowAbstractTypeView()
    {
        return _showAbstractTypeView;
    }
    
    public Object Create()
    {
        return new TypeSelectorModel();
    }

    public static final String STR_MVC_CLASS_NAME = "TypeSelector";

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    /**
     * Type ids are kept as strings, so lookups and posted values compare as text; the list is null
     * until InitializePlugIn or InitFromFormData creates it.
     */
    private XPArrayList _selectedTypes = null;
    
    public IXPCollection GetSelectedTypes()
    {
        return _selectedTypes;
    }

    public void InitializePlugIn(boolean showAbstractTypeView, 
                                 boolean noTypesSelected)
    {
        _showAbstractTypeView = showAbstractTypeView;
        // With the broad view off, the detailed list is the only panel, so it starts visible.
        _showingDetailedOptions = !_showAbstractTypeView;
        _selectedTypes = new XPArrayList();
        
        // Returns with an empty list rather than a null one, so later lookups return false instead
        // of failing.
        if( noTypesSelected )
        {
            return;
        }
        
        // default selection of object type ids
        _selectedTypes.Add(XPConvert.ToString(18) );
        _selectedTypes.Add(XPConvert.ToString(17) );
        _selectedTypes.Add(XPConvert.ToString(512) );
        _selectedTypes.Add(XPConvert.ToString(514));
        _selectedTypes.Add(XPConvert.ToString(43) );
        _selectedTypes.Add(XPConvert.ToString(1) );
        _selectedTypes.Add(XPConvert.ToString(10006) );
        _selectedTypes.Add(XPConvert.ToString(10007) );
        if( _showAbstractTypeView )
        {
            // abstract (broad) type ids
            _selectedTypes.Add(XPConvert.ToString(10000) );
            _selectedTypes.Add(XPConvert.ToString(10001) );
            _selectedTypes.Add(XPConvert.ToString(10002) );
            _selectedTypes.Add(XPConvert.ToString(10003) );
            _selectedTypes.Add(XPConvert.ToString(10004) );
            _selectedTypes.Add(XPConvert.ToString(10005) );
        }
        
    }
    
    public boolean IsTypeSelected(int type)
    {
        // The int goes through XPConvert.ToString so it compares in the same form as the entries
        // added at initialization and the posted checkbox values.
        return _selectedTypes.Contains(XPConvert.ToString(type));
    }

    
    /**
     * Reads the detail/broad status and the checked broad and detailed
     * type checkboxes from the submitted form, replacing the selected types.
     * @param formData the submitted form values
     * @return 1
     */
    @Override
    public int SaveSection(XPHashtable formData)
    {
        String data[];
        //check the hidden status field for the detailed options
        data = (String[])formData.GetElement("in_hi_statusclassids");
        // The field is optional: when it is absent the previous flag stays, and any value other
        // than REVEALED selects the broad panel.
        if( null != data)
            _showingDetailedOptions = data[0].equals("REVEALED");
        
        // Clears first so that unchecked boxes drop out; broad values are added before detail
        // values, and a type checked in both lists appears twice, which Contains does not mind.
        _selectedTypes.Clear();
        data = (String[]) formData.GetElement("in_cb_classidbroad");
        if( null != data)
        {
            for( int j = 0; j < data.length; j++ )
            {
                _selectedTypes.Add(data[j]);
            }
        }

        data = (String[]) formData.GetElement("in_cb_classiddetail");
        if( null != data)
        {
            for( int j = 0; j < data.length; j++ )
            {
                _selectedTypes.Add(data[j]);
            }
        }        
        return 1;
    }
    
    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.search.ITypeSelectorModelRO#ShouldDisplayAdminObjects()
     */
    public boolean ShouldDisplayAdminObjects()
    {
        // True when the current session's user holds activity right 30; the view uses this to
        // widen the detailed list.
        return (((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo().CheckForActivityRight(30)); 
    }
    
    /**
     * Replaces the selected types with the values of in_hi_req_objtype,
     * or of r_objtype when the former is missing.
     * @param formData
     */
    public void InitFromFormData(XPHashtable formData)
    {
        if( formData == null ) return;
        String[] types; 
        types = (String[])formData.GetElement("in_hi_req_objtype");
        // Falls back to r_objtype only when in_hi_req_objtype is absent, not when it is an empty
        // array.
        if( null == types )
        {
            types = (String[])formData.GetElement("r_objtype");
        }
        
        // Missing or empty values leave the current list untouched, and that list may still be
        // null if InitializePlugIn has not run.
        if (null != types && types.length > 0 )
        {
            _selectedTypes = new XPArrayList();
            for(int i = 0; i < types.length; i++ )
            {
                _selectedTypes.Add(types[i]);
            }
        }
    }

	public boolean ContentInstalled() {
		IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
		int setting2 = ((IPTServerConfigSettings)ptSession.OpenGlobalObject(53, 
				false)).GetSettingAsInt(70);
		// Yields true only when setting 70 of global object 53 equals exactly 1; any other value
		// yields false.
		if (setting2 == 1) {
            return true;
		}
		return false;
	}

	public boolean CollabInstalled() {
		IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
		IPTServerConfigSettings ptSC = (IPTServerConfigSettings)ptSession.
			OpenGlobalObject(53,false);
		// Same test as ContentInstalled, applied to setting 69.
		int set = ptSC.GetSettingAsInt(69);
        if( set == 1 )
        {
            return true;
        }
        return false;
	}

    public int[] GetOrderedClassIds() {
        // The view indexes this array by position, so its order decides which ids land in the
        // broad panel and which in the detailed list.
        return SearchObjectTypes.GetOrderedSearchObjectTypes();
    }

    
}
