/*
 * Builds the main page of the document type extension editor. The page holds the base editor
 * output and a hidden popup-name field. The left navigation bar wraps the "GbDocTypeExt" view and
 * the extension list view, with a spacer between them. The JavaScript from both views is appended
 * to the scripts collected by the parent class.
 */
package com.lansadex.portalpages.admin.editors.doctypemapextension;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class GbDocTypeExtDP extends EditorDP
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.doctypemapextension.GbDocTypeExtDP");
	public static final String STR_MVC_CLASS_NAME = "GbDocTypeExtMain";

	/**
	 * Name of the hidden input that PageDisplay adds with an empty value.
	 */
	public static final String HTMLHIDDEN_POPUP_NAME = "in_hi_PopUpName";

	//-------------------------------------------------------------------------------------------

	public String GetLeftNavString()
	{
		return m_asOwner.GetString(336, "ptmsgs_portaladminmsgs");
	}
	
	public String GetName()
	{
		return GbDocTypeExtDP.STR_MVC_CLASS_NAME;
	}

	/**
	 * Order of output: base page, then the hidden input, then the navigation bar holding both
	 * views, with the extension view above the list.
	 */
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(super.PageDisplay());
		
		HTMLElementCollection views = new HTMLElementCollection();
		views.AddInnerHTMLElement(( (EditorView)m_asOwner.GetView("GbDocTypeExt")).Display());
		views.AddInnerHTMLElement(EditorView.GetSpacerTable()); //space this differently - won't touch at the table border
		views.AddInnerHTMLElement(( (EditorView)m_asOwner.GetView(GbDocTypeExtEditorAS.strStorageGbDocTypeExtList)).Display());
		
		// hidden field holding the popup name
        HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_POPUP_NAME,"");
		result.AddInnerHTMLElement(myInput);
		
		
		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		return result;
	}

	/**
	 * Adds the list view's script before the extension view's script. On any exception it logs the
	 * error and returns null rather than a partial collection.
	 */
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		try
		{
			HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
			myScripts.AddInnerHTMLElement(m_asOwner.GetView(GbDocTypeExtEditorAS.strStorageGbDocTypeExtList).DisplayJavascript());
			myScripts.AddInnerHTMLElement(m_asOwner.GetView("GbDocTypeExt").DisplayJavascript());
			return myScripts;
		}
		catch (Exception e)
		{
			log.Error("GbDocTypeExtDP" + e);
			return null;
		}
	}

}
