/*
 * Renders one object row at a time into the admin object manager's list table, and builds the
 * expand/collapse link for an object-type group. DisplayObject reads fields from the object model
 * by index and lays out a checkbox, a type icon, a name-and-description cell and date cells. Rows
 * of class type 256 also get run dates and a status cell. GetDateString and GetStatusString turn
 * raw field values into text. Two spacer images are created on first use and then reused by later
 * calls on the same helper instance.
 */
package com.lansadex.portalpages.admin.objmgr;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.objects.IObjectModelRO;
import com.lansadex.portalpages.common.objects.IObjectViewHelper;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class ObjMgrViewHelper implements IObjectViewHelper {

    private static OpenLogger log = OpenLogService.GetLogger (OpenLogService.GetComponent("Portal_Admin"),"com.lansadex.portalpages.admin.objmgr.ObjMgrViewHelper");

    /**
     * A checkbox is named prefix + class ID + suffix, so class 7 gives in_cb_Object7_ID. Every row
     * of one class shares that name, and the form posts each checked object ID as another value of
     * the same field.
     */
    public static final String HTML_OBJECT_CHECKBOX_PREFIX = "in_cb_Object";
    public static final String HTML_OBJECT_CHECKBOX_SUFFIX = "_ID";
    /**
     * The hidden subtype input is named this prefix plus the class ID, and it is written only for
     * rows whose subtype is not -1.
     */
    public static final String HTML_OBJECT_HIDDEN_SUBTYPE  = "in_hi_subtype";
    /**
     * Cached across calls. It stays null if the spacer construct cannot be built; cells are then
     * rendered without it, and the next call tries again.
     */
    private HTMLImg m_TextSpacerImg = null;
    private HTMLImg m_DateSpacerImg = null;

    public HTMLElement AddObjectViewHTML(IObjectModelRO model) 
	{ 
		return null; 
	}

    public void Display508Object( int nObjectIndex, HTMLTable tableObjects, IObjectModelRO model, AActivitySpace parent ) {}

    /**
     * Returns null, so this helper supplies no script collection for the list.
     */
    public HTMLScriptCollection DisplayJavascriptCollection(AActivitySpace asOwner, IObjectModelRO model) {	return null; }

    public String GetThereAreNoItemsString(AActivitySpace asOwner){ return null;  }

    /**
     * Appends one table row for the object at nObjectIndex, using nRowIndex only to choose the
     * alternating background. The parent supplies the language, localized strings and open links,
     * and, as an ObjMgrAS, the date format.
     */
    public void DisplayObject( int nObjectIndex, int nRowIndex, HTMLTable tableObjects, IObjectModelRO model, AActivitySpace parent ) 
	{
        // The user's language setting selects the localized icon and type name shown in the icon
        // cell.
        String strLangID = (String) 
			PTPersonalSettingsHelper.GetPersonalSettingValue( "strLanguage", parent );
        log.Debug("entering objmgrviewhelper number " + nObjectIndex);
    
	//init the spacer images if necessary
        if(m_TextSpacerImg == null) {
            PTConstruct myConstruct=null;
            try {
                myConstruct = ConstructFactory.GetConstruct(PTImageType.SPACER);
            } catch (Exception ex) {
                log.Error(ex,"Unable to construct text spacer. ");
                myConstruct = null;
            }

            if ( myConstruct!= null ) {
                m_TextSpacerImg = (HTMLImg) myConstruct.GetHTMLElement();
                // This same image object is appended to the name cell and the status cell of every
                // row this helper renders.
                m_TextSpacerImg.SetHeight("13");
                m_TextSpacerImg.SetWidth("1");
            }
        }

        if(m_DateSpacerImg == null) {
            PTConstruct myConstruct=null;
            try {
                myConstruct = ConstructFactory.GetConstruct(PTImageType.SPACER);
            } catch (Exception ex) {
                log.Error(ex,"Unable to construct date spacer. ");
                myConstruct = null;
            }
            if ( myConstruct != null ) {
                // This one image object is appended to each date cell of each row.
                m_DateSpacerImg = (HTMLImg) myConstruct.GetHTMLElement();
                m_DateSpacerImg.SetHeight("14");
                m_DateSpacerImg.SetWidth("1");
            }
        } 

	//get the object name from the model
        String strFullName ;
        String strName     ;
        Object temp        ;
        // Field 16 is treated as the object's name; when it is null, both the link text and its
        // title are empty.
        temp = model.GetObjectFields(nObjectIndex, 16);
        if(temp != null) {
            strFullName = XPConvert.ToString(temp);
            // The display name is shortened with a limit of 50 while the full name becomes the
            // tooltip. Truncation runs before HTML encoding, so an entity such as &amp; is never
            // cut in half.
            strName     = GeneralHelpers.TruncateLongString(strFullName,50,false);
            
			//html encode the name
            strFullName = XPHttpUtility.HtmlEncode(strFullName);
            strName     = XPHttpUtility.HtmlEncode(strName);
        } else {
            strFullName = "";
            // With no name the link is still written and still opens the object, but it shows no
            // text.
            strName     = "";
        }

	//get info about the object
        int nClassID    = model.GetObjectType();    
        // Field 1 gives the object ID used for the checkbox value, the selection check and the
        // open link. The class ID comes from the model as a whole, so every row rendered from one
        // model shares it.
        int nObjectID   = XPConvert.ToInteger(model.GetObjectFields(nObjectIndex, 1));
        String strObjectID = XPConvert.ToString(nObjectID);
        
        log.Debug("ObjMgrViewHelper displaying object "+ strName);
        // A subtype of -1 means no hidden subtype input is written for this row.
        int nSubType = model.GetObjectSubType(nObjectIndex);
        try {
            //display that row
            HTMLTableRow objectRow = new HTMLTableRow();
            tableObjects.AddInnerHTMLElement(objectRow);
            // Even row indexes get the second background style and odd ones the first, so rows 0,
            // 1 and 2 get TWO, ONE, TWO.
            objectRow.SetStyleClass( ((nRowIndex % 2) == 0) ? PTStyleClass.LIST_ITEM_TWO_BG : PTStyleClass.LIST_ITEM_ONE_BG );     

            //display the checkbox
            HTMLTableCell myCell = new HTMLTableCell();
            objectRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("20");
            myCell.SetHeight("30");
            myCell.SetVAlign("top");
            myCell.SetAlign("center");

            // input type 2: checkbox
            HTMLInput myCheckbox = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,
                HTML_OBJECT_CHECKBOX_PREFIX + nClassID + HTML_OBJECT_CHECKBOX_SUFFIX,
                "checkbox for object" );
            myCell.AddInnerHTMLElement(myCheckbox);
            // The checkbox value is the object ID as text, so a posted value of 42 names object
            // 42.
            myCheckbox.SetValue(strObjectID);
            // The box starts checked only when the model reports this object ID as selected.
            if (model.GetIsObjectSelected(nObjectID)) { myCheckbox.SetChecked(true);}

            if(-1 != nSubType) {
                // input type 4: hidden
                HTMLInput hiddenSubType = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,
                    HTML_OBJECT_HIDDEN_SUBTYPE   + nClassID,
                    "subtype of object" );
                myCell.AddInnerHTMLElement(hiddenSubType);
                hiddenSubType.SetValue(XPConvert.ToString(nSubType));
            }

            //display the object type icon
            myCell = new HTMLTableCell();
            objectRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("20");
            myCell.SetHeight("30");
            myCell.SetVAlign("top");
            myCell.SetAlign("center");
	
            // Icon failures are caught here on their own, so a failed icon leaves this cell empty
            // while the rest of the row still renders.
            try 
            {
		        //display the icon for the object Type
                ClassTypeDescManager ptClassTypeDescManager = PTConfigHelper.GetPTClassTypeDescrManager();
		        HTMLImg myImg = ptClassTypeDescManager.GetDefaultIconForClassType( nClassID, strLangID);

                //set the alt text to the object type name
                myImg.SetAlt( ptClassTypeDescManager.GetClassTypeLocalizedName(nClassID, strLangID) ); 
                myCell.AddInnerHTMLElement(myImg);
            } catch (Exception e) { log.Error(e,"Display Object: Failed to create image.");}
	
            //display the name
            myCell = new HTMLTableCell();
            objectRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass( PTStyleClass.LIST_SUBTITLE );
            myCell.SetVAlign("top");
            myCell.SetWidth("60%");
            myCell.SetHeight("30");
            // The name is a link to the opener URL built from the class and object IDs.
            HTMLAnchor myAnchor = new HTMLAnchor( PTOpenerLinks.GetOpenerURLOpenObjID( 
                nClassID, nObjectID, 1, parent ));
            myAnchor.SetTitle( strFullName );
            myAnchor.AddInnerHTMLString( strName );
            myCell.AddInnerHTMLElement(myAnchor);

            if (m_TextSpacerImg != null) 
			{
                  myCell.AddInnerHTMLElement(m_TextSpacerImg);
            }
			
			// The line break puts the description on its own line under the name, in the same
			// cell.
			myCell.AddInnerHTMLElement(new HTMLBr());
            
            //display the description
            String strDescription = (String) model.GetObjectFields(nObjectIndex, 32);
            // Field 32 is shown as the description when present. It is encoded by the add call,
            // unlike the name, which was encoded explicitly above.
            if(strDescription != null)     
            { 
                HTMLSpan mySpan = new HTMLSpan();
                myCell.AddInnerHTMLElement(mySpan);
                mySpan.SetStyleClass(PTStyleClass.LIST_TEXT); 
                mySpan.AddInnerHTMLEncodedString(strDescription);
            }
		
			// The parent is cast to ObjMgrAS to get its date format. Any other activity space
			// throws ClassCastException, which the HTMLException handler below does not catch.
			ObjMgrAS mgrSpace = (ObjMgrAS)parent;
            // Rows of class 256 get five cells after the name (modified, created, last run, next
            // run and status), while all other classes get two (modified and created).
            XPDateFormat xpDateTimeFormat = mgrSpace.GetDateFormat();

            // class type 256: jobs get extra run and status columns
            if(nClassID == 256) 
            {
                //convert the last modified date
                String strModifiedDate = GetDateString(model.GetObjectFields(nObjectIndex,
                    128), xpDateTimeFormat, "last modified");

                //display the last modified date in its own cell
                myCell = new HTMLTableCell();
                objectRow.AddInnerHTMLElement(myCell);
                myCell.SetNoWrap(true);
                // Fields 128 and 64 feed the modified and created dates in both branches. A null
                // field or one that is not a date shows as an empty string.
                myCell.AddInnerHTMLString(strModifiedDate);
                myCell.SetStyleClass(PTStyleClass.LIST_DATE_TEXT);
                myCell.SetVAlign("top");
                myCell.SetWidth("20%");
                myCell.SetHeight("30");
                 if (m_DateSpacerImg != null) 
				 {
                        myCell.AddInnerHTMLElement(m_DateSpacerImg);
                 }

                //convert the created date
                String strCreatedDate = GetDateString(model.GetObjectFields(nObjectIndex,
                    64), xpDateTimeFormat, "created");

                //display the created date in its own cell
                myCell = new HTMLTableCell();
                objectRow.AddInnerHTMLElement(myCell);
                myCell.SetNoWrap(true);
                myCell.AddInnerHTMLString(strCreatedDate);
                myCell.SetStyleClass(PTStyleClass.LIST_DATE_TEXT);
                myCell.SetVAlign("top");
                myCell.SetWidth("20%");
                myCell.SetHeight("30");
                if (m_DateSpacerImg != null) 
				{
                        myCell.AddInnerHTMLElement(m_DateSpacerImg);
                }

                //convert the last run date
                String strLastRunDate = GetDateString(model.GetObjectFields(nObjectIndex,
                    131072), xpDateTimeFormat, "last run");

                //display the last run date in its own cell
                myCell = new HTMLTableCell();
                objectRow.AddInnerHTMLElement(myCell);
                myCell.SetNoWrap(true);
                myCell.AddInnerHTMLString(strLastRunDate);
                myCell.SetStyleClass(PTStyleClass.LIST_DATE_TEXT);
                myCell.SetVAlign("top");
                myCell.SetWidth("20%");
                myCell.SetHeight("30");

                if (m_DateSpacerImg != null) 
				{
                        myCell.AddInnerHTMLElement(m_DateSpacerImg);
                }
	        
                //convert the next run date
                String strNextRunDate = GetDateString(model.GetObjectFields(nObjectIndex,
                    65536), xpDateTimeFormat, "next run");

                //display the next run date in its own cell
                myCell = new HTMLTableCell();
                objectRow.AddInnerHTMLElement(myCell);
                myCell.SetNoWrap(true);
                myCell.AddInnerHTMLString(strNextRunDate);
                myCell.SetStyleClass(PTStyleClass.LIST_DATE_TEXT);
                myCell.SetVAlign("top");
                myCell.SetWidth("20%");
                myCell.SetHeight("30");

                if (m_DateSpacerImg != null) 
				{
                    myCell.AddInnerHTMLElement(m_DateSpacerImg);
                }

                // set the style right for the string
                PTStyleClass ptJobStatusStyle;

                //convert the status
                temp = model.GetObjectFields(nObjectIndex, 536870912);
                // Field 536870912 holds the status code; a null field gives an empty status cell
                // in plain list style.
                String strJobStatus;
                if(temp != null) {
                    // Only code 4 gets the error style, and every code, known or not, is turned
                    // into text by GetStatusString.
                    int nIntStatus = XPConvert.ToInteger(temp);
                    // status 4: job finished with failure
                    if(nIntStatus == 4) {
                        ptJobStatusStyle = PTStyleClass.ALERT_ERROR_TEXT;
                    } else {
                        ptJobStatusStyle = PTStyleClass.LIST_TEXT;
                    }
                    strJobStatus = GetStatusString(nIntStatus, parent);
                } else {
                    ptJobStatusStyle = PTStyleClass.LIST_TEXT;
                    strJobStatus = "";
                }
                
                //display the status in its own cell
                myCell = new HTMLTableCell();
                objectRow.AddInnerHTMLElement(myCell);
                myCell.SetNoWrap(true);
                myCell.SetStyleClass(ptJobStatusStyle);
                myCell.AddInnerHTMLString(strJobStatus);
                myCell.SetVAlign("top");
                myCell.SetWidth("20%");
                myCell.SetHeight("30");

                if (m_TextSpacerImg != null) 
				{
                    myCell.AddInnerHTMLElement(m_TextSpacerImg);
                }

            } else {
                //convert the last modified date
                String strModifiedDate = GetDateString(model.GetObjectFields(nObjectIndex,
                    128), xpDateTimeFormat, "last modified");

                //display the last modified date in its own cell
                myCell = new HTMLTableCell();
                objectRow.AddInnerHTMLElement(myCell);
                myCell.SetNoWrap(true);
                myCell.AddInnerHTMLString(strModifiedDate);
                myCell.SetStyleClass(PTStyleClass.LIST_DATE_TEXT);
                myCell.SetVAlign("top");
                myCell.SetWidth("20%");
                myCell.SetHeight("30");

                if (m_DateSpacerImg != null) 
				{
                        myCell.AddInnerHTMLElement(m_DateSpacerImg);
                }

                //convert the created date
                String strCreatedDate = GetDateString(model.GetObjectFields(nObjectIndex,
                    64), xpDateTimeFormat, "created");

                //display the created date in its own cell
                myCell = new HTMLTableCell();
                objectRow.AddInnerHTMLElement(myCell);
                myCell.SetNoWrap(true);
                myCell.AddInnerHTMLString(strCreatedDate);
                myCell.SetStyleClass(PTStyleClass.LIST_DATE_TEXT);
                myCell.SetVAlign("top");
                myCell.SetWidth("20%");
                myCell.SetHeight("30");
                if (m_DateSpacerImg != null) {
                        myCell.AddInnerHTMLElement(m_DateSpacerImg);
                }
            } 
        } catch (HTMLException he) {
            // Logs and returns; the row stays in the table with whatever cells were added before
            // the failure, since it was attached before its cells were filled.
            log.Error(he,"Error in ObjMgrViewHelper.");
        }
        log.Debug("leaving objmgrviewhelper number " + nObjectIndex);
    } //end DisplayObject

    /**
     * Makes the anchor call a script function named expand with the model's object type and its
     * collapsed flag, then return false so the browser does not follow the "#" href. For type 7
     * with the view collapsed, the handler reads expand(7, true); return false; and the flag is
     * lower-cased to form a JavaScript boolean literal.
     */
    public void SetExpandAnchor(HTMLAnchor anchor, IObjectModelRO model) 
    {
        try {
            anchor.SetHRef("#");
            anchor.SetOnClick("expand("+model.GetObjectType()
                +", "+XPStringUtility.ToLowerCase(XPConvert.ToString(model.GetObjectViewIsCollapsed()))
                +"); return false;");
        } catch (HTMLException he) {
            log.Error(he,"Unable to set javascript on object expand button.");
        }
    } //end SetExpandAnchor

// Gets the date string to be placed in the User Interface
    public String GetDateString(Object dateObject, XPDateFormat xpDateTimeFormat,  String strDateName)     {
        // initialize variables
        String strDateString = "";
        XPDateTime dtModifiedDate;

        // see if we have a date field
        if (dateObject == null)
            return strDateString;

        // convert the date
        try {
            // A value that is not an XPDateTime, or a format call that fails, lands in the catch.
            // The catch logs with strDateName and leaves the result as an empty string.
            dtModifiedDate =(XPDateTime)  dateObject ;

            // convert the modified date to a string
            strDateString = xpDateTimeFormat.Format(dtModifiedDate);
        } catch (Exception e) {
            log.Error(e,"Unable to convert " + strDateName + " date.");
        }
        return strDateString;
    } //end GetDateString

    /**
     *  Gets the string for the status of the PTJob
     *  @param intStatus the job status
     *  @param asOwner the activity space used to look up strings
     *  @return String
     */
     public String GetStatusString(int intStatus, AActivitySpace asOwner) 
	 {
        // Codes 0 to 8 each map to a fixed message ID in the common message bundle, and any other
        // code, negative or above 8, gets the default message.
        switch(intStatus) {
            case 0:
                return asOwner.GetString(79,"ptmsgs_portalcommonmsgs");
            case 1:
                return asOwner.GetString(77,"ptmsgs_portalcommonmsgs");
            case 2:
                return asOwner.GetString(78,"ptmsgs_portalcommonmsgs");
            case 3:
                return asOwner.GetString(81,"ptmsgs_portalcommonmsgs");
            case 4:
                return asOwner.GetString(76,"ptmsgs_portalcommonmsgs");
            case 5:
                return asOwner.GetString(83,"ptmsgs_portalcommonmsgs");
            case 6:
                return asOwner.GetString(82,"ptmsgs_portalcommonmsgs");
            case 7:
                return asOwner.GetString(80,"ptmsgs_portalcommonmsgs");
            case 8:
                return asOwner.GetString(633,"ptmsgs_portalcommonmsgs");
            default:
                return asOwner.GetString(84,"ptmsgs_portalcommonmsgs");
        } 
    } //end GetStatusString
} //end class ObjMgrViewHelper
