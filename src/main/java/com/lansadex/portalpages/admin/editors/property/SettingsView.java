/*
 * Builds the HTML for the Settings page of the property editor. Display reads every setting from
 * the model through IPropModelRO and returns a collection holding a header and one table: a
 * property type row, seven checkbox rows from GetCharacteristicsRow, and, for most types, a pick
 * type row. The property type pulldown, the pick type pulldown and the Visible and Read Only
 * checkboxes call postToSelf with
 * PropRepostControl.POSTTOSELF_ACTION_REDIRECT_AFTER_CHANGE_SETTINGS. When that action arrives,
 * PropRepostControl.SaveCurrentPage saves the page and clears errors, and the page is drawn again
 * with the new values. The label arrays are filled from owner strings on first use and then kept
 * on the instance.
 */
package com.lansadex.portalpages.admin.editors.property;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class SettingsView	
		extends EditorView
{
	
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.property.SettingsView");

	public static final String STR_MVC_CLASS_NAME = "PropSettings";
	public static final String HTMLSELECT_PROPTYPE = "in_se_PropType";
	public static final String HTMLSELECT_REFCLASS = "in_se_RefClass";
	public static final String HTMLSELECT_PICKTYPE = "in_se_PickType";
	public static final String HTMLCHECKBOX_VISIBLE = "in_cb_visible";
	public static final String HTMLCHECKBOX_READONLY = "in_cb_readonly";
	public static final String HTMLCHECKBOX_CARDPROP = "in_cb_cardprop";
	public static final String HTMLCHECKBOX_MANDATORY = "in_cb_mandatory";
	public static final String HTMLCHECKBOX_SEARCHABLE = "in_cb_searchable";
	public static final String HTMLCHECKBOX_URL = "in_cb_url";
	public static final String HTMLCHECKBOX_MULTIVALUED = "in_cb_multivalued";
	/**
	 * Option values for the pick type pulldown. Index i is labelled by m_arPickTableTypeNames[i],
	 * so the two arrays must keep the same length and order.
	 */
	private static int[] m_arPickTableType = new int[] {0, 1, 2, 3};
	/**
	 * Option values for the property type pulldown, labelled by m_arPropertyNames at the same
	 * index. The label switch in GetPropertyTypeRow uses the same six values and the same string
	 * IDs.
	 */
	private static int[] m_arPropertyTypes = new int[] {8, 3, 5, 7, 72, 9};
	/**
	 * Set in GetPickTypeSelectRow on first use and reused after that, so each label is looked up
	 * once per instance.
	 */
	private String m_arPickTableTypeNames[];
	/**
	 * Set in GetPropertyTypeRow on first use, only in create mode.
	 */
	private String m_arPropertyNames[];


	
	public Object Create()
	{
		return new SettingsView();
	}
	

	public HTMLElement Display()
	{
		// The cast is outside the try block, so a model that is not an IPropModelRO fails here
		// without the log entry and wrapping below.
		IPropModelRO iModelRO = (IPropModelRO) m_model;

		HTMLElementCollection result = new HTMLElementCollection();
		
		try {
			//Retrieve the input values from the model
			boolean bIsAlwaysCardProp = iModelRO.IsAlwaysCardProperty();
			boolean bIsCardProp = iModelRO.IsCardProperty();
			int nPropType = iModelRO.GetPropertyType();
			boolean bIsURL = iModelRO.IsURL();
			int nPickType = iModelRO.GetPickType();
			boolean bIsSearchable = iModelRO.IsSearchable();
			boolean bIsVisible = iModelRO.IsVisible();
			boolean bIsMandatory = iModelRO.IsMandatory();
			boolean bIsMultivalued = iModelRO.IsMultiValued();
			boolean bIsReadOnly = iModelRO.IsReadOnly();
			// Only type 9 sets this flag. It disables the Searchable and Multivalued checkboxes
			// further down.
			boolean bIsEncrypted = 9 == nPropType;
		
			// Type 72 forces the Card Property checkbox to be disabled, whatever the model returns
			// from IsAlwaysCardProperty.
			if(72 == nPropType)
				bIsAlwaysCardProp = true; 
			
			//Get the header
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(2015, "ptmsgs_portaladminmsgs")));
		
			HTMLTable myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");
			
			HTMLTableRow myRow = GetPropertyTypeRow(nPropType);
			myTable.AddInnerHTMLElement(myRow);
			
			// The URL row is the only checkbox row with a label (string 2021) in its first column,
			// so the group heading appears once. The box is enabled only for type 8; for example,
			// with nPropType 3 the condition (8 != 3) is true and the box is disabled.
			myRow = GetCharacteristicsRow(
				bIsURL,
				m_asOwner.GetString(2026, "ptmsgs_portaladminmsgs"), 
				HTMLCHECKBOX_URL,
				m_asOwner.GetString(2021, "ptmsgs_portaladminmsgs"), 
				(8 != nPropType), 
				false);
			myTable.AddInnerHTMLElement(myRow);
	
			myRow = GetCharacteristicsRow(
				bIsCardProp,
				m_asOwner.GetString(2020, "ptmsgs_portaladminmsgs"), 
				HTMLCHECKBOX_CARDPROP,
				null, 
				bIsAlwaysCardProp,
				false);
			myTable.AddInnerHTMLElement(myRow);
			
			// Visible and Read Only repost when clicked, because the disabled state of Searchable
			// and Mandatory is worked out from them. The repost redraws those rows with the new
			// values.
			myRow = GetCharacteristicsRow(
				bIsVisible,
				m_asOwner.GetString(2034, "ptmsgs_portaladminmsgs"), 
				HTMLCHECKBOX_VISIBLE,
				null, 
				false,
				true);
			myTable.AddInnerHTMLElement(myRow);
			
			myRow = GetCharacteristicsRow(
				bIsReadOnly,
				m_asOwner.GetString(2269, "ptmsgs_portaladminmsgs"), 
				HTMLCHECKBOX_READONLY,
				null, 
				false,
				true);
			myTable.AddInnerHTMLElement(myRow);
			
			// Disabled when the property is not visible or bIsEncrypted is true. For example,
			// Visible unchecked gives (!false || ...) = true.
			myRow = GetCharacteristicsRow(
				bIsSearchable,
				m_asOwner.GetString(2033, "ptmsgs_portaladminmsgs"), 
				HTMLCHECKBOX_SEARCHABLE,
				null, 
				(!bIsVisible || bIsEncrypted),
				false);
			myTable.AddInnerHTMLElement(myRow);
			
			// Disabled when the property is hidden or read-only. For example, visible = true and
			// read-only = true gives (false || true), so the box is disabled.
			myRow = GetCharacteristicsRow(
				bIsMandatory,
				m_asOwner.GetString(2022, "ptmsgs_portaladminmsgs"), 
				HTMLCHECKBOX_MANDATORY,
				null, 
				(!bIsVisible || bIsReadOnly),
				false);
			myTable.AddInnerHTMLElement(myRow);

			myRow = GetCharacteristicsRow(
				bIsMultivalued,
				m_asOwner.GetString(2023, "ptmsgs_portaladminmsgs"), 
				HTMLCHECKBOX_MULTIVALUED,
				null, 
				bIsEncrypted,
				false);
			myTable.AddInnerHTMLElement(myRow);
	
			// No pick type row is shown for types 72 and 7. It is shown for the other four types
			// in m_arPropertyTypes.
			if(72 != nPropType && 7 != nPropType)
			{
				myRow = GetPickTypeSelectRow(nPickType);
				myTable.AddInnerHTMLElement(myRow);
			}
			
		} catch (Exception e){
            // Any failure while reading the model or building the elements is logged, then
            // rethrown as an XPException. The exception carries the localized message 2014 and
            // keeps the original as its cause.
            log.Error(e,"SettingsView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(2014, "ptmsgs_portaladminmsgs"), e);
		}
			
		return result;
	}

	public String GetName() {
        return STR_MVC_CLASS_NAME;
	}        
		
	
	/**
	 * Builds a two-cell row. The first cell is 150 wide and holds the optional label. The second
	 * cell holds a checkbox named strInputName, followed by a span with its description. Under
	 * standard HTML a disabled checkbox is left out of the form data when the form is submitted.
	 */
	private HTMLTableRow GetCharacteristicsRow(	boolean bChecked, 
												String strDescription, 
												String strInputName, 
												String strCharacteristicLabel,
												boolean bDisableInput,
												boolean bOnClickReposts)
	{
		HTMLTableRow myRow = new HTMLTableRow();
		myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		myCell.SetWidth("150");
		myCell.SetVAlign("top");
		if(null!= strCharacteristicLabel)
		{
			myCell.AddInnerHTMLString(strCharacteristicLabel);
		}

		myCell = new HTMLTableCell(); 
		myRow.AddInnerHTMLElement(myCell);

		// input type 2: checkbox
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, strInputName,""); 
		myCell.AddInnerHTMLElement(myInput);
		myInput.SetChecked(bChecked);
		myInput.SetDisabled(bDisableInput);
		if(bOnClickReposts)
		{
			// Clicking the box submits the form with action 8. SaveCurrentPage in
			// PropRepostControl then saves the page and clears UI errors.
			myInput.SetOnClick("postToSelf(" + PropRepostControl.POSTTOSELF_ACTION_REDIRECT_AFTER_CHANGE_SETTINGS + ");");
		}
		
		HTMLSpan mySpan = new HTMLSpan();
		myCell.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		mySpan.AddInnerHTMLString(strDescription);
		
		return myRow;
	}
	
	private HTMLTableRow GetPickTypeSelectRow(int nPickType)
	{
		HTMLTableRow myRow = new HTMLTableRow();
		myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		myCell.SetWidth("150");
		myCell.SetVAlign("top");
		myCell.AddInnerHTMLString(m_asOwner.GetString(2024, "ptmsgs_portaladminmsgs"));

		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		
		HTMLSelect mySelect = new HTMLSelect(HTMLSELECT_PICKTYPE,""); 
		// Changing the pick type reposts at once, so the page is saved and redrawn for the new
		// choice.
		mySelect.SetOnChange("postToSelf(" + PropRepostControl.POSTTOSELF_ACTION_REDIRECT_AFTER_CHANGE_SETTINGS + ");");
		myCell.AddInnerHTMLElement(mySelect);
		
		// The label order 2017, 2016, 2019, 2018 pairs with the values 0, 1, 2, 3 in
		// m_arPickTableType.
		if(null == m_arPickTableTypeNames)
			m_arPickTableTypeNames = 	new String[] { m_asOwner.GetString(2017, "ptmsgs_portaladminmsgs"), 
														m_asOwner.GetString(2016, "ptmsgs_portaladminmsgs"),
														m_asOwner.GetString(2019, "ptmsgs_portaladminmsgs"),
														m_asOwner.GetString(2018, "ptmsgs_portaladminmsgs") 
										 };
		
		for(int i=0;i<m_arPickTableType.length;i++)
		{
			// Each option value is the decimal text of the type, for example "2". Only an option
			// whose value equals nPickType is marked selected; if none match, no option is set as
			// selected here.
			HTMLOption myOption = new HTMLOption(XPConvert.ToString(m_arPickTableType[i])); 
			mySelect.AddInnerHTMLElement(myOption);
			myOption.SetSelected(m_arPickTableType[i] == nPickType);
			
			HTMLSpan mySpan = new HTMLSpan();
			myOption.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
			mySpan.AddInnerHTMLString(m_arPickTableTypeNames[i]);
		}
		
		return myRow;
	}
	

	private HTMLTableRow GetPropertyTypeRow(int nPropType)
	{
		// The language from the personal settings is used below to look up localized class type
		// names.
		String strLangID = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", m_asOwner);
		
		HTMLTableRow myRow = new HTMLTableRow();
		myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		myCell.SetWidth("150");
		myCell.SetVAlign("top");
		myCell.AddInnerHTMLString(m_asOwner.GetString(2025, "ptmsgs_portaladminmsgs")); 

		myCell = new HTMLTableCell();
		myCell.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
	
		myRow.AddInnerHTMLElement(myCell);
		
		IPropModelRO iModelRO = (IPropModelRO) m_model;
		//When Create, display the property type pulldown - otherwise display property type label
		boolean bCreateMode = 1 == iModelRO.GetEditorType();
		
		if(bCreateMode)
		{
			if(null == m_arPropertyNames)
				m_arPropertyNames = 	new String[] {  m_asOwner.GetString(2031, "ptmsgs_portaladminmsgs"),
														m_asOwner.GetString(2029, "ptmsgs_portaladminmsgs"),
														m_asOwner.GetString(2028, "ptmsgs_portaladminmsgs"),
														m_asOwner.GetString(2027, "ptmsgs_portaladminmsgs"),
														m_asOwner.GetString(2030, "ptmsgs_portaladminmsgs"),
														m_asOwner.GetString(2834, "ptmsgs_portaladminmsgs") 
										};
			
			HTMLSelect mySelect = new HTMLSelect(HTMLSELECT_PROPTYPE, "");
			mySelect.SetOnChange("postToSelf(" + PropRepostControl.POSTTOSELF_ACTION_REDIRECT_AFTER_CHANGE_SETTINGS + ");");
			// Builds one option for each of the six types and selects the one equal to the model's
			// current type.
			for(int i=0; i<m_arPropertyTypes.length;i++)
			{
				HTMLOption myOption = new HTMLOption(XPConvert.ToString(m_arPropertyTypes[i]));
				

				HTMLSpan mySpan = new HTMLSpan();
				myOption.AddInnerHTMLElement(mySpan);
				mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
				mySpan.AddInnerHTMLString(m_arPropertyNames[i]);


				mySelect.AddInnerHTMLElement(myOption);
				myOption.SetSelected(m_arPropertyTypes[i] == nPropType);
			}
			myCell.AddInnerHTMLElement(mySelect);
	
			//For REFERENCE types display the Reference Class pull down 
			if(72 == nPropType)
			{
				int nRefClassID = iModelRO.GetReferenceClass();
				ClassTypeDescManager ptClassTypeDescManager = PTConfigHelper.GetPTClassTypeDescrManager();
				// The class IDs are ordered by the language of the locale from the personal
				// settings, while their names come from strLangID.
				int[] arAllClassIDs = ptClassTypeDescManager.GetOrderedListOfClassIDs(PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner).GetLanguage());
				
				mySelect = new HTMLSelect(HTMLSELECT_REFCLASS, "");
				myCell.AddInnerHTMLElement(mySelect);
	
				for (int i=0; i <arAllClassIDs.length; i++)
				{
					HTMLOption myOption = new HTMLOption(XPConvert.ToString(arAllClassIDs[i]));

					HTMLSpan mySpan = new HTMLSpan();
					myOption.AddInnerHTMLElement(mySpan);
					mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
					mySpan.AddInnerHTMLString(ptClassTypeDescManager.GetClassTypeLocalizedName(arAllClassIDs[i], strLangID));

					mySelect.AddInnerHTMLElement(myOption);
					
					// Preselects the class whose ID matches the model's reference class.
					myOption.SetSelected(arAllClassIDs[i] == nRefClassID);
				}
			}		
		}
		else
		{
			//change the style class from select because we are not showing a select list
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			// Outside create mode the type is shown as read-only text, using the same string IDs
			// as the pulldown labels. A type that is not listed leaves the cell empty.
			switch(nPropType)
			{
				case 8:
					myCell.AddInnerHTMLString(m_asOwner.GetString(2031, "ptmsgs_portaladminmsgs")); 
					break;
				case 3:
					myCell.AddInnerHTMLString(m_asOwner.GetString(2029, "ptmsgs_portaladminmsgs")); 
					break;
				case 5:
					myCell.AddInnerHTMLString(m_asOwner.GetString(2028, "ptmsgs_portaladminmsgs")); 
					break;
				case 7:
					myCell.AddInnerHTMLString(m_asOwner.GetString(2027, "ptmsgs_portaladminmsgs")); 
					break;
				case 72:
				{
					int nRefClassID = iModelRO.GetReferenceClass();
					
					ClassTypeDescManager ptClassTypeDescManager = PTConfigHelper.GetPTClassTypeDescrManager();
	
					//get the class name
					String strClassName = ptClassTypeDescManager.GetClassTypeLocalizedName(nRefClassID, strLangID);
					
					myCell.AddInnerHTMLString(m_asOwner.GetString(2030, "ptmsgs_portaladminmsgs"));
					myCell.AddInnerHTMLString("(");
					// The class name comes from the class type descriptor manager rather than the
					// message strings, and it is the only text here added in encoded form.
					myCell.AddInnerHTMLEncodedString(strClassName);
					myCell.AddInnerHTMLString(")");
				}
				break;
				case 9:
					myCell.AddInnerHTMLString(m_asOwner.GetString(2834, "ptmsgs_portaladminmsgs"));
					break;
			}
		}
		
		return myRow;
		
	}		

}
