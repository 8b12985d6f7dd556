/*
 * Renders the form-login section of the web service editor as an HTML table, filled from the
 * form-login model through its read-only interface, plus a small script. Display puts the model's
 * login URL, post URL, credential type and field names into edit boxes and three radio buttons.
 * Their input names are the model's HTMLINPUT and HTMLRADIO constants, so the posted form carries
 * the keys the model's SaveSection reads. Radio clicks call disableFormField, which only
 * DisplayJavascript defines, so both outputs must reach the same page. Any failure while building
 * the section is rethrown as an XPException with a localized message.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class FormLoginPluginView
	extends EditorView
{
/**
 * Total column count shared by the empty rows, margins and radio rows so every row spans the same
 * table width; changing it means rechecking the literal spans such as "5", "3" and "1" used below.
 */
private static final int COLUMNS = 7;

public static final String STR_MVC_CLASS_NAME = "FormLoginPluginView";

public FormLoginPluginView()
{
	super();	
}

public Object Create()
{
	return new FormLoginPluginView();
}

@Override
public HTMLElement Display()
{
	HTMLElementCollection result
		= new HTMLElementCollection();
	try
	{
		result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(2922, "ptmsgs_portaladminmsgs")));

		// add the table
		HTMLTable myTable = WSViewHelper.AddTable(result);
		HTMLTableRow myRow = null;
		WSViewHelper.AddEmptyRow(myTable, XPConvert.ToString(COLUMNS));
		// Intro row: left margin, a five-column text cell and a one-column empty cell.
		myRow = WSViewHelper.AddRow(myTable);
		WSViewHelper.AddLeftMargin(myRow,COLUMNS);
		WSViewHelper.AddTextCell(
							myRow,
						  "5",
							m_asOwner.GetString(2933, "ptmsgs_portaladminmsgs") );
		WSViewHelper.AddEmptyCell(myRow, "1");
		WSViewHelper.AddEmptyRow(myTable, XPConvert.ToString(COLUMNS));
		
		// add the configuration section
		myRow = WSViewHelper.AddRow(myTable);
		WSViewHelper.AddLeftMargin(myRow,COLUMNS);
		WSViewHelper.AddLabelCell(
								myRow,
								"1",
								m_asOwner.GetString(2925, "ptmsgs_portaladminmsgs") );
		// Edit box of width 64 preloaded from the model; its name is the key SaveSection reads the
		// login URL from, so renaming the constant changes both sides together.
		WSViewHelper.AddEditBoxCell(
					myRow,
					"3",
					((IFormLoginPluginModelRO)m_model).GetLoginURL(),
					FormLoginPluginModel.HTMLINPUT_LOGINURL,
					64);
	
		WSViewHelper.AddRightMargin(myRow,COLUMNS);
		
		myRow = WSViewHelper.AddRow(myTable);
		WSViewHelper.AddLeftMargin(myRow,COLUMNS);
		WSViewHelper.AddLabelCell(
							myRow,
							"1",
							m_asOwner.GetString(2926, "ptmsgs_portaladminmsgs") );
		WSViewHelper.AddEditBoxCell(
					myRow,
					"3",
					((IFormLoginPluginModelRO)m_model).GetPostURL(),
					FormLoginPluginModel.HTMLINPUT_POSTURL,
					64);
		WSViewHelper.AddRightMargin(myRow,COLUMNS);			
		WSViewHelper.AddEmptyRow(myTable, XPConvert.ToString(COLUMNS));
		
		// add the credential type section
		int nCurrentCredentialType = ((IFormLoginPluginModelRO)m_model).GetCredentialType();
				
		myRow = WSViewHelper.AddRow(myTable);
		WSViewHelper.AddLeftMargin(myRow,COLUMNS);
		WSViewHelper.AddLabelCell(
							myRow,
						  "5",
							m_asOwner.GetString(2932, "ptmsgs_portaladminmsgs"));
		WSViewHelper.AddEmptyCell(myRow, "1");
	
		// set the radio buttons
		WSViewHelper.AddSimpleRadio(
				myTable,
				COLUMNS,
				m_asOwner.GetString(2929, "ptmsgs_portaladminmsgs"),
				FormLoginPluginModel.HTMLRADIO_CREDENTIAL_TYPE,
				XPConvert.ToString(FormLoginPluginModel.CREDENTIAL_TYPE_NONE),
				(FormLoginPluginModel.CREDENTIAL_TYPE_NONE == nCurrentCredentialType),
				"disableFormField('"+FormLoginPluginModel.HTMLINPUT_PASSWORD_FIELD_NAME+"', true); "+		
					"disableFormField('"+FormLoginPluginModel.HTMLINPUT_USERNAME_FIELD_NAME+"', true);");
		
		WSViewHelper.AddSimpleRadio(
				myTable,
				COLUMNS,
				m_asOwner.GetString(2930, "ptmsgs_portaladminmsgs"),
				FormLoginPluginModel.HTMLRADIO_CREDENTIAL_TYPE,
				XPConvert.ToString(FormLoginPluginModel.CREDENTIAL_TYPE_PORTAL_AUTH),
				(FormLoginPluginModel.CREDENTIAL_TYPE_PORTAL_AUTH == nCurrentCredentialType),
				"disableFormField('"+FormLoginPluginModel.HTMLINPUT_PASSWORD_FIELD_NAME+"', false); "+				
					"disableFormField('"+FormLoginPluginModel.HTMLINPUT_USERNAME_FIELD_NAME+"', false);");
		
		WSViewHelper.AddSimpleRadio(
				myTable,
				COLUMNS,
				m_asOwner.GetString(2931, "ptmsgs_portaladminmsgs"),
				FormLoginPluginModel.HTMLRADIO_CREDENTIAL_TYPE,
				XPConvert.ToString(FormLoginPluginModel.CREDENTIAL_TYPE_LOCKBOX_AUTH),
				(FormLoginPluginModel.CREDENTIAL_TYPE_LOCKBOX_AUTH == nCurrentCredentialType),
				"disableFormField('"+FormLoginPluginModel.HTMLINPUT_PASSWORD_FIELD_NAME+"', false); "+				
					"disableFormField('"+FormLoginPluginModel.HTMLINPUT_USERNAME_FIELD_NAME+"', false);");
		
		WSViewHelper.AddEmptyRow(myTable, XPConvert.ToString(COLUMNS));
		
		// disable the fields when no credentials are posted
		boolean bDisableAuthFields = (FormLoginPluginModel.CREDENTIAL_TYPE_NONE == nCurrentCredentialType);

		// now show name with associated value input specifically for username
		myRow = WSViewHelper.AddRow(myTable);
		WSViewHelper.AddLeftMargin(myRow,COLUMNS);
		WSViewHelper.AddSubLabelCell(
							myRow,"2",
							m_asOwner.GetString(2927, "ptmsgs_portaladminmsgs") );
		// The trailing argument gives the input an id equal to its name, which is what
		// disableFormField looks up with getElementById.
		WSViewHelper.AddEditBoxCell(
					myRow,
					"3",
					((IFormLoginPluginModelRO)m_model).GetUsernameFieldName(),
					FormLoginPluginModel.HTMLINPUT_USERNAME_FIELD_NAME,
					32,
					bDisableAuthFields,
					FormLoginPluginModel.HTMLINPUT_USERNAME_FIELD_NAME);
		WSViewHelper.AddEmptyCell(myRow, "1");

		// now show name with associated value input specifically for password
		myRow = WSViewHelper.AddRow(myTable);
		WSViewHelper.AddLeftMargin(myRow,COLUMNS);
		WSViewHelper.AddSubLabelCell(
							myRow,
						  "2",
							m_asOwner.GetString(2928, "ptmsgs_portaladminmsgs") );
		// Same layout as the username row: a two-column sub-label, a three-column box of width 32
		// and one empty cell, disabled under the same condition.
		WSViewHelper.AddEditBoxCell(
					myRow,
					"3",
					((IFormLoginPluginModelRO)m_model).GetPasswordFieldName(),
					FormLoginPluginModel.HTMLINPUT_PASSWORD_FIELD_NAME,
					32,
					bDisableAuthFields,
					FormLoginPluginModel.HTMLINPUT_PASSWORD_FIELD_NAME);
		WSViewHelper.AddEmptyCell(myRow, "1");
		
		WSViewHelper.AddEmptyRow(myTable, XPConvert.ToString(COLUMNS));
		
		return result;
	}
	catch (Exception e)
	{
		// Any exception from the helpers or string lookups is wrapped with message 2923 and the
		// original cause kept.
		throw new XPException(
					m_asOwner.GetString(2923, "ptmsgs_portaladminmsgs"),
					e);
	}
}

@Override
public HTMLScript DisplayJavascript()
{
	// Emits disableFormField(fieldId, fieldStatus), the function the radio onclick handlers call;
	// it sets the element's disabled flag and expects an element with that id to exist.
	HTMLScript result = new HTMLScript("text/javaScript");
	
	// builder variable
	XPStringBuilder sb = new XPStringBuilder(512);

	sb.Append("\n");
	sb.Append("function disableFormField(fieldId, fieldStatus)\n");
	sb.Append("{ \n");
	sb.Append("  obj = document.getElementById(fieldId);\n");
	sb.Append("  obj.disabled = fieldStatus;\n");
	sb.Append("} \n");	
	
	result.AddInnerHTMLString(sb.ToString());
	return result;
}

public String GetName()
{
	return STR_MVC_CLASS_NAME;
}

@Override
public void Init(
	IModelRO model,
	AActivitySpace parent)
{
	super.Init(model, parent);
}


}
