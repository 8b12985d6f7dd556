package com.lansadex.portalpages.portlets.userprofile.eoddisplay;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPFormat;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.portalsettings.IPortalSettings;
import com.lansadex.portalpages.browsing.portalsettings.settings.EditUserProfileSetting;
import com.lansadex.portalpages.common.helpers.ModelHelper;
import com.lansadex.portalpages.portlets.userprofile.infrastructure.HTMLHelper;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletView;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTProfilePage;
import com.lansadex.server.IPTProfileSection;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 *     The EOD portlet is a basic portlet which displays the properties and property values of a 
 *      EOD profile page info.
 *
 *     The portlet only renders profile content when:
 *           1. it is on a community page. 
 *           2. it has a profile page with sections associated.
 * 
 */
public class EODPortletView extends IntrinsicPortletView
{
	private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Portlets"), EODPortletView.class.getName());

	public static final String STR_MVC_CLASS_NAME = "EODPortlet";
	public Object Create() { return new EODPortletView(); }

    /**
     * Renders the profile sections and their property values as HTML.
     */
	public HTMLElement DisplayPortlet()
	{
        // check to see if layout is enabled
        boolean bIsLayoutEnabled = ((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo().GetCurrentUserCachedSubPortalInfo().GetLayoutEnabled();
        // In layout mode the output is a div with a fixed ID; otherwise it is a bare collection.
        // Every early return below appends its message to this same element and returns it.
        HTMLElement result;
        if(bIsLayoutEnabled){
        	result = new HTMLDiv();
            result.SetID("ali-user-geninfo-container");
        } else {
        	result = new HTMLElementCollection();
        }
        
        result.SetForceLineBreaksAfterSafeElements(true);
        IEODPortletModelRO iModel = (IEODPortletModelRO) m_model;

        if(!iModel.OnCommunityPage()){
        	if(bIsLayoutEnabled){
        		DisplayErrorLayoutMode(result, m_asOwner.GetString(51, "ptmsgs_portletsmsgs" ));
        	}else{
        		DisplayErrorClassicMode(result, m_asOwner.GetString(51, "ptmsgs_portletsmsgs" ));
        	}

        	return result;
        }
		
        try{
            int profileUserID = ((IEODPortletModelRO) m_model).GetProfileID();
            // A profile ID of 0 falls back to the current user, so the page shows the viewer's own
            // profile.
            if( 0 == profileUserID  ){
            	 profileUserID = ((IEODPortletModelRO) m_model).GetCurrentUser();
            }

            //check if profile page for the current user is set
            try{
            	// An XPException here is reported as "no profile page" and returned. It never
            	// reaches the outer catch, which would log it and rethrow.
            	iModel.GetData();
            }
            catch ( XPException e){
            	if(bIsLayoutEnabled){
            		DisplayErrorLayoutMode(result, m_asOwner.GetString(33, "ptmsgs_portletsmsgs" ));
            	}else{
            		DisplayErrorClassicMode(result, m_asOwner.GetString(33, "ptmsgs_portletsmsgs" ));
            	}
            	return result;
            }

            IPTProfilePage profilePage = iModel.GetProfilePage();
            
            //check if the profile page has sections
            if( profilePage.GetChildSections().length == 0 ){
            	if(bIsLayoutEnabled){
            		DisplayErrorLayoutMode(result, m_asOwner.GetString(53, "ptmsgs_portletsmsgs" ));
				}else{
					DisplayErrorClassicMode(result, m_asOwner.GetString(53, "ptmsgs_portletsmsgs" ));
				}
				return result;
            }
            
            XPHashtable profileData = iModel.PutUserPropertiesIntoHashtable(profileUserID);


            //the edit link is only offered to users viewing their own profile with the edit right
            IPortalSettings editSetting = null;
            // In classic mode the action bar goes before all sections. In layout mode editSetting
            // is passed to the section headers instead, and only the first header uses it.
            if((profileUserID == ((IEODPortletModelRO) m_model).GetCurrentUser()) && ((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo().CheckForActivityRight(40)){
            	editSetting = new EditUserProfileSetting();
            	if(!bIsLayoutEnabled){
            		result.AddInnerHTMLElement(CreateActionBar(editSetting));
            	}
            }

            //Get Sections
            Object[] arProfileSectionIDs = profilePage.GetChildSections();

            IPTObjectManager profileSectionMgr = ((IPTSession)m_asOwner.GetUserSession()).GetProfileSections();

            //------ go through all the profile sections of the profile page ---------
            for (int indSection = 0; indSection < arProfileSectionIDs.length; indSection++){
                //get section
            	int nProfileSectionID = XPConvert.ToInteger(arProfileSectionIDs[indSection]);
                IPTProfileSection profileSection = (IPTProfileSection) profileSectionMgr.Open(nProfileSectionID,false);
                HTMLTable myTable = null; 

                //write section header
                if(bIsLayoutEnabled){
                	// The section name is HTML-encoded before it goes into the header. The index
                	// lets the layout header put the edit link only on the first section.
                	myTable = DisplayHeaderLayoutMode(result, XPHttpUtility.HtmlEncode(profileSection.GetLocalizedName()), indSection, editSetting);
                }else{
                	myTable = DisplayHeaderClassicMode(result, XPHttpUtility.HtmlEncode(profileSection.GetLocalizedName()));
                }

                //-------------get properties of the section --------
                IPTQueryResult ptqrPropertyInfo = profileSection.GetProperties();

                boolean bPropertyDisplayed = false;
                for (int indProperty = 0; indProperty < ptqrPropertyInfo.RowCount(); indProperty++){
                	//check if the property should be displayed
                	if ( ptqrPropertyInfo.ItemAsInt(indProperty, 4194304) == 1){
                	
                		// DrawProperty must come first in the OR. With the operands swapped,
                		// short-circuiting would skip drawing every property after the first one
                		// shown.
                		bPropertyDisplayed = DrawProperty(profileData, myTable, ptqrPropertyInfo, indProperty, bIsLayoutEnabled) || bPropertyDisplayed;
                	}

                } //end each prop


                // This is a placeholder row for sections that had no visible values. Colspan 2
                // makes it span both the name and value columns.
                if ( !bPropertyDisplayed ) { // if no property was displayed for this section
                    //  then display a message notifying this to the user.
                    HTMLTableRow myRow = new HTMLTableRow();
                    // myTable is set here, because both header methods always return a table.
                    myTable.AddInnerHTMLElement(myRow);

                    HTMLTableCell myCell = new HTMLTableCell();
                    myRow.AddInnerHTMLElement(myCell);
                    myCell.AddInnerHTMLString(m_asOwner.GetString(31, "ptmsgs_portletsmsgs" ));
                    if(!bIsLayoutEnabled){
						myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
					}
                    myCell.SetColSpan("2");
                }
				
				// The spacer between sections is only added in classic mode.
				if(!bIsLayoutEnabled){
                result.AddInnerHTMLElement(HTMLHelper.GetShortSpacerTable());
				}
            }
            
            return result;
        }
        catch (Exception e)
        {
            // Any other failure is logged with its own message and rethrown as an XPException
            // carrying a localized message.
            log.Error(e, "EODPortlet::Display The following error occured when trying to display the HTML: " + e.getMessage() );
            throw new XPException(m_asOwner.GetString(28, "ptmsgs_portletsmsgs" ), e );
        }

	}


    /**
     * Write the header for section of properties in Layout mode. 
     * 
     * @param result
     * @param sectionName
     * @param indSection
     * @param editSetting
     */
    private HTMLTable DisplayHeaderLayoutMode(HTMLElement result,String sectionName, int indSection, IPortalSettings editSetting) {
        // This builds two sibling divs: a divider holding the section name (plus the edit link for
        // the first section) and a content div that holds the returned table.
        HTMLDiv myOuterDiv = new HTMLDiv();
        result.AddInnerHTMLElement(myOuterDiv);
		myOuterDiv.SetStyleClass("ali-user-geninfo-divider");
		
		if((0 == indSection) && (null != editSetting)){
			HTMLDiv myInnerDiv = new HTMLDiv();
			myOuterDiv.AddInnerHTMLElement(myInnerDiv);
	        myInnerDiv.SetID("ali-user-geninfo-edit");
	        
	        HTMLImg myImg = new HTMLImg("portal/private/img/icon_edit.gif", m_asOwner.GetString(54, "ptmsgs_portletsmsgs"));
	        myInnerDiv.AddInnerHTMLElement(myImg);
	        
	        // The anchor has an empty href. Navigation happens in onclick, which returns false to
	        // cancel the default link action.
	        HTMLAnchor myAnchor = new HTMLAnchor("");
	        myInnerDiv.AddInnerHTMLElement(myAnchor);
	        myAnchor.AddInnerHTMLString(m_asOwner.GetString(54, "ptmsgs_portletsmsgs"));
	        
	        String onclick = "window.location='" + GetLinkFromPortalSetting(editSetting) + "'; return false;";
	        myAnchor.SetOnClick(onclick);
		}
		
        myOuterDiv.AddInnerHTMLString(sectionName);
		
		myOuterDiv = new HTMLDiv();
		result.AddInnerHTMLElement(myOuterDiv);
		myOuterDiv.SetStyleClass("ali-user-geninfo");
		
		HTMLTable myTable = new HTMLTable();
		myOuterDiv.AddInnerHTMLElement(myTable);
        
		return myTable;
	}
	
	/**
	 *Write the header for section of properties.
	 * 
	 * @param result
	 * @param sectionName
	 */
	private HTMLTable DisplayHeaderClassicMode(HTMLElement result,String sectionName) {
		result.AddInnerHTMLElement(HTMLHelper.GetHeaderView(sectionName));
        result.AddInnerHTMLElement(HTMLHelper.GetShortSpacerTable());
		
        HTMLTable myTable = GetHTMLTable();
        // The table summary is the HTML-encoded portlet description.
        myTable.SetSummary(XPHttpUtility.HtmlEncode(((IEODPortletModelRO) m_model).GetPortletDescription()));
        result.AddInnerHTMLElement(myTable);
		return myTable;
	}

    
	/**
	 * Write an error message when layout is on.
	 * 
	 * @param result
	 * @param errorMsg
	 */
    private void DisplayErrorLayoutMode(HTMLElement result, String errorMsg){
    	HTMLDiv myDiv = new HTMLDiv();
		result.AddInnerHTMLElement(myDiv);
        myDiv.SetStyleClass("ali-user-geninfo");
		
		myDiv.AddInnerHTMLString(errorMsg);
    }
	
	/**
	 * Write an error message when layout is off.
	 * 
	 * @param result
	 * @param errorMsg
	 */
    private void DisplayErrorClassicMode(HTMLElement result, String errorMsg){
    	HTMLTable myTable = GetHTMLTable();
        // The same message is used both as the table summary and as the cell text.
        myTable.SetSummary(errorMsg);
		result.AddInnerHTMLElement(myTable);
	
		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
	
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.AddInnerHTMLString(errorMsg);
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
    }

    
	/**
     * Creates the base HTMLTable for layout used by the EODPortletView.
     */
    private HTMLTable GetHTMLTable()
    {
		// All classic-mode tables share these settings: full width, no border, padding 5, no
		// spacing.
		HTMLTable myTable = new HTMLTable();
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("5");
		myTable.SetCellSpacing("0");
		
        return myTable;
    }

    /**
     * Wml is not used or supported. 
     * @return null
     */
	public String DisplayPortletWML()
	{
		// Always returns null.
		return null;
	}


	/**
	 * The name of the portlet.
	 * @return the MVC class name
	 */
	@Override
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Draws all of the values of a property 
	 * @param profileData
	 * @param sectionsTable
	 * @param _ptqrPropertyInfo
	 * @param indProperty
	 * @param bIsLayoutEnabled
	 * @return true if any value was displayed
	 * @throws HTMLException
	 */
    private boolean DrawProperty(XPHashtable profileData, HTMLTable sectionsTable, IPTQueryResult _ptqrPropertyInfo, int indProperty, boolean bIsLayoutEnabled)
			throws HTMLException {
    	boolean bPropertyDisplayed = false;
        //get property values
        Object objPropertyID = _ptqrPropertyInfo.ItemAsObject(indProperty, 1);
        int nPropertyID = XPConvert.ToInteger(objPropertyID);
        // Profile data maps an Integer property ID to an XPArrayList of values. A missing or empty
        // list draws no rows and returns false.
        XPArrayList xpalPropValues = (XPArrayList) profileData.GetElement(new Integer(nPropertyID));
        //display them if they exist and are not empty
        if( xpalPropValues != null && xpalPropValues.GetSize() > 0)
        {
        	//Display first value with a property name
        	Object objFirstValue = xpalPropValues.GetElement(0);
        	// When the first value is null, no name row is written, but later non-null values are
        	// still drawn in their own rows with blank names.
        	if( objFirstValue != null){
        		bPropertyDisplayed = true;
				HTMLTableRow propertyRow = new HTMLTableRow();
				sectionsTable.AddInnerHTMLElement(propertyRow);
				HTMLTableCell propertyNameCell = new HTMLTableCell();
				propertyRow.AddInnerHTMLElement(propertyNameCell);
	            //Display property name
	            String strPropName = _ptqrPropertyInfo.ItemAsString(indProperty, 16);
	            // The localized suffix is appended to the property name, and the whole string is
	            // encoded once before display.
	            XPStringBuilder propertyNameSB = new XPStringBuilder(strPropName);
	            propertyNameSB.Append(m_asOwner.GetString(50, "ptmsgs_portletsmsgs" ));
	            strPropName = XPHttpUtility.HtmlEncode(propertyNameSB.ToString());
				if(bIsLayoutEnabled){
					DisplayPropertyNameLayoutMode(propertyNameCell, strPropName);
				}else{
					DisplayPropertyNameClassicMode(propertyNameCell, strPropName);
				}
				
				HTMLTableCell propertyValueCell = new HTMLTableCell();
				propertyRow.AddInnerHTMLElement(propertyValueCell);
				
				if(!bIsLayoutEnabled){
					propertyValueCell.SetWidth("100%");
					propertyValueCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
				}

				//Get Class ID (if it exists)
				int nRefClassID = _ptqrPropertyInfo.ItemAsInt(indProperty, 1048576);
				// A positive reference class ID means the stored value is an object ID. The
				// displayed value becomes the name the model returns for that class and ID.
				if(nRefClassID > 0){ //get name from str name mapping since this is a reference
					int nRefValue = XPConvert.ToInteger(objFirstValue);
					objFirstValue = ((IEODPortletModelRO) m_model).GetNameFromObjectID(nRefClassID, nRefValue);
				}
				//Check if it's a link
				if (_ptqrPropertyInfo.ItemAsInt(indProperty, 262144 ) == 1 && ModelHelper.CheckIsWebOrRelativeURLString(XPConvert.ToString(objFirstValue))) {
					//display the property value as a link
					HTMLAnchor propLink = new HTMLAnchor(XPHttpUtility.HtmlEncode(XPConvert.ToString(objFirstValue)));
					propLink.SetTitle(XPHttpUtility.HtmlEncode(XPConvert.ToString(objFirstValue)));
					propLink.AddInnerHTMLEncodedString(XPConvert.ToString(objFirstValue));
					propertyValueCell.AddInnerHTMLElement(propLink);
				}
				//check if we have a date property
				else if( _ptqrPropertyInfo.ItemAsInt( indProperty, 65536 ) == 7) {
					// The cast requires the value to be an XPDateTime. It is formatted in the
					// viewer's locale and time zone.
					propertyValueCell.AddInnerHTMLString(GetDateFormat().Format((XPDateTime)objFirstValue));
				} else {
					propertyValueCell.AddInnerHTMLEncodedString(XPConvert.ToString(objFirstValue));
				}
        	}
            // Values from index 1 onward each get their own row without a name. Null entries are
            // skipped and do not count as displayed.
            for (int indValue=1;indValue<xpalPropValues.GetSize();indValue++) {
            	Object objPropertyValue = xpalPropValues.GetElement(indValue);
            	if( null != objPropertyValue){
            		bPropertyDisplayed = DrawMultipleValue(sectionsTable, _ptqrPropertyInfo, indProperty, objPropertyValue, bIsLayoutEnabled) || bPropertyDisplayed;
            	}
            	
        	}
        }
		return bPropertyDisplayed;
	}

    

	
    /**
     * Writes the property name cell when layout is on.
     * @param propertyNameCell
     * @param strPropName
     */
    private void DisplayPropertyNameLayoutMode(HTMLTableCell propertyNameCell, String strPropName) {
    	propertyNameCell.SetStyleClass("ali-user-geninfo-title");
		propertyNameCell.AddInnerHTMLString(strPropName);
	}
    
    /**
     * Writes the property name cell when layout is off.
     * @param propertyNameCell
     * @param strPropName
     */
    private void DisplayPropertyNameClassicMode(HTMLTableCell propertyNameCell, String strPropName) {
		propertyNameCell.SetWidth("125");
		propertyNameCell.SetVAlign("top");
		propertyNameCell.SetNoWrap(true);
		propertyNameCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
	
		HTMLSpan mySpan = new HTMLSpan();
		propertyNameCell.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		mySpan.AddInnerHTMLString(strPropName);
	}

	/**
     * Draws an additional value of a multi-valued property in its own row without a property name.
     * @param _sectionsTable
     * @param _ptqrPropertyInfo
     * @param indProperty
     * @param _objPropertyValue
     * @param bIsLayoutEnabled
     * @return true if the value was displayed
     * @throws HTMLException
     */
	private boolean DrawMultipleValue(HTMLTable _sectionsTable, IPTQueryResult _ptqrPropertyInfo, int indProperty, 
    		Object _objPropertyValue, boolean bIsLayoutEnabled) throws HTMLException{
		boolean bPropertyDisplayed = false;
        HTMLTableRow propertyRow = new HTMLTableRow();
        _sectionsTable.AddInnerHTMLElement(propertyRow);
        HTMLTableCell propertyNameCell = new HTMLTableCell();
		propertyRow.AddInnerHTMLElement(propertyNameCell);
        if(bIsLayoutEnabled){
        	// A non-breaking-space name keeps the two-column layout for each extra value. It is
        	// passed raw so it renders as a space.
        	DisplayPropertyNameLayoutMode(propertyNameCell, "&nbsp;");
        }else{
        	DisplayPropertyNameClassicMode(propertyNameCell, "&nbsp;");
        }
		
        HTMLTableCell propertyValueCell = new HTMLTableCell();
		propertyRow.AddInnerHTMLElement(propertyValueCell);
		if(!bIsLayoutEnabled){
			propertyValueCell.SetWidth("100%");
			propertyValueCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		}
		if(_objPropertyValue != null){
			bPropertyDisplayed = true;
			//Get Class ID (if it exists)
			int nRefClassID = _ptqrPropertyInfo.ItemAsInt(indProperty, 1048576);
			if(nRefClassID > 0){ //get name from str name mapping since this is a reference
				int nRefValue = XPConvert.ToInteger(_objPropertyValue);
				_objPropertyValue = ((IEODPortletModelRO) m_model).GetNameFromObjectID(nRefClassID, nRefValue);
			}

			//Check if it's a link
			if (_ptqrPropertyInfo.ItemAsInt(indProperty, 262144 ) == 1 && ModelHelper.CheckIsWebOrRelativeURLString(XPConvert.ToString(_objPropertyValue))) {
				//display the property value as a link
				HTMLAnchor propLink = new HTMLAnchor(XPHttpUtility.HtmlEncode(XPConvert.ToString(_objPropertyValue)));
				propLink.SetTitle(XPHttpUtility.HtmlEncode(XPConvert.ToString(_objPropertyValue)));
				propLink.AddInnerHTMLEncodedString(XPConvert.ToString(_objPropertyValue));
				propertyValueCell.AddInnerHTMLElement(propLink);
			}
			//check if we have a date property
			else if( _ptqrPropertyInfo.ItemAsInt( indProperty, 65536 ) == 7) {
				propertyValueCell.AddInnerHTMLString(GetDateFormat().Format((XPDateTime)_objPropertyValue));
			} else {
				propertyValueCell.AddInnerHTMLEncodedString(XPConvert.ToString(_objPropertyValue));
			}
		}
		else{
			propertyValueCell.AddInnerHTMLString("&nbsp;");
		}
		return bPropertyDisplayed;
	}
	
	

	/**
	 * This builds a URL that opens the setting's activity space, sets the control only when one is
	 * given, and uses this portlet's ID as the display page. A non-null query string is appended
	 * as is.
	 */
	private String GetLinkFromPortalSetting(IPortalSettings _ptSetting)
	{
        ASURL asURL = new ASURL(m_asOwner);
        String strSettingURL = null;
        asURL.SetLinkCreateNewSpace(_ptSetting.GetASName(), m_asOwner);
        String strControl = _ptSetting.GetASControlName();
		if(strControl != null)
		{
			asURL.SetControl(strControl);
		}
		asURL.SetDisplayPage("portlet_" + ((IEODPortletModelRO) m_model).GetPortletID());
		
		String strQueryString = _ptSetting.GetASQueryString(); 
		if (strQueryString != null)
		{
			strSettingURL = asURL.GetURLAsString() + strQueryString;
		}
		else
		{
			strSettingURL = asURL.GetURLAsString();
		}

		return strSettingURL;
		
	}
	

	private HTMLElement CreateActionBar(IPortalSettings _ptSetting)
    {
        HTMLAnchor myAnchor;
        HTMLElementCollection anchors = new HTMLElementCollection();

        // the standard access style renders an edit icon anchor
        if (m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)
        {
            // The standard access style gets an icon anchor that navigates in onclick. Other
            // styles get a plain text link whose href is the setting URL.
            myAnchor = CreateAnchor(m_asOwner.GetString(54, "ptmsgs_portletsmsgs"), PTImageType.ACTION_EDIT, "window.location='" + GetLinkFromPortalSetting(_ptSetting) + "'; return false;");
        }
        // other access styles render a text link to the settings page
        else
        {
            myAnchor = new HTMLAnchor(GetLinkFromPortalSetting(_ptSetting));
            // Message 52 is formatted with the HTML-encoded portlet name.
            myAnchor.AddInnerHTMLString(XPFormat.Format(m_asOwner.GetString(52, "ptmsgs_portletsmsgs"),new Object[] {XPHttpUtility.HtmlEncode(((IEODPortletModelRO) m_model).GetPortletName())}));
        }

        anchors.AddInnerHTMLElement(myAnchor);

        return HTMLConstructHelpers.GetActionBar(anchors, ((IEODPortletModelRO) m_model).GetPortletName(), m_asOwner);
    }

    
    /**
     * Creates an action bar anchor with an icon of the given image type.
     * @param _btnText
     * @param _imgType
     * @param _onClick
     * @return the action bar anchor
     */
    private HTMLAnchor CreateAnchor(String _btnText, PTImageType _imgType, String _onClick)
    {
        HTMLImg img = (HTMLImg) UIConstructFactory.GetConstruct(_imgType).GetHTMLElement();
        return HTMLConstructHelpers.GetActionBarAnchor(0, img, XPFormat.Format(m_asOwner.GetString(52, "ptmsgs_portletsmsgs"),new Object[] {XPHttpUtility.HtmlEncode(((IEODPortletModelRO) m_model).GetPortletName())}), _btnText, _onClick, m_asOwner);
    }
    
	private XPDateFormat GetDateFormat(){
    	// A new format is built on each call from the viewer's personal locale and time zone
    	// settings.
    	String strLocale = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLocale", m_asOwner );
        String strTZ = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strTimeZone", m_asOwner );
        XPTimeZone xpTZ;
        // With no stored time zone, a default-constructed XPTimeZone is used.
        if( null == strTZ ){
            xpTZ = new XPTimeZone();
        } else {
            xpTZ = XPTimeZone.GetTimeZone( strTZ );
        }
        return XPDateFormat.GetDateTimeInstance( 2, 2,
                                                                    new XPLocale(strLocale), xpTZ );
    }    
}
