package com.lansadex.portalpages.browsing.editors.directory.submit_D;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;

/**
 * Data provider for the last page of the submit wizard. It renders only DirSubmitDoneView_D, which
 * draws its own button row.
 */
public class DirSubmitDoneDP_D extends EditorDP
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.directory.submit_D.DirSubmitDoneDP_D");

	public static final String STR_MVC_CLASS_NAME = "DirSubmitDoneDP_D";

	/**
	 * This method allows the data provider to set its own left nav string which will be display in the title bar.
	 * @return The string to be displayed in the bar.
	 */
	public String GetLeftNavString()
	{
		// Uses the same message key as the table summary in DirSubmitCardView_D.
		return m_asOwner.GetString(1188, "ptmsgs_portalbrowsingmsgs");
	}

	/**
	 * Returns the data provider's name.
	 */
	@Override
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Requests initialization of this object.
	 */
	@Override
	public void Init(AActivitySpace parent)
	{
		super.Init(parent);
		// We'll take care of the footer ourselves.
		SetShow508FormFooter(false);

		// The help topic is set on the parent activity space, so it applies to the whole page.
		parent.SetHelpTopic("PT_Submit_SimpleDocument");
	}

	/**
	 * Returns the html for the page.
	 */
	@Override
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection wholePageGroup = new HTMLElementCollection();

		try
		{
			// The view is looked up by the name it returns from GetName. On an HTMLException the
			// error is only logged and the collection is returned as it stands, possibly empty, so
			// the page still renders.
			HTMLElement review = m_asOwner.GetView(DirSubmitDoneView_D.STR_MVC_CLASS_NAME).Display();
			wholePageGroup.AddInnerHTMLElement(review);
		}
		catch (HTMLException he)
		{
			log.Error(he, "Error in " + STR_MVC_CLASS_NAME + "::Display: " + he.getMessage());
		}

		return wholePageGroup;
	}
}
