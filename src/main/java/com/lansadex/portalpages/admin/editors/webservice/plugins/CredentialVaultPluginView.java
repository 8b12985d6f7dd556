/*
 * Builds the credential vault section of a web service editor page, and the browser script that
 * section relies on. Display reads the model given to Init: the secure-server flag, the lockbox
 * name and stored hidden-field values. It always shows instructions, and only for a secure remote
 * server it adds the vault name, Change and Remove buttons and two hidden inputs.
 * DisplayJavascript writes the functions those buttons call, which open a vault tree window or
 * post the page back. Init must run before either method, since Display reads m_model and
 * DisplayJavascript passes m_asasParent to the tree URLs.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class CredentialVaultPluginView extends EditorView
{
    /**
     * Used only by the two catch blocks to record failures while the HTML elements are built.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), CredentialVaultPluginView.class);
	
	/**
	 * Returned by GetName.
	 */
	public static final String STR_MVC_CLASS_NAME = "CredentialVaultPluginView";

	// Local private constants
	private static final String JSREPOST_CREDVAULT_FUNC			= "frmRepostRemoteViewChosen";
	/**
	 * Generated script function wired to the Change button; it opens either a new tree or a
	 * refresh tree, depending on whether the hidden space field is empty.
	 */
	private static final String JSREPOST_CREDVAULT_FUNC_INPUT	= "frmSetDataRemoteViewChosen";
	/**
	 * Generated script function wired to the Remove button; it posts the page back with its own
	 * code, 69.
	 */
	private static final String JSREPOST_CREDVAULTREMOVE_FUNC	= "frmRepostRemoteViewRemoved";

	/**
	 * Hidden field holding the vault space ID. DisplayJavascript passes this name to the tree as
	 * its "Input", and the Change function tests the field's value.
	 */
	public static final String HTMLHIDDEN_CREDVAULT_SPACE		= "in_hi_CredVaultSpace";
	/**
	 * Carries the model's current value back on each post. It is separate from the space ID field.
	 */
	public static final String HTMLHIDDEN_CREDVAULT_SELECTED	= "in_hi_CredVaultSelected";
	/**
	 * Name given to the Remove button, so a posted form can tell that this button was present.
	 */
	public static final String HTMLBUTTON_CREDVAULT_REMOVE  	= "in_bu_RemoveCredVault";
	
	/**
	 * Parent activity space, used as the parent of the "CredVaultTree" space that both tree URLs
	 * create.
	 */
	private AActivitySpace m_asasParent;
	/**
	 * Set by Init through a cast, so it is null until Init has run.
	 */
	private ICredentialVaultPluginModelRO m_model;
	
	public Object Create()
	{
		return new CredentialVaultPluginView();
	}

	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		try
		{
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(2872, "ptmsgs_portaladminmsgs"))); //$NON-NLS-1$ //$NON-NLS-2$

			// Build the form
			HTMLTable myTable = WSViewHelper.AddTable(result);
			WSViewHelper.AddEmptyRow(myTable, "5"); //$NON-NLS-1$

			// Display Explanation
			boolean bIsSecureRemoteServer = m_model.IsRemoteServerSecure();
			// The secure flag picks both the instruction text and whether any vault controls
			// follow.
			String strInstructions = m_asOwner.GetString(bIsSecureRemoteServer ? 2970 : 3055, "ptmsgs_portaladminmsgs"); //$NON-NLS-1$
			HTMLTableRow myRow = WSViewHelper.AddRow(myTable);
			WSViewHelper.AddLeftMargin(myRow, 5);
			WSViewHelper.AddTextCell(myRow, "5", strInstructions); //$NON-NLS-1$
			WSViewHelper.AddRightMargin(myRow, 5);

			if (bIsSecureRemoteServer)
			{
				WSViewHelper.AddEmptyRow(myTable, "5"); //$NON-NLS-1$
	
				// Display the selected credential vault
				myRow = WSViewHelper.AddRow(myTable);
				WSViewHelper.AddLeftMargin(myRow, 5);
				String strCredentialVaultName = m_model.GetLockboxName();
				// Becomes false when the lockbox name is null or empty. A placeholder message is
				// then shown in its place and the Remove button is left out.
				boolean bValidCredentialVault = true;
				HTMLTableCell myCell = WSViewHelper.AddLabelCell(myRow, "1", m_asOwner.GetString(2874, "ptmsgs_portaladminmsgs")); //$NON-NLS-1$ //$NON-NLS-2$
				if (null != strCredentialVaultName && 0 < strCredentialVaultName.length())
				{
					myCell = WSViewHelper.AddTextCell(myRow, "1", strCredentialVaultName); //$NON-NLS-1$
				}
				else
				{
					strCredentialVaultName = m_asOwner.GetString(2876, "ptmsgs_portaladminmsgs"); //$NON-NLS-1$
					bValidCredentialVault = false;
					myCell = WSViewHelper.AddTextCell(myRow, "1", strCredentialVaultName); //$NON-NLS-1$
				}
				HTMLSpan mySpan = WSViewHelper.AddSpanToCell(myCell);
				mySpan.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$
				// Store the space ID in the hidden field
				String strCredentialVaultSpaceID  = m_model.GetData(HTMLHIDDEN_CREDVAULT_SPACE);
				// The marker value "Default Data" is written out as an empty field, so the Change
				// function sees '' and opens a fresh tree. Any other value goes out as is and
				// leads to a refresh tree for that space.
				if (strCredentialVaultSpaceID.equals("Default Data")) //$NON-NLS-1$
				{
					mySpan.AddInnerHTMLElement(WSViewHelper.MakeHiddenInput(HTMLHIDDEN_CREDVAULT_SPACE, ""));       //$NON-NLS-1$
				}
				else
				{
					mySpan.AddInnerHTMLElement(WSViewHelper.MakeHiddenInput(HTMLHIDDEN_CREDVAULT_SPACE, strCredentialVaultSpaceID));
				}
				// Both handlers pass the hidden input element itself, not its value, and return
				// false so the button's default action does not run.
				String strOnClick       = JSREPOST_CREDVAULT_FUNC_INPUT + "(document.mainform." + HTMLHIDDEN_CREDVAULT_SPACE + "); return false;"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				String strOnClickRemove = JSREPOST_CREDVAULTREMOVE_FUNC + "(document.mainform." + HTMLHIDDEN_CREDVAULT_SPACE + "); return false;"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				// 1. Change button
				mySpan.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$
				// The Change button is added whether or not a vault is set.
				mySpan.AddInnerHTMLElement(WSViewHelper.MakeSimpleButton(m_asOwner.GetString(1140, "ptmsgs_portaladminmsgs"), strOnClick)); //$NON-NLS-1$
				// 2. Remove button
				if (bValidCredentialVault)
				{
					mySpan.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$
					mySpan.AddInnerHTMLElement(WSViewHelper.MakeSimpleButton(m_asOwner.GetString(1141, "ptmsgs_portaladminmsgs"), strOnClickRemove, HTMLBUTTON_CREDVAULT_REMOVE)); //$NON-NLS-1$
				}
				// 3. Hidden Input with selected property
				// NOT TO BE CONFUSED with the previous hidden input
				mySpan.AddInnerHTMLElement(WSViewHelper.MakeHiddenInput(HTMLHIDDEN_CREDVAULT_SELECTED, m_model.GetData(HTMLHIDDEN_CREDVAULT_SELECTED)));
				WSViewHelper.AddRightMargin(myRow, 5);
			}
			WSViewHelper.AddEmptyRow(myTable, "5"); //$NON-NLS-1$
		}
		catch (HTMLException e)
		{
			log.Error(e, "CredentialVaultPluginView::Display The following error occured when trying to display the HTML: " + e.getMessage()); //$NON-NLS-1$
			// The HTMLException is logged and then rethrown as an XPException with a localized
			// message, so callers only need to handle XPException.
			throw new XPException(m_asOwner.GetString(2873, "ptmsgs_portaladminmsgs"), e); //$NON-NLS-1$
		}
		return result;
	}

	public HTMLScript DisplayJavascript()
	{
		// Javascript data gathering functions
		String strFormName = "mainform"; //$NON-NLS-1$
		// URL for a first-time choice. It creates a new "CredVaultTree" space for single selection
		// ("Multi" false). "Form" and "Input" tell the tree which field receives the chosen space,
		// and "Submit" names the function to call after a choice.
		ASURL newCredentialVaultTree = new ASURL(m_asOwner);
		newCredentialVaultTree.SetLinkCreateNewSpace("CredVaultTree", m_asasParent); //$NON-NLS-1$
		newCredentialVaultTree.SetSubSpaceKey("WSTreeLockBoxSubSpace"); //$NON-NLS-1$
		newCredentialVaultTree.SetControl("CredVaultStartTree"); //$NON-NLS-1$
		newCredentialVaultTree.AddControlArgument("Multi"				, XPConvert.ToString(false)); //$NON-NLS-1$
		newCredentialVaultTree.AddControlArgument("SelectMd"			, XPConvert.ToString(2)); //$NON-NLS-1$
		newCredentialVaultTree.AddControlArgument("SubmitMd"			, XPConvert.ToString(1)); //$NON-NLS-1$
		newCredentialVaultTree.AddControlArgument("Form"				, strFormName); //$NON-NLS-1$
		newCredentialVaultTree.AddControlArgument("Input"				, HTMLHIDDEN_CREDVAULT_SPACE); //$NON-NLS-1$
		newCredentialVaultTree.AddControlArgument("Submit"				, JSREPOST_CREDVAULT_FUNC); //$NON-NLS-1$
		newCredentialVaultTree.AddControlArgument("ShowRoot"			, XPConvert.ToString(false)); //$NON-NLS-1$
		newCredentialVaultTree.AddControlArgument("Title"				, m_asOwner.GetString(2875, "ptmsgs_portaladminmsgs")); //$NON-NLS-1$ //$NON-NLS-2$
		newCredentialVaultTree.AddControlArgument("SubTitle"			, m_asOwner.GetString(2877, "ptmsgs_portaladminmsgs")); //$NON-NLS-1$ //$NON-NLS-2$

		// URL for an existing choice. The Change function appends the space ID to it at runtime.
		ASURL oldCredentialVaultTree = new ASURL(m_asOwner);
		oldCredentialVaultTree.SetLinkCreateNewSpace("CredVaultTree", m_asasParent); //$NON-NLS-1$
		oldCredentialVaultTree.IsSubSpace();
		oldCredentialVaultTree.SetControl("CredVaultRefreshTree"); //$NON-NLS-1$

		HTMLScript result = new HTMLScript("text/javaScript"); //$NON-NLS-1$
		try
		{
			// Function which tells us the user chose a credential vault
			XPStringBuilder sb = new XPStringBuilder(100);
			sb.Append("function ").Append(JSREPOST_CREDVAULT_FUNC).Append("()\n"); //$NON-NLS-1$ //$NON-NLS-2$
			sb.Append("{\n"); //$NON-NLS-1$
			// The tree calls this function after a selection, and it posts the page back with code
			// 66.
			sb.Append("  postToSelf(").Append(66).Append(");\n"); //$NON-NLS-1$ //$NON-NLS-2$
			sb.Append("}\n"); //$NON-NLS-1$
			result.AddInnerHTMLString(sb.ToString());

			sb = new XPStringBuilder(100);
			sb.Append("function ").Append(JSREPOST_CREDVAULTREMOVE_FUNC).Append("()\n"); //$NON-NLS-1$ //$NON-NLS-2$
			sb.Append("{\n"); //$NON-NLS-1$
			sb.Append("  postToSelf(").Append(69).Append(");\n"); //$NON-NLS-1$ //$NON-NLS-2$
			sb.Append("}\n"); //$NON-NLS-1$
			result.AddInnerHTMLString(sb.ToString());
			
			// Function which opens the credential vault tree window
			sb = new XPStringBuilder(200);
			sb.Append("function ").Append(JSREPOST_CREDVAULT_FUNC_INPUT).Append("(myInput)\n"); //$NON-NLS-1$ //$NON-NLS-2$
			sb.Append("{\n"); //$NON-NLS-1$
			sb.Append("  if (myInput.value == '') {\n"); //$NON-NLS-1$
			// Both branches open into the same named window, '_blank1', so a second click reuses
			// that window instead of opening another.
			sb.Append("    window.open('").Append(newCredentialVaultTree.GetURLAsString()).Append("', '_blank1'").Append(", '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n"); //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			sb.Append("  } else {\n"); //$NON-NLS-1$
			// The concatenation produces a script expression that the browser evaluates. For
			// example, with the field holding abc, the window opens the refresh URL followed by
			// &spaceID=abc.
			sb.Append("    window.open('").Append(oldCredentialVaultTree.GetURLAsString()).Append("&").Append("spaceID").Append("=' + myInput.value").Append(", '_blank1'").Append(", '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n"); //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
			sb.Append("  }\n"); //$NON-NLS-1$
			sb.Append("}\n"); //$NON-NLS-1$
			result.AddInnerHTMLString(sb.ToString());
		}
		catch(HTMLException he)
		{
			// Unlike Display, nothing is rethrown here; the script element is returned with
			// whatever functions were added before the failure.
			log.Error(he, "DisplayJavascript couldn't add javascript to the HTMLScript element: " + he.getMessage()); //$NON-NLS-1$
		}

		return result;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public void Init(IModelRO model, AActivitySpace parent)
	{
		// The super call comes first, and the cast that follows throws ClassCastException if the
		// model does not implement ICredentialVaultPluginModelRO.
		super.Init(model, parent);
		m_asasParent = parent;
		m_model = (ICredentialVaultPluginModelRO) model;
	}
	
	
	
}  // End of CredentialVaultPluginView
