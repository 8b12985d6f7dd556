/*
 * Builds the HTML 3.2 login form as an element tree: a post form wrapping a centered, full-width
 * table whose rows hold labels from the owner's GetString, a text field, a password field, an
 * auth-source select and a submit button. Init must run first, since Display reads the auth
 * sources from the read-only model and reads labels and the action URL from the owning space. The
 * form posts to the Login_Devices control in a new Login space. PTLoginHelper's default prefix
 * decides which option starts selected.
 */
package com.lansadex.portalpages.devices.login.html32;

import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.portalpages.devices.login.common.ILoginDevicesModelRO;
import com.lansadex.portaluiinfrastructure.login.PTLoginHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class LoginDevicesView_HTML32 implements IView 
{
	public static final String STR_MVC_CLASS_NAME = "Login_HTML32";

	/**
	 * Both fields are set only in Init, and Display dereferences both, so calling Display before
	 * Init ends in a NullPointerException.
	 */
	private ILoginDevicesModelRO m_asmModel;
	private AActivitySpace m_asOwner;

	public void Init(IModelRO model, AActivitySpace parent)
	{
		m_asmModel =   (ILoginDevicesModelRO) model;
		m_asOwner = parent;
	}

	public String GetName() {	return STR_MVC_CLASS_NAME; }

	public Object Create() { return new LoginDevicesView_HTML32(); }

	public HTMLScript DisplayJavascript()
	{
		return null;
	}

	public HTMLElement Display()
	{
		//create login form here.
		HTMLTable myTable = new HTMLTable();
		myTable.SetWidth("100%"); //$NON-NLS-1$
		myTable.SetCellPadding("0");//$NON-NLS-1$
		myTable.SetCellSpacing("0");//$NON-NLS-1$
		myTable.SetAlign("center");//$NON-NLS-1$

		// The table is nested inside the form, so returning the form returns the whole layout.
		HTMLForm myForm = new HTMLForm(STR_MVC_CLASS_NAME);
		myForm.AddInnerHTMLElement(myTable);
		
		ASURL myURL = new ASURL(m_asOwner);

		myForm.SetMethod("post");//$NON-NLS-1$
		//Get current space and set the login control to do the action
		myURL.SetLinkCreateNewSpace("Login", m_asOwner);//$NON-NLS-1$
		myURL.SetControl("Login_Devices");//$NON-NLS-1$
		myURL.AddControlArgument("login_dologin", true);//$NON-NLS-1$
		myURL.AddControlArgument("login_doHTML32", true);//$NON-NLS-1$
		myForm.SetAction(myURL.GetURLAsString());

		HTMLTableRow myRow;
		HTMLTableCell myCell;
		//loginBox_label
		myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		HTMLB myBold = new HTMLB();
		myCell.AddInnerHTMLElement(myBold);
		myBold.AddInnerHTMLString(m_asOwner.GetString(1413, "ptmsgs_portalbrowsingmsgs"));//$NON-NLS-1$
		//new line
		myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.AddInnerHTMLString("&nbsp;");
		//loginName
		myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetColSpan("2");
		myCell.SetAlign("left");//$NON-NLS-1$
		myCell.AddInnerHTMLString(m_asOwner.GetString(1414, "ptmsgs_portalbrowsingmsgs"));//$NON-NLS-1$
		myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetColSpan("2");
		myCell.SetAlign("left");//$NON-NLS-1$
		// The names in_tx_loginName, in_pw_loginPassword and in_se_loginAuthSrc are the same names
		// the WML view posts to the same control.
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, "in_tx_loginName", "This is an input"); //$NON-NLS-1$
		myCell.AddInnerHTMLElement(myInput);
		// password box
		myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetColSpan("2");
		myCell.SetAlign("left");//$NON-NLS-1$
		myCell.AddInnerHTMLString(m_asOwner.GetString(1415, "ptmsgs_portalbrowsingmsgs"));//$NON-NLS-1$
		myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetColSpan("2");
		myCell.SetAlign("left");//$NON-NLS-1$
		myInput = new HTMLInput(HTMLInputTypes.PASSWORD_TYPE, "in_pw_loginPassword", "This is an input"); //$NON-NLS-1$
		myCell.AddInnerHTMLElement(myInput);

		//authsource combo
		myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetColSpan("2");
		myCell.SetAlign("left");//$NON-NLS-1$
		myCell.AddInnerHTMLString(m_asOwner.GetString(1416, "ptmsgs_portalbrowsingmsgs"));//$NON-NLS-1$
		myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetColSpan("2");
		myCell.SetAlign("left");//$NON-NLS-1$

		HTMLSelect mySelect = new HTMLSelect("in_se_loginAuthSrc","in_se_loginAuthSrc");
		myCell.AddInnerHTMLElement(mySelect);

		// Each row is read as name, prefix and description at indexes 0 to 2, so every row needs
		// at least three entries. An empty array yields a select with no options.
		String[][] aAuthSources = m_asmModel.GetAuthSources();
		for ( int i = 0 ; i < aAuthSources.length ; i++)
		{
	        String strName = aAuthSources[i][0];
	        String strPrefix = aAuthSources[i][1];
	        String strDesc = aAuthSources[i][2];
			//fill up the options
			if ( null == strPrefix ) 
			{
				strPrefix = "";
			}

			HTMLOption myOption = new HTMLOption(strPrefix);
			mySelect.AddInnerHTMLElement(myOption);

			// The label is the description when that is non-null and not empty, and the name
			// otherwise. For example, the row {"Local", "loc", ""} shows Local.
			if ( null != strDesc && XPStringUtility.CompareIgnoreCase("", strDesc) != 0) //$NON-NLS-1$
	        {
				//use the description for the display value if it's available...
				myOption.AddInnerHTMLEncodedString(strDesc);
			}
			else
			{
				myOption.AddInnerHTMLEncodedString(strName);
			}

			//select the option matching the default prefix.
			if ( XPStringUtility.CompareIgnoreCase("", strPrefix) != 0 ) //$NON-NLS-1$
	        {
				if ( strPrefix.equals(PTLoginHelper.GetDefaultPrefix()))
				{
					myOption.SetSelected(true);
				}
	        }
	        else
			{
	        	//if we have no default -> have the blank selected.
	        	if ( PTLoginHelper.GetDefaultPrefix() == null ||  XPStringUtility.CompareIgnoreCase("", PTLoginHelper.GetDefaultPrefix()) == 0 ) //$NON-NLS-1$
	        	{
	        		myOption.SetSelected(true);
	        	}
			}
		}
		//the submit button
		myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetColSpan("2");
		myCell.SetAlign("left");//$NON-NLS-1$
		myInput = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, "in_su_loginSubmit", "This is an input"); //$NON-NLS-1$
		myCell.AddInnerHTMLElement(myInput);
		// The button caption is set through SetValue, using text from GetString.
		myInput.SetValue(m_asOwner.GetString(1417, "ptmsgs_portalbrowsingmsgs"));//$NON-NLS-1$

		return myForm;
	}
}
