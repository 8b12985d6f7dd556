/*
 * Handles the "SelectLayout" post from the popup. It names the query string keys that
 * LayoutSelectionModel reads on start. When the sub-editor closes, it keeps the chosen layout,
 * builds a short script that calls the opener's submit function if one was given and then closes
 * the window, and redirects to the shared "ClosePopUp" page that carries that script.
 */
package com.lansadex.portalpages.browsing.layoutselection;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.form.ClosePopUpDP;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class LayoutSelectionRepostControl extends EditorRepostControl
{
	private static OpenLogger log = OpenLogService.GetLogger(
	            OpenLogService.GetComponent( "Portal_Browsing" ), 
	            "com.lansadex.portalpages.browsing.layoutselection.LayoutSelectionRepostControl");
	
	// The name of this control.
	public static final String STR_MVC_CLASS_NAME = "SelectLayout";

	// Pieces of the query string
	public static final String STR_SELECTED_ITEM = "SelectedItem";
	/**
	 * "Input" is the key for the parent form's space ID, not for an input element; the selected
	 * input uses "SelectInput".
	 */
	public static final String STR_PARENT_FORM_NAME = "Form";
	public static final String STR_PARENT_FORM_SPACE_ID = "Input";
	public static final String STR_PARENT_SUBMIT_CALL = "Submit";
	public static final String STR_PARENT_FORM_SELECTED_INPUT = "SelectInput";
	public static final String STR_HAS_FREE_FORM = "HasFreeForm";
	public static final String STR_FREE_FROM_LAYOUT_ALLOWED = "ffok";

	public Object Create() {
		return new LayoutSelectionRepostControl();
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	protected void PerformAction(int nAction)
	{
        super.PerformAction(nAction);
	}

	protected void SetRedirectToCloseSubEditor()
	{
		((EditorModel)m_model).SetDeleteOnCancel(false);	//We want to keep whatever they chose.
		
		// Call the opener's submit function, if any, then close the popup window.
		String strOpenerFunction = ((ILayoutSelectionModelRO) this.m_model).GetParentFormSubmitFunction();
		// The size is only a starting capacity for the builder: 20 covers "window.close();\n", and
		// 100 more is reserved when an opener call is prepended.
		int nSize = 20;
		if (strOpenerFunction != null && !"".equals(strOpenerFunction))
		{
			nSize += 100;
		}
		XPStringBuilder sb = new XPStringBuilder(nSize);
		
		if (strOpenerFunction != null && !"".equals(strOpenerFunction))
		{
			// With "doSubmit" as the function name, the script becomes "
			// window.opener.doSubmit();\nwindow.close();\n". The name was checked by CheckSafeName
			// when the model started.
			sb.Append("  window.opener.").Append(strOpenerFunction).Append("();\n");
		}
		sb.Append("window.close();\n");


		HTMLScript myScript = new HTMLScript("text/javaScript");
		try
		{
			myScript.AddInnerHTMLString(sb.ToString());
		} catch (HTMLException he)
		{
			// A failure is only logged, so the popup still redirects, with whatever script content
			// was added.
			log.Error(he, "Error generating JS for ClosePopUpDP.");
		}

		// The "ClosePopUp" page is looked up on the owning activity space and cast to
		// ClosePopUpDP; the script is attached before the redirect so that the page renders it.
		ClosePopUpDP myClosePopUp = (ClosePopUpDP) m_asOwner.GetPage("ClosePopUp");
		myClosePopUp.SetScript(myScript);

		Redirect myRedirect = new Redirect();
		myRedirect.SetLinkGetCachedSpace(m_asOwner);
		myRedirect.SetDisplayPage("ClosePopUp");
		SetRedirect(myRedirect);
	}

}
