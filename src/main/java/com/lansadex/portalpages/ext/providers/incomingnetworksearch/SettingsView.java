/*
 * Builds the settings editor page for incoming network search: a header, then a two-column table
 * of labelled inputs for the identity, the password and its confirmation, the expiration minutes
 * and a guest-access checkbox, then a divider and a row of text. Display reads current values from
 * the inherited m_model, cast to INetSearchModelRO. It reads every label from the inherited
 * m_asOwner by numeric key in the "ptmsgs_provUIIncomingNetworkSearch" set. The HTMLINPUT_* and
 * HTMLCHECKBOX_* constants become the input names, so any code reading the posted form must use
 * the same strings.
 */
package com.lansadex.portalpages.ext.providers.incomingnetworksearch;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class SettingsView extends EditorView
{
	private static OpenLogger log = OpenLogService.GetLogger( 
			OpenLogService.GetComponent( "Portal_Providers" ),
			"com.lansadex.portalpages.ext.providers.incomingnetworksearch.SettingsView" ); 
	/**
	 * Name this view reports through GetName.
	 */
	public static final String STR_MVC_CLASS_NAME = "IncomingNSSettings";
	
	/**
	 * Name attributes given to the form inputs built in Display.
	 */
	public static final String HTMLINPUT_IDENTITY = "in_tx_Identity";
	public static final String HTMLINPUT_PASSWORD = "in_pw_Password";
	public static final String HTMLINPUT_CONFIRM = "in_pw_Confirm";
	public static final String HTMLINPUT_MINUTES = "in_tx_Minutes";
	public static final String HTMLCHECKBOX_ALLOWGUEST = "in_cb_AllowGuest";		
	
	/**
	 * Written into both password fields in place of the stored password, so the real password is
	 * never put into the page.
	 */
	public static final String DISPLAYPASS = "*******";
	
	public SettingsView()
	{
	}

	/**
	 * Constructs a new instance of this view.
	 */
	public Object Create()
	{
		// Returns a new, separate view each time rather than this instance.
		return new SettingsView();
	}
	
	@Override
	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		try
		{						
			// String 37 supplies the page title passed to the inherited header builder.
			result.AddInnerHTMLElement( super.GetHeaderView(m_asOwner.GetString( 37, "ptmsgs_provUIIncomingNetworkSearch" )) );
			
			HTMLTable myTable = new HTMLTable();		
			result.AddInnerHTMLElement(myTable);
			
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");
			
			//Create Row 1
			HTMLTableRow myRow = GenericViewHelper.AddRow(myTable);
			HTMLTableCell myCell = GenericViewHelper.AddCell(myRow);
			// Each row gives the label column a fixed width of 150, and the input column takes the
			// remaining width.
			myCell.SetWidth("150");
			GenericViewHelper.AddSpanToCell(myCell, 	
					m_asOwner.GetString(39,"ptmsgs_provUIIncomingNetworkSearch")
												);
			myCell =GenericViewHelper.AddCell(myRow);
			myCell.SetWidth("100%");
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE,HTMLINPUT_IDENTITY,m_asOwner.GetString(43,"ptmsgs_provUIIncomingNetworkSearch"));
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			myInput.SetValue( ((INetSearchModelRO)m_model).GetFederatedPortalIdentity() );
			myCell.AddInnerHTMLElement(myInput);
			
			//Create Row 2
			myRow = GenericViewHelper.AddRow(myTable);
			myCell = GenericViewHelper.AddCell(myRow);
			myCell.SetWidth("150");
			GenericViewHelper.AddSpanToCell(myCell, 	
					m_asOwner.GetString(41,"ptmsgs_provUIIncomingNetworkSearch")
												);
			myCell =GenericViewHelper.AddCell(myRow);
			myCell.SetWidth("100%");
			myInput = new HTMLInput(HTMLInputTypes.PASSWORD_TYPE,HTMLINPUT_PASSWORD,m_asOwner.GetString(41,"ptmsgs_provUIIncomingNetworkSearch"));
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);		
			String strPass = ((INetSearchModelRO)m_model).GetPortalAuthPassword();
			// Only a non-null, non-empty stored password gets the placeholder. With none stored
			// the field stays blank, so the user can see that no password is set.
			if ( null != strPass  && !strPass.equals("") )
				myInput.SetValue(DISPLAYPASS);
			myCell.AddInnerHTMLElement(myInput);
			
			//Create Row 3
			myRow = GenericViewHelper.AddRow(myTable);
			myCell = GenericViewHelper.AddCell(myRow);
			myCell.SetWidth("150");
			GenericViewHelper.AddSpanToCell(myCell, 	
					m_asOwner.GetString(55,"ptmsgs_provUIIncomingNetworkSearch")
												);
			// Only this label cell gets a trailing non-breaking space after its text.
			myCell.AddInnerHTMLString("&nbsp;");										
			myCell =GenericViewHelper.AddCell(myRow);
			myCell.SetWidth("100%");
			myInput = new HTMLInput(HTMLInputTypes.PASSWORD_TYPE,HTMLINPUT_CONFIRM,m_asOwner.GetString(55,"ptmsgs_provUIIncomingNetworkSearch"));
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			// Uses the same test as the password field, so the two fields always show the same
			// state.
			if ( null != strPass && !strPass.equals("") )
				myInput.SetValue(DISPLAYPASS);
			myCell.AddInnerHTMLElement(myInput);
			
			//Create Row 4
			myRow = GenericViewHelper.AddRow(myTable);
			myCell = GenericViewHelper.AddCell(myRow);
			myCell.SetWidth("150");
			GenericViewHelper.AddSpanToCell(myCell, 	
					m_asOwner.GetString(42,"ptmsgs_provUIIncomingNetworkSearch")
												);
			myCell =GenericViewHelper.AddCell(myRow);
			myCell.SetWidth("100%");
			myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE,HTMLINPUT_MINUTES,m_asOwner.GetString(44, "ptmsgs_provUIIncomingNetworkSearch"));
			
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);		
			// The minutes value is converted to text with XPConvert. SetSize(5) makes the box five
			// characters wide, and string 50 follows as a trailing label.
			myInput.SetValue( XPConvert.ToString(((INetSearchModelRO)m_model).GetExpirationMinutes()));
			myInput.SetSize(5);
			myCell.AddInnerHTMLElement(myInput);
			myCell.AddInnerHTMLString("&nbsp;");
			myCell.AddInnerHTMLString(m_asOwner.GetString(50, "ptmsgs_provUIIncomingNetworkSearch"));		
			
			//Create Row 5
			myRow= GenericViewHelper.AddRow(myTable);
			myCell = GenericViewHelper.AddCell(myRow);
			
			myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,HTMLCHECKBOX_ALLOWGUEST,m_asOwner.GetString(45,"ptmsgs_provUIIncomingNetworkSearch"));
			myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
			// Browsers post "1" for this field only when the box is checked and leave it out of
			// the form otherwise.
			myInput.SetValue("1");
			myCell.AddInnerHTMLElement(myInput);
			// One cell spanning both columns holds the checkbox and its subtitle span.
			myCell.SetColSpan("2");
			
			boolean bAllowGuest = ((INetSearchModelRO)m_model).GetAllowGuestAccess();
			myInput.SetChecked(bAllowGuest);
			HTMLSpan mySpan  = new HTMLSpan();		
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(45, "ptmsgs_provUIIncomingNetworkSearch"));

				
			//Create Row 6 (divider)
			myRow= GenericViewHelper.AddRow(myTable);
			// Two empty cells styled as the action bar divider draw a separator line across both
			// columns.
			myCell = GenericViewHelper.AddEmptyCell(myRow);
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
			myCell = GenericViewHelper.AddEmptyCell(myRow);
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);	
		
		
			//Create Row 7
			myRow= GenericViewHelper.AddRow(myTable);
			myCell = GenericViewHelper.AddCell(myRow);
			myCell.SetColSpan("2");
			// Wrapping is turned on so the long text in string 46 flows within the full table
			// width.
			myCell.SetNoWrap(false);
			myCell.SetWidth("100%");		
			myCell.AddInnerHTMLString( m_asOwner.GetString(46, "ptmsgs_provUIIncomingNetworkSearch") );		

			return result;
		} 
		catch (Exception e) 
		{
			// Every exception is logged with its message and rethrown as an XPException with the
			// localized string 38, keeping the original exception as the cause.
			log.Error(e,"SettingsView::Display The following error occured when trying to display the HTML: "+e.getMessage());
			throw new XPException(m_asOwner.GetString(38,"ptmsgs_provUIIncomingNetworkSearch"),e);
		}		
	}
	
	public String GetName()
	{
		// Returns the constant view name, which is the same for every instance.
		return STR_MVC_CLASS_NAME;
	}
	
	
	
}
