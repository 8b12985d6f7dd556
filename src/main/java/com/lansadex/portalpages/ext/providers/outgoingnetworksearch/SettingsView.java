package com.lansadex.portalpages.ext.providers.outgoingnetworksearch;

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
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * This class renders the outgoing network search settings editor. It shows a choice of
 * authentication mode, then the identity, password and password confirmation fields.
 */
public class SettingsView extends EditorView
{
	private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent( "Portal_Providers" ), 
			"com.lansadex.portalpages.ext.providers.outgoingnetworksearch.SettingsView" );
	public static final String STR_MVC_CLASS_NAME = "OutgoingNSSettings";	
	public static final String HTMLINPUT_IDENTITY = "in_tx_Identity";
	public static final String HTMLINPUT_PASSWORD = "in_pw_Password";
	public static final String HTMLINPUT_CONFIRM = "in_pw_Confirm";
	public static final String HTMLRADIO_AUTHENTICATION = "in_ra_Authentication";
	/**
	 * This is the placeholder shown in both password fields when a password is already stored. It
	 * never carries the real value.
	 */
	public static final String DISPLAYPASS = "*******";
	
	////////////////////////////////////////////////////////////////
//	Function:	Create
//	Purpose:	Create new instance of SettingsView
//	Arguments:	none
//	Returns:	SettingsView
	//////////////////////////////////////////////////////////////// 
	public Object Create()
	{
		return new SettingsView();
	}
	
	////////////////////////////////////////////////////////////////
//	Function:	Display
//	Purpose:	Creates HTML elements for display by Lansadex framework
//	Arguments:	none
//	Returns:	HTMLElement to be displayed
	////////////////////////////////////////////////////////////////
	@Override
	public HTMLElement Display()
	{
		HTMLElementCollection	result = new HTMLElementCollection();
		
		/////////////////////////////////////////////////////////////////////
		// Setup some variables
		/////////////////////////////////////////////////////////////////////
		
		HTMLTableRow 		 myOuterRow;		// The first row of the display table, a title row
		HTMLTableCell		 myCell; 			// Our reusable cell
		HTMLInput			 myInput;			// Our reusable input
		HTMLTableRow		 myInnerRow; 		// A row in the internal table
		
		try
		{
			/////////////////////////////////////////////////////////////////////
			// Add the header for the settings
			/////////////////////////////////////////////////////////////////////
			
			result.AddInnerHTMLElement( super.GetHeaderView( m_asOwner.GetString( 20, "ptmsgs_provUIOutgoingNetworkSearch" ) ) );
			
			// Table and initialization
			HTMLTable myOuterTable = new HTMLTable();
			result.AddInnerHTMLElement( myOuterTable );
			
			myOuterTable.SetWidth( "100%" );
			myOuterTable.SetBorder( "0" );
			myOuterTable.SetCellPadding( "5" );
			myOuterTable.SetCellSpacing( "0" );
			
			/////////////////////////////////////////////////////////////////////
			// Display the authentication information
			/////////////////////////////////////////////////////////////////////
			
			myOuterRow = GenericViewHelper.AddRow( myOuterTable );
			
			// Add description label
			myCell = GenericViewHelper.AddCell( myOuterRow, "150" );
			myCell.SetVAlign( "top" );
			GenericViewHelper.AddSpanToCell( myCell, m_asOwner.GetString( 22, "ptmsgs_provUIOutgoingNetworkSearch" ) );
			
			// Add inner table for the radio options
			myCell = GenericViewHelper.AddCell( myOuterRow, "" );
			
			HTMLTable myInnerTable = new HTMLTable();
			
			myInnerTable.SetWidth( "100%" );
			myInnerTable.SetBorder( "0" );
			myInnerTable.SetCellSpacing( "1" );
			
			myCell.AddInnerHTMLElement( myInnerTable );
			
			//=================================================================
			// Add the portal auth option
			//=================================================================
			
			// Add row and default cell
			myInnerRow = GenericViewHelper.AddRow( myInnerTable );
			myCell = GenericViewHelper.AddCell( myInnerRow, "" );
			
			// Add the radio itself
			myInput = new HTMLInput( HTMLInputTypes.RADIO_TYPE, SettingsView.HTMLRADIO_AUTHENTICATION, m_asOwner.GetString( 23, "ptmsgs_provUIOutgoingNetworkSearch" ) );
			myInput.SetStyleClass( PTStyleClass.FORM_RADIO );
			myInput.SetValue( "0" );
			// Both radios share one name, so only one value is posted. An empty portal identity
			// checks option "0"; any other identity checks option "1". This test and the one below
			// must stay exact opposites so that exactly one radio is checked.
			if( ((IOutgoingNSModelRO) m_model).GetThisPortalIdentity().equals( "" ) )
				myInput.SetChecked( true );
			else
				myInput.SetChecked( false );
			myCell.AddInnerHTMLElement( myInput );
			
			// Now the description
			myCell = GenericViewHelper.AddCell( myInnerRow, "" );
			myCell.AddInnerHTMLString( m_asOwner.GetString( 23, "ptmsgs_provUIOutgoingNetworkSearch" ) );
			
			// The empty full-width cell takes up the rest of the row, keeping the radio and its
			// label packed to the left.
			myCell = GenericViewHelper.AddEmptyCell( myInnerRow, "100%" );
			
			//=================================================================
			// Add the remote auth option
			//=================================================================
			
			// Add row and default cell
			myInnerRow = GenericViewHelper.AddRow( myInnerTable );
			myCell = GenericViewHelper.AddCell( myInnerRow, "" );
			
			// Add the radio itself
			myInput = new HTMLInput( HTMLInputTypes.RADIO_TYPE, SettingsView.HTMLRADIO_AUTHENTICATION, m_asOwner.GetString( 24, "ptmsgs_provUIOutgoingNetworkSearch" ) );
			myInput.SetStyleClass( PTStyleClass.FORM_RADIO );
			myInput.SetValue( "1" );
			// This mirrors the check on the first radio: it is checked only when the identity is
			// non-empty.
			if( ((IOutgoingNSModelRO) m_model).GetThisPortalIdentity().equals( "" ) )
				myInput.SetChecked( false );
			else
				myInput.SetChecked( true );
			myCell.AddInnerHTMLElement( myInput );
			
			// Now the description
			myCell = GenericViewHelper.AddCell( myInnerRow, "" );
			myCell.AddInnerHTMLString( m_asOwner.GetString( 24, "ptmsgs_provUIOutgoingNetworkSearch" ) );
			
			GenericViewHelper.AddEmptyCell( myInnerRow, "100%" );
			
			//=================================================================
			// Add the Remote Portal authentication Identity option
			//=================================================================
			
			myInnerRow = GenericViewHelper.AddRow( myInnerTable );
			
			// Add the inset
			myCell = GenericViewHelper.AddEmptyCell( myInnerRow, "" );
			
			// Add the label
			myCell = GenericViewHelper.AddCell( myInnerRow, "" );
			// This label comes from the incoming network search message set, not the outgoing one
			// used elsewhere in this view.
			myCell.AddInnerHTMLString( m_asOwner.GetString( 39, "ptmsgs_provUIIncomingNetworkSearch" ) );
			
			// Add the field itself
			myCell = GenericViewHelper.AddCell( myInnerRow, "" );
			// This literal matches HTMLINPUT_IDENTITY. Code reading the posted field by that
			// constant depends on the two staying equal.
			myInput = new HTMLInput( HTMLInputTypes.TEXT_TYPE, "in_tx_Identity", m_asOwner.GetString( 39, "ptmsgs_provUIIncomingNetworkSearch" ) );
			myInput.SetStyleClass( PTStyleClass.FORM_INPUT_BOX_TEXT );
			myInput.SetValue( XPConvert.ToString( ((IOutgoingNSModelRO) m_model).GetThisPortalIdentity() ) );
			myCell.AddInnerHTMLElement( myInput );
			
			//=================================================================
			// Add the Remote Portal authentication Password option
			//=================================================================
			
			myInnerRow = GenericViewHelper.AddRow( myInnerTable );
			
			// Add the inset
			myCell = GenericViewHelper.AddEmptyCell( myInnerRow, "" );
			
			// Add the label
			myCell = GenericViewHelper.AddCell( myInnerRow, "" );
			// This label also comes from the incoming network search message set.
			myCell.AddInnerHTMLString( m_asOwner.GetString( 41, "ptmsgs_provUIIncomingNetworkSearch" ) );
			myCell.AddInnerHTMLString( "&nbsp;" );
			
			// Add the field itself
			myCell = GenericViewHelper.AddCell( myInnerRow, "" );
			// This literal matches HTMLINPUT_PASSWORD and must stay equal to it.
			myInput = new HTMLInput( HTMLInputTypes.PASSWORD_TYPE, "in_pw_Password", m_asOwner.GetString( 41, "ptmsgs_provUIIncomingNetworkSearch" ) );
			myInput.SetStyleClass( PTStyleClass.FORM_INPUT_BOX_TEXT );
			String strPass = ((IOutgoingNSModelRO) m_model).GetPortalAuthPassword();
			// The stored password is never written into the page. When one exists, the field gets
			// the fixed placeholder. When it is null or empty, the field is left blank.
			if ( null != strPass &&  !strPass.equals("") )
				myInput.SetValue( SettingsView.DISPLAYPASS );		
			myCell.AddInnerHTMLElement( myInput );
			
			//=================================================================
			// Add the Remote Portal password confirmation
			//=================================================================
			
			myInnerRow = GenericViewHelper.AddRow( myInnerTable );
			
			// Add the inset
			myCell = GenericViewHelper.AddEmptyCell( myInnerRow, "" );
			
			// Add the label
			myCell = GenericViewHelper.AddCell( myInnerRow, "" );
			myCell.AddInnerHTMLString( m_asOwner.GetString( 47, "ptmsgs_provUIOutgoingNetworkSearch" ) );
			myCell.AddInnerHTMLString( "&nbsp;" );
		
			// Add the field itself
			myCell = GenericViewHelper.AddCell( myInnerRow, "" );
			// This literal matches HTMLINPUT_CONFIRM and must stay equal to it.
			myInput = new HTMLInput( HTMLInputTypes.PASSWORD_TYPE, "in_pw_Confirm", m_asOwner.GetString( 47, "ptmsgs_provUIOutgoingNetworkSearch" ) );
			myInput.SetStyleClass( PTStyleClass.FORM_INPUT_BOX_TEXT );
			// This reuses the same password read and test, so both fields show the same
			// placeholder and match when neither is edited.
			if ( null != strPass &&  !strPass.equals("") )
				myInput.SetValue( SettingsView.DISPLAYPASS );		
			myCell.AddInnerHTMLElement( myInput );
		}
		catch( Exception e )
		{
			// Any failure while building the page is logged with its cause. It is then rethrown as
			// an XPException with a localized message, so no half-built page is returned.
			log.Error( e, "SettingsView::Display The following error occured when trying to display the HTML: " + e.getMessage() );
			throw new XPException( m_asOwner.GetString( 21, "ptmsgs_provUIOutgoingNetworkSearch" ), e );
		}
		
		return result;
	}

	////////////////////////////////////////////////////////////////
//	Function:	GetName
//	Purpose:	Gets the name of the MVC class this represents
//	Arguments:	none
//	Returns:	String - the name
	//////////////////////////////////////////////////////////////// 
	public String GetName()
	{
		// This is the name under which this view is known to the framework, the same value as
		// STR_MVC_CLASS_NAME.
		return SettingsView.STR_MVC_CLASS_NAME;
	}
}
