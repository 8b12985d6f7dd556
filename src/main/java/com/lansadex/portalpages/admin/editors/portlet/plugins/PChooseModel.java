package com.lansadex.portalpages.admin.editors.portlet.plugins;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.portlet.IPSubModel;
import com.lansadex.portalpages.admin.editors.portlet.PortletModel;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;

/**
 * PChooseModel: This model is used to save Portlet specific information
 *
 */
public class PChooseModel extends EditorHelperModel implements
		IPChooseModelRO, IPSubModel
{

	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService
			.GetComponent("Portal_Admin"),
			"com.lansadex.portalpages.admin.editors.portlet.plugins.PChooseModel");

	public static final String STR_MVC_CLASS_NAME = "PortletChooseSelectionModel";

	public static final String DEFAULTDATA = "Default Data";

	protected String m_strTemplateName = null;

	protected int m_nNextPMode;

	protected int m_nTemplateObjectID = 0;

	private XPHashtable m_htFormData;

	public PChooseModel()
	{
		// -1 means no creation mode has been chosen yet. SaveSection returns 2 for it.
		m_nNextPMode = -1;
		m_htFormData = new XPHashtable();
	}

	/**
	 * Created by the ClassFactory, returns an empty PChooseModel.
	 *
	 * @return a PChooseModel.
	 */
	public Object Create()
	{
		return new PChooseModel();
	}

	/**
	 * Carries out any tasks just prior to commiting the page store to the
	 * object store
	 */
	public void DoTaskBeforePStore()
	{
	}

	/**
	 * Perform tasks related to update of PMode variable
	 *
	 * @param nNewWSMode the new PMode
	 */
	public void DoTaskOnPModeUpdate(int nNewWSMode)
	{
	}

	/**
	 * Perform tasks related to update of web service
	 *
	 * @param webService the new web service
	 */
	public void DoTaskOnWebServiceUpdate(IPTWebService webService)
	{
	}

	/**
	 * Creates the edited object from the chosen template if needed and
	 * moves the parent model to the next pmode.
	 */
	public void FinalizeCreation()
	{
		PortletModel mParentModel = (PortletModel)m_asOwner.GetModel("Portlet");
		// pmode 2: create from template
		if( 2 == m_nNextPMode )
		{
			mParentModel.SetEditedObject(mParentModel.CreateObjectFromTemplate(m_nTemplateObjectID));
		}
		mParentModel.SetPMode(m_nNextPMode);
	}

	/**
	 * Returns data of variable
	 *
	 *
	 * @param name Id of the variable
	 * @return data
	 */
	public String GetData(String name)
	{
		// Form values are stored as arrays and only the first is returned. A missing key or empty
		// array gives DEFAULTDATA, never null.
		String[] strValues = (String[]) m_htFormData.GetElement(name);
		if ((null != strValues) && (0 < strValues.length))
		{
			return strValues[0];
		}
		return DEFAULTDATA;
	}

	/**
	 * @return The name of this Model
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Gets the next pmode.
	 *
	 * @return the next pmode
	 */
	public int GetNextPMode()
	{
		return m_nNextPMode;
	}

	public int GetObjectIDOfTemplate()
	{
	    return m_nTemplateObjectID;
	}

	public String GetPortletTemplateName()
    {
        return m_strTemplateName==null?"":m_strTemplateName;
    }

	/**
	 * Initializes the models with the current models values
	 */
	public void InitPModel(IPTGadget Gadget)
	{

	}

	/**
	 * Refresh page item from tree
	 *
	 */
	public void RefreshItemFromTree()
	{
		try
		{
			if (m_asOwner.GetSubSpaceExists("PTTreeSubSpace"))
			{
				AActivitySpace asTree = m_asOwner.GetSubSpace("PTTreeSubSpace");
				ITreeModelRO treeModel = (ITreeModelRO)asTree.GetModel("TreeModel");
				XPArrayList tempList = treeModel.GetSelectedItems();
				// A count other than 1 is only logged; the first element is still read below.
				if (1 != tempList.GetSize())
				{
					log.Error("Tree selected wrong number of items.  Expecting 1, got " + tempList.GetSize());
				}

				TreeLeafNode selectedItem = (TreeLeafNode)tempList.GetElement(0);
				if (null == selectedItem)
				{
			        log.Error("Tree selected item null");
				}
				else
				{
				    // Template id and name are updated together, and only when a non-null leaf is
				    // selected.
				    m_nTemplateObjectID = selectedItem.m_nObjectID;
				    m_strTemplateName = selectedItem.GetName();
				}
			}
		}
		catch (Exception e)
		{
			// Any exception is logged and swallowed, so SaveSection carries on with whatever
			// template id is already stored.
			log.Error(e,"PChooseModel::RefreshItemFromTree: Unknown error refreshing tree. e: "+e.getMessage());
		}
	}

	/**
	 * Saves the posted choice of how to create the portlet.
	 *
	 * @param _htFormData The posted data.
	 * @return The return code, which can be one of the RETURN_ values.
	 */
	 public int SaveSection(XPHashtable _htFormData)
	{
	    PortletModel mParentModel = (PortletModel)m_asOwner.GetModel("Portlet");
        // Puts the parent back at pmode 0 while the choice is processed; FinalizeCreation later
        // moves it to the chosen pmode.
        if (0 != mParentModel.GetPMode())
        {
            mParentModel.SetPMode(0);
        }

		// Posted keys are merged into the stored form data. A key posted again overwrites its old
		// value, and keys not posted keep theirs.
		int nSize = _htFormData.GetSize();
		IXPEnumerator xpKeys = _htFormData.GetKeys();
		for (int i = 0; i < nSize; i++)
		{
			xpKeys.MoveNext();
			m_htFormData.PutElement((String) xpKeys.GetCurrent(), (String[]) _htFormData.GetElement(xpKeys.GetCurrent()));
		}

		// The tree selection is read before the switch so the template check below sees the
		// current id.
		RefreshItemFromTree();
		if (mParentModel.IsForCommunity())
        {
            // Community portlets always use pmode 2 and ignore the posted radio value.
            m_nNextPMode = 2;
        }
		else
        {
            String[] strNextPMode = (String[]) _htFormData.GetElement("in_ra_PTCreateFrom");

            if(null != strNextPMode && 0 != strNextPMode.length)
            {
                // If the value does not parse, m_nNextPMode keeps its previous value, which is -1
                // on the first save.
                try
                {
                    m_nNextPMode = XPConvert.ToInteger(strNextPMode[0]);
                }
                catch(Exception e)
                {
                    log.Warn("PortletSettingsModel::SaveSection - Received invalid value for Suppress Title Bar checkbox. Using 0 instead.");
                }
            }
        }
		// Returns 1 for pmode 1, or for pmode 2 with a template id above 0; everything else
		// returns 2. Only a missing template raises a user error.
		switch (m_nNextPMode)
		{
            case 1:
                return 1;
		    case 2:
                // An id of 0 or below means no template has been picked from the tree.
                if(0 >= m_nTemplateObjectID)
                {
                    // Ensure that a template is selected
        			UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, m_asOwner.GetString(561, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(561, "ptmsgs_portaladminmsgs"));
        			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
                    return 2;
                }
                else
                {
                    return 1;
                }
            default:
                return 2;
		}
	}

}
