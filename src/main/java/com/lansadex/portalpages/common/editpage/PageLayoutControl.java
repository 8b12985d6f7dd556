package com.lansadex.portalpages.common.editpage;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.editor.EditorHelperRepostControl;

public class PageLayoutControl extends EditorHelperRepostControl
{
	/** The name of the class. */
	public static final String STR_MVC_CLASS_NAME = "PageLayout";

	/** Action code for adding portlets to the layout. */
	public static final int POSTTOSELF_ACTION_ADDGADGETS = 36;
	
	/** Action code for adding a free form portlet the layout. */
	public static final int POSTTOSELF_ACTION_ADDFREEFORM = 37;
	
	/** Action code for adding a new portlet to the layout. */
	public static final int POSTTOSELF_ACTION_NEW_GADGET = 38;
	
	/** Action code for deleting a portlet. */
	public static final int POSTTOSELF_ACTION_DELETEPORTLET = 39;

  public static final int POSTTOSELF_ACTION_SELECTLAYOUT = 40;

	/**
	 * @return the MVC object.
	 */
	public Object Create()
	{
		// Returns a new control for each call.
		return new PageLayoutControl();
	}
	
	/**
	 * @return the class name.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * Performs the repost actions.
	 * @param _nAction The action code.
	 * @param _htFormData The hashtable with the post data.
	 */
	public void PerformRepostAction(int _nAction, XPHashtable _htFormData)
	{
		// The model must be a PageLayoutPlugInModel. Action codes not listed here do nothing.
		switch (_nAction)
		{
			case POSTTOSELF_ACTION_ADDGADGETS :
				((PageLayoutPlugInModel)m_model).RepostAddPortlets();
				break;
			case POSTTOSELF_ACTION_ADDFREEFORM :
				((PageLayoutPlugInModel)m_model).RepostAddFreeForm();
				break;
			case POSTTOSELF_ACTION_NEW_GADGET:
				((PageLayoutPlugInModel)m_model).RepostNewPortlet();
				break;
      case POSTTOSELF_ACTION_DELETEPORTLET:
        ((PageLayoutPlugInModel)m_model).RepostDeletePortlet();
        break;
		}
	}
}
