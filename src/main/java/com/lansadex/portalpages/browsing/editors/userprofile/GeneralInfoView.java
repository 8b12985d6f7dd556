/*
 * Renders one user-profile property section as an editable list, built on the object-properties
 * edit view with its action bar, below-bar content and sub-header suppressed. Each writable row
 * gets an action cell: the first row of a multi-valued property gets an add control, and other
 * removable rows get a remove control. Under the standard access style these controls are script
 * anchors; otherwise they are submit buttons with per-row hidden fields. The anchors call a
 * function that DisplayJavascript emits, which writes a row index and a property index into hidden
 * fields of mainform and posts the page back. Date rows are drawn with a date-time picker that
 * gets its own page manager.
 */
package com.lansadex.portalpages.browsing.editors.userprofile;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectproperties.IObjPropModelRO;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectproperties.ObjPropEditView;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.pagecontrols.datepicker.ADatePickerComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.ImgSvrURLHelper;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class GeneralInfoView extends  ObjPropEditView
{
    /**
     * Used only to record a failure while building the page script in DisplayJavascript.
     */
    private static OpenLogger log = OpenLogService.GetLogger(
	    OpenLogService.GetComponent("Portal_Browsing"),
        "com.lansadex.portalpages.browsing.editors.userprofile.GeneralInfoView");
	public static final String STR_MVC_CLASS_NAME = "GeneralInfo";

	/**
	 * Base name of the client add/remove function. Both the function definition and the anchor
	 * onclick pass it through the model's GetUniqueString, so the two names match.
	 */
	private static final String JAVASCRIPT_UP_ADD_REMOVE_PROPERTY_VALUE = "addUPRemovePropertyValue";
    /**
     * Base name of the hidden property-index field. The per-row submit variants append "_" and the
     * row index, while Display adds the unsuffixed field that the page script writes.
     */
    public static final String HTMLHIDDEN_PROPERTYINDEX = "in_hi_PropertyIndex";
    
    /**
     * Create a new instance of this object and return it.
     * @return A new instance of this object.
     */
    public Object Create()
    {
        return new GeneralInfoView();
    }

    /**
     * @return the factory name of this view.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Implementation required by the super class.  return null
     * to ensure no actionbar is generated.
     * @return null
     */
    protected HTMLTable GetHTMLForActionBar()
	{
		return null;
	}
    
    /**
     * Implementation required by the super class.  return null
     * to ensure nothing is generated below the actionbar.
     * @return null
     */
	protected HTMLTable GetHTMLBelowActionBar()
	{
		return null;
	}
	/**
	 * Remove the Property name/Remove action columns
	 * @return an empty row
	 */
	protected HTMLTableRow GetHTMLForSubHeader()
    {
	    return new HTMLTableRow();
    }
	
	protected boolean CheckRowIsVisible(int _nRowIndex)
    {
		IObjPropModelRO iOPModel = (IObjPropModelRO)m_model;
	    
	    // Narrows the model's rule: a row the model calls visible is still hidden here when its
	    // status code is 10.
	    if ( iOPModel.CheckRowIsVisible(_nRowIndex)
	    			&&
	    		10 != iOPModel.GetRowStatus(_nRowIndex))
	    {
	        return true;
	    }
        return false;
    }

	/**
	 * Builds a new page manager on every call from the owner's access style, personal locale, time
	 * zone and image server URLs, then asks it for a DateTimePicker control for this one row.
	 */
	protected HTMLElement GetHTMLForDate(int _nRowIndex)
	{
		UserProfileObjEditModel model = (UserProfileObjEditModel)m_model;
		
		String strImageServerBaseURL = ImgSvrURLHelper.GetInstance().GetRootURL(m_asOwner.GetIsSecuredSpace());
		PageMgr myPageMgr = new PageMgr(m_asOwner.GetAccessStyle(), 
										PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner), 
										PTPersonalSettingsHelper.GetPersonalSettingValue_TimeZone(m_asOwner), 
										strImageServerBaseURL,
										ConfigHelper.GetPortalImageServerConnectionURL(m_asOwner));
		
		// The value is cast to XPDateTime below, so this method only suits rows whose value is a
		// date-time or null.
		Object value = model.GetRowValue(_nRowIndex);
		// Gives this row's picker a key of its own, distinct from other date rows on the same
		// form.
		String strUniqueKey = model.GetUniqueDateTimePickerKey(_nRowIndex);
	
		ADatePickerComponent datePicker = (ADatePickerComponent) myPageMgr.AddPageControl("DateTimePicker");
		
		//When PageControlMgr give out a new PageControl, reflect myPageMgr's locale and timezone .
		datePicker.Init("mainform", (XPDateTime)value, myPageMgr, strUniqueKey);
		
		HTMLElementCollection result = new HTMLElementCollection();
		
		result.AddInnerHTMLElement(datePicker.GetComponentHTML());

		return result;
	}
	
	/**
	 * Returns a no-wrap cell 30 wide, left empty for read-only rows. For a writable row, the first
	 * row of a multi-valued property gets only an add control. Any other row gets a remove control
	 * only when CheckRowIsRemovable allows it.
	 */
	protected HTMLTableCell GetHTMLForRowAction(final int _nRowIndex)
    {
		 IObjPropModelRO iOPModel = (IObjPropModelRO)m_model;
		 			
        HTMLTableCell myCell = new HTMLTableCell();
        myCell.SetHeight(m_strRowHeight);
        myCell.SetWidth("30");
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
        myCell.SetNoWrap(true);

        if (!iOPModel.CheckRowIsReadOnly(_nRowIndex))
        {
        	if (CheckRowIsFirstForProperty(_nRowIndex) &&
        			iOPModel.CheckRowIsMultiValued(_nRowIndex))
            {
        		//If it is STANDARD style then use the anchor, else use the submit button.
            	if(m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)
            	{
            		HTMLAnchor myAnchor = GetAddAnchor(_nRowIndex);
                    myCell.AddInnerHTMLElement(myAnchor);
            	}
            	else
            	{
            		HTMLElementCollection addCollection = Get508AddSubmit(_nRowIndex);
                    myCell.AddInnerHTMLElement(addCollection);
            	}
             
            }
            else
            {
	            // Reached for rows after the first one of a property and for every row of a
	            // single-valued property.
	            if (CheckRowIsRemovable(_nRowIndex))
	            {
	            	if(m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)
	            	{
	            		HTMLAnchor myAnchor = GetDeleteAnchor(_nRowIndex);
	                    myCell.AddInnerHTMLElement(myAnchor);
	            	}
	            	else
	            	{
	            		HTMLElementCollection removeCollection = Get508RemoveSubmit(_nRowIndex);
	                    myCell.AddInnerHTMLElement(removeCollection);
	            	}
	            }
            }
        }

        return myCell;
    }
	
	/**
     * Submit and hidden form elements.
     *
     * @param _nRowIndex
     * @return
     */
    protected HTMLElementCollection Get508AddSubmit(final int _nRowIndex)
    {
        HTMLElementCollection addCollection = new HTMLElementCollection();
            
        UserProfileObjEditModel listModel = (UserProfileObjEditModel)m_model;
               
        //row index hidden form element.
        HTMLInput hiddenRowIndex = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, listModel.GetUniqueString("in_hi_RowIndex")+"_"+_nRowIndex, "");
        // Each hidden field name ends in "_" plus the row index, so every row's button carries its
        // own copy. Row 3 yields a field ending in _3 with value 3.
        hiddenRowIndex.SetValue(XPConvert.ToString(_nRowIndex));
        addCollection.AddInnerHTMLElement(hiddenRowIndex);
                
        //Property index hidden form element.
        HTMLInput hiddenPropertyIndex = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, listModel.GetUniqueString(HTMLHIDDEN_PROPERTYINDEX)+"_"+_nRowIndex, "");
        // The property index posted is the row's ID as returned by the model, not the row's
        // position.
        hiddenPropertyIndex.SetValue(XPConvert.ToString(listModel.GetRowID(_nRowIndex)));
        addCollection.AddInnerHTMLElement(hiddenPropertyIndex);
                        
        // The button name joins in_su_508AddRemoveRow, the model's unique int for the 508 add
        // action and the row index with underscores, so the name of the pressed button alone
        // carries both action and row.
        HTMLInput buttonAdd = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, "in_su_508AddRemoveRow"+"_"+listModel.GetUniqueInt(UserProfileRepostControl.POSTTOSELF_ACTION_508_ADDROW)+"_"+_nRowIndex,m_asOwner.GetString(366,"ptmsgs_portalinfrastructure"));
        buttonAdd.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
        // The label is set as the value too, because a submit input shows its value as its
        // caption.
        buttonAdd.SetValue(m_asOwner.GetString(366, "ptmsgs_portalinfrastructure"));
        addCollection.AddInnerHTMLElement(buttonAdd);
        
                
        return addCollection;
    }
    
    /**
     * Submit and hidden form elements.
     *
     * @param _nRowIndex
     * @return
     */
    protected HTMLElementCollection Get508RemoveSubmit(final int _nRowIndex)
    {
        // Same layout as Get508AddSubmit. Only the action code in the button name and the label
        // resource differ.
        HTMLElementCollection addCollection = new HTMLElementCollection();
            
        UserProfileObjEditModel listModel = (UserProfileObjEditModel)m_model;
               
        //row index hidden form element.
        HTMLInput hiddenRowIndex = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, listModel.GetUniqueString("in_hi_RowIndex")+"_"+_nRowIndex, "");
        hiddenRowIndex.SetValue(XPConvert.ToString(_nRowIndex));
        addCollection.AddInnerHTMLElement(hiddenRowIndex);
                
        //Property index hidden form element.
        HTMLInput hiddenPropertyIndex = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, listModel.GetUniqueString(HTMLHIDDEN_PROPERTYINDEX)+"_"+_nRowIndex, "");
        hiddenPropertyIndex.SetValue(XPConvert.ToString(listModel.GetRowID(_nRowIndex)));
        addCollection.AddInnerHTMLElement(hiddenPropertyIndex);
                        
        HTMLInput buttonAdd = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, "in_su_508AddRemoveRow"+"_"+listModel.GetUniqueInt(UserProfileRepostControl.POSTTOSELF_ACTION_508_REMOVEROW)+"_"+_nRowIndex,m_asOwner.GetString(18,"ptmsgs_portalbrowsingmsgs"));
        buttonAdd.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
        buttonAdd.SetValue(m_asOwner.GetString(18, "ptmsgs_portalbrowsingmsgs"));
        addCollection.AddInnerHTMLElement(buttonAdd);
        
                
        return addCollection;
    }
    
    /**
     * This anchor contains the add string, the add image and 
     * an onclick javascript function call.
     * 
     * @param _nRowIndex
     * @return
     */
    protected HTMLAnchor GetAddAnchor(final int _nRowIndex)
    {
    	UserProfileObjEditModel listModel = (UserProfileObjEditModel)m_model;
                         
        // The "#" target is not followed, because the onclick script ends with return false.
        HTMLAnchor myAnchor = new HTMLAnchor("#");
        PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_ADD,true, m_asOwner);
        HTMLImg myImage=(HTMLImg)myConstruct.GetHTMLElement();
        // The alt text is empty because the text label follows inside the same anchor.
        myImage.SetAlt("");
        myAnchor.AddInnerHTMLElement( myImage);
        myAnchor.AddInnerHTMLString( m_asOwner.GetString(366, "ptmsgs_portalinfrastructure") );

        // Builds a call such as fn('A', '4', '12'); return false; where A is the model's unique
        // int for 30, 4 is the row index and 12 is the row ID converted to an integer.
        XPStringBuilder sb = new XPStringBuilder(100);
        sb.Append( listModel.GetUniqueString(JAVASCRIPT_UP_ADD_REMOVE_PROPERTY_VALUE) );
        sb.Append( "('");
        sb.Append( listModel.GetUniqueInt( 30 ) );
        sb.Append( "', '" );
        sb.Append( _nRowIndex );
        sb.Append( "', '" );
        sb.Append( XPConvert.ToInteger(listModel.GetRowID(_nRowIndex)) );  //we need to send the Ordinal across
        sb.Append( "'); return false;" );
        myAnchor.SetOnClick( sb.ToString() );

        return myAnchor;
    }

    /** 
     * Add a javascript function that ensures the client posts back correctly.
     */
	public HTMLScript DisplayJavascript()
	{
		// Appends to the parent's script a function taking action, row index and property index.
		// It stores the last two in mainform's hidden fields named by the model's unique strings
		// and then calls postToSelf with the action.
		IObjPropModelRO iOPModel = (IObjPropModelRO)m_model;		
		HTMLScript result = super.DisplayJavascript();		
		try
        {
            XPStringBuilder sb = new XPStringBuilder(200);
            sb.Append("function ").Append(iOPModel.GetUniqueString(JAVASCRIPT_UP_ADD_REMOVE_PROPERTY_VALUE)).Append("(varAction, varRowIndex, varPropertyIndex)\n" );
            sb.Append("{\n" );
            sb.Append( "  document." ).Append("mainform").Append(".").Append(iOPModel.GetUniqueString("in_hi_RowIndex")).Append(".value = varRowIndex;\n" );
            sb.Append( "  document." ).Append("mainform").Append(".").Append(iOPModel.GetUniqueString(HTMLHIDDEN_PROPERTYINDEX)).Append(".value = varPropertyIndex;\n" );
            sb.Append( "  ").Append("postToSelf").Append("(").Append("varAction").Append(");\n");
            sb.Append("}\n");
            result.AddInnerHTMLString(sb.ToString());
        } 
		catch (HTMLException he)
        {
            // On failure the parent's script is still returned, with only this log entry.
            log.Error(he, "DisplayJavascript couldn't add javascript to the HTMLScript element.");
        }
		return result;
	}
	
	 /**
     * Override display to add the client property index control
     * @return
     */
    public HTMLElement Display()
    {
	    HTMLElement result = super.Display();
    	
    	// This unsuffixed field is the one the anchor script writes. The 508 submit buttons carry
    	// their own suffixed copies instead.
    	HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, ((IExpListModelRO)m_model).GetUniqueString(HTMLHIDDEN_PROPERTYINDEX), "");        
        result.AddInnerHTMLElement(myInput);
        
        return result;
    } //end of display

}
