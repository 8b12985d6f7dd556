/*
 * Display page for migration history. The body is the MigrationHistory view's output wrapped in a
 * content table. Message 1200 serves as both the left navigation label and the table caption.
 */
package com.lansadex.portalpages.admin.migrationhistory;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;

public class MigrationHistoryDP extends EditorDP 
{

	public static final String STR_MVC_CLASS_NAME = "MigrationHistory";

	public String GetLeftNavString()
	{
	    return m_asOwner.GetString(1200, "ptmsgs_portaladminmsgs");
	}

	public String GetName()
	{
	    return STR_MVC_CLASS_NAME;
	}

	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		HTMLElement View = m_asOwner.GetView(MigrationHistoryDP.STR_MVC_CLASS_NAME).Display();
		
		// The view's output goes inside a standard content table, captioned with the same string
		// as the left navigation label.
		HTMLTable table = CreateContentTable(View, m_asOwner.GetString(1200, "ptmsgs_portaladminmsgs"));
		result.AddInnerHTMLElement(table);

		return result;
	}
}
