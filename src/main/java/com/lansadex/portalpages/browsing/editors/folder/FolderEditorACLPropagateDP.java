/*
 * Builds the page for the folder editor's ACL-propagation confirmation dialog. PageDisplay adds a
 * body styled with the dialogue background, then adds the output of the view registered as
 * "FolderEditorACLProp" next to it rather than inside it. The view is found because this page and
 * the view share that name.
 */
package com.lansadex.portalpages.browsing.editors.folder;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * @exclude
 */
public class FolderEditorACLPropagateDP extends EditorDP
{
	/** Constants **/
	public static final String	STR_MVC_CLASS_NAME = "FolderEditorACLProp";

	public String GetLeftNavString()
	{
		return m_asOwner.GetString(1698,"ptmsgs_portalbrowsingmsgs");
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();

		HTMLBody myBody = new HTMLBody();
		result.AddInnerHTMLElement(myBody);
		myBody.SetStyleClass(PTStyleClass.DIALOGUE_BG);

		// The cast requires the view registered under this name to be an EditorView; otherwise a
		// ClassCastException is thrown.
		result.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(STR_MVC_CLASS_NAME)).Display());

		return result;
	}
}
