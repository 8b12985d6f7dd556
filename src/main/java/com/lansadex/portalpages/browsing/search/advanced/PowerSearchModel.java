package com.lansadex.portalpages.browsing.search.advanced;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.pagecontrols.datepicker.ADatePickerComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.ImgSvrURLHelper;

/**
 * Holds the power search setup, a lazily built cache of portal properties, and the date pickers
 * made for date constraints.
 */
public class PowerSearchModel implements IModelRO, IModel {
    public static final String STR_MVC_CLASS_NAME = "PowerSearch";
    private AActivitySpace m_asOwner;
    private IASQueryResult _propertyCache;
    private IPTSession _session;

    private int[] _propertyConstraints;
    private int[] _supportedClassIDs;
    private boolean _makeClassIDsSelectable;
    private boolean _showAbstractTypeSelector;
    private boolean _showApplicationSelector;
    private boolean _supportTextSearch;

    protected PageMgr m_ptPageMgr;
    private XPHashtable _datePickerCache;

    public PowerSearchModel(){
        _propertyCache = null;
        _datePickerCache = null;
    }
    /**
     * Only the property cache is dropped, and it is queried again on next use. The page manager
     * and pickers stay.
     */
    public void CleanupTempData() {
        _propertyCache = null;
    }

    public void CleanupAllData() {}

    public Object Create() {
        return new PowerSearchModel();
    }

    public boolean GetMakeClassIDsSelectable() {
        return _makeClassIDsSelectable;
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Setup must have run first; before that the constraints array is null.
     */
    public int GetNumPropertyConstraints() {
        return _propertyConstraints.length;
    }

    public int GetPropertyID(int idx) {
        return _propertyConstraints[idx];
    }

    /**
     * Returns "" when the property ID is not in the cache.
     */
    public String GetPropertyName(int idx) {
        //we have our own internal index, which corresponds to the order in the property constraints array (0 is the first value)
        //ask for the ID by calling GetPropertyID(idx) and then sort it out to get the name
        initPropertyCache();
        int propID = GetPropertyID(idx);
        for (int j=0; j<_propertyCache.GetCount(); j++){
            // field 1 is the property ID, field 16 the property name
            if(XPConvert.ToInteger(_propertyCache.GetFields(j, 1)) == propID){
                try{
                    return (String)_propertyCache.GetFields(j, 16);
                }
                catch(Exception e){
                    throw XPException.GetInstance(e);
                }
            }
        }
        return "";
    }

    /**
     * Unlike GetPropertyName, an unknown ID throws. Each call scans the whole cache.
     */
    public int GetPropertyType(int idx) {
        initPropertyCache();
        int propID = GetPropertyID(idx);
        int propType = -1;
        for (int j=0; j<_propertyCache.GetCount(); j++){
            if(XPConvert.ToInteger(_propertyCache.GetFields(j, 1)) == propID){
                try{
                    // field 65536 is the property type
                    propType = XPConvert.ToInteger(_propertyCache.GetFields(j, 65536));
                    return propType;
                }
                catch(Exception e){
                    throw XPException.GetInstance(e);
                }
            }
        }
        //id not found
        throw new XPException("unknown property ID "+propID);
    }

    public boolean GetShowAbstractTypeSelector() {
        return _showAbstractTypeSelector;
    }

    public boolean GetShowApplicationSelector() {
        return _showApplicationSelector;
    }

    public boolean GetSupportTextSearch() {
        return _supportTextSearch;
    }

    public int[] GetSupportedClassIDs() {
        return _supportedClassIDs;
    }

    /**
     * Must be called before Setup, since the property query uses the session taken here.
     */
    public void Init(AActivitySpace parent) {
        m_asOwner = parent;
        _session = (IPTSession)m_asOwner.GetUserSession();

    }
    
    /*--------------------------------------------------------------
    *		Create and cache a DateTime picker for the given property,
    * so that its input is stored even when the value was never retrieved.
    --------------------------------------------------------------*/        
    public void MakeAndCacheDateTimePicker(int propID){
        GetDateTimePicker(propID);  //not interested in this function's return value
    }
    
    /**
     * Returns the same picker for a given property ID on every call. The first call for any ID
     * also builds the page manager with the user's locale and time zone.
     */
    public ADatePickerComponent GetDateTimePicker(int propID){
        //first time always make it
        if (null == m_ptPageMgr){
            //m_ptPageMgr needs building first
            String strImageServerBaseURL = ImgSvrURLHelper.GetInstance().GetRootURL(m_asOwner.GetIsSecuredSpace());
            m_ptPageMgr = new PageMgr(m_asOwner.GetAccessStyle(),
                                       PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner),
                                       PTPersonalSettingsHelper.GetPersonalSettingValue_TimeZone(m_asOwner),
                                       strImageServerBaseURL,
                    ConfigHelper.GetPortalImageServerConnectionURL(m_asOwner));
        }
        //if HashTable not built, build a new one!
        if (null == _datePickerCache){
            _datePickerCache = new XPHashtable();
        }
        //make hashtable key based on the prefix and propID (e.g. powersearch21)
        final String KEY_PREFIX = "powersearch";
        // E.g. propID 21 gives "powersearch21".
        String dtpKey = KEY_PREFIX+XPConvert.ToString(propID);
        //if date time picker with that key exists in the hashtable return it, else make a new picker and cache it
        Object cacheValue = _datePickerCache.GetElement(dtpKey);

        ADatePickerComponent dtPicker = null;

        if (null != cacheValue){
            //hash value was found return that now
            dtPicker = (ADatePickerComponent)cacheValue;
        }
        else {
            //hash value not found, create one and return it.
            dtPicker = (ADatePickerComponent)m_ptPageMgr.AddPageControl("DateTimePicker"); //the m_ptPageMgr.AddPageControl adds control to the page
            _datePickerCache.PutElement(dtpKey, dtPicker); //puts it in cache now in the datePickerCache
            dtPicker.Init(KEY_PREFIX, m_ptPageMgr, dtpKey); //then initialize control
        }
        //make sure we return the control
        return dtPicker;
    }

    /**
     * Returns 1 (OK) when no picker was ever made, so a form without date pickers counts as valid.
     */
    public int StoreAllDateInputs(XPHashtable args){
        if (null != m_ptPageMgr){
            return m_ptPageMgr.StoreAllUserInput(args);
        }
        else{
            return 1; //no page manager built - no input to store
        }
    }

    /**
     * Null when no page manager exists.
     */
    public String GetPageManagerErrors(){
        if (null != m_ptPageMgr){
            return m_ptPageMgr.GetErrorMessages(m_asOwner);
        }
        else{
            return null;    //no page manager built - no errors
        }
    }
    /**
     * Stores the form setup and fills the property cache at once, so Init must come first.
     */
    public void Setup(int[] propertyConstraints, boolean supportTextSearch, int[] supportedClassIDs, boolean makeClassIDsSelectable, boolean showAbstractTypeSelector, boolean showApplicationSelector) {
        _propertyConstraints = propertyConstraints;
        _supportTextSearch = supportTextSearch;
        _supportedClassIDs = supportedClassIDs;
        _makeClassIDsSelectable = makeClassIDsSelectable;
        _showAbstractTypeSelector = showAbstractTypeSelector;
        _showApplicationSelector = showApplicationSelector;
        initPropertyCache();
    }
    
    //private helpers
    private void initPropertyCache(){
        if (null == _propertyCache){
            //setup query: ID, name and type fields
            int fields = 65553;
            PTObjectManagerQueryWrapper omqw = new PTObjectManagerQueryWrapper(_session.GetProperties());

            Object[][] ptqf = new Object[3][1];
            ptqf[0][0] = Integer.valueOf(131072);
            ptqf[1][0] = Integer.valueOf(4);
            ptqf[2][0] = Integer.valueOf(0);
            //execute query
            omqw.Query(fields, -1, null, ptqf);
            // Kept until CleanupTempData clears it.
            _propertyCache = omqw;
        }
    }
}
