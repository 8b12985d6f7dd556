package com.lansadex.portalpages.admin.editors.portlet.plugins;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.portlet.IPSubModel;
import com.lansadex.portalpages.admin.editors.portlet.PortletModel;
import com.lansadex.portalpages.admin.editors.portlet.PortletModelHelper;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

////
//// Manages paramaters used to choose a portlet template.
////
public class PSelectTemplateModel extends EditorHelperModel implements IPSelectTemplateModelRO, IPSubModel
{
  public static final String STR_MVC_CLASS_NAME = "PSelectTemplateModel";
  /**
   * Marks form data with no value; PChooseSelectionView compares a space ID against the same
   * literal.
   */
  public static final String DEFAULTDATA = "Default Data";
  protected int m_nTemplateObjectID = 0;
  protected boolean m_bShowFreeForm = false;
  protected boolean m_bShowHeaderAndFooter = false;

  ////
  //// Creates an instance of the model.
  ///// 
  //// An instance of this model.
  ////
  public Object Create()
  {
    return new PSelectTemplateModel();
  }

  ////
  //// @see EditorHelperModel.DoTaskBeforePStore
  ////
  public void DoTaskBeforePStore()
  {
    // nothing
  }

  ////
  //// @see EditorHelperModel.DoTaskOnPModeUpdate
  ////
  public void DoTaskOnPModeUpdate(int nNewWSMode)
  {
    // nothing
  }

  ////
  //// @see EditorHelperModel.DoTaskOnWebServiceUpdate
  ////
  public void DoTaskOnWebServiceUpdate(IPTWebService ptWebService)
  {
    // nothing
  }

  ////
  //// Do the final steps to this model which will result in breaking out of the subspace.
  ////
  public void FinalizeCreation()
  {
    PortletModel mParentModel = (PortletModel)m_asOwner.GetModel("Portlet");
    // The edited object is replaced before the mode changes. Once PMode is 2, the mode-0 check in
    // SaveSection makes later saves return without touching the template.
    mParentModel.SetEditedObject(mParentModel.CreateObjectFromTemplate(m_nTemplateObjectID));
    mParentModel.SetPMode(2);
  }

  ////
  //// @return The name of the MVC class for this model.
  ////
  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }

  ////
  //// @return The current object ID of the template that the portlet will be associated with if any. 0 is returned if none.
  ////
  public int GetObjectIDOfTemplate()
  {
    // Same value as GetPortletTemplateID.
    return m_nTemplateObjectID;
  }

  ////
  //// @see EditorHelperModel.InitPModel(IPTGadget ptPortlet)
  ////
  public void InitPModel(IPTGadget ptPortlet)
  {
    // nothing.
  }

  ////
  //// Saves the information from a wizard section.
  ///// 
  //// A hashtable of the servers name/value pairs.
  ////
  @Override
  public int SaveSection(XPHashtable htFormData)
  {
    PortletModel mParentModel = (PortletModel)m_asOwner.GetModel("Portlet");

    // Only acts in mode 0; other modes return 1 and keep the current template ID.
    if (0 != mParentModel.GetPMode())
    {
      // we're not on this section...
      return 1;
    }

    int nValid = 1;

    // The radio name matches PSelectTemplateView.HTMLRADIO_PORTLET_CREATEFROM, so this reads the
    // chosen template's object ID. It is 0 when no radio was posted.
    m_nTemplateObjectID = PortletModelHelper.GetFormElementInt(htFormData, PChooseSelectionView.HTMLRADIO_PORTLET_CREATEFROM, 0);
    // The range arguments are 1 and -1, and nValid starts at 1; the result decides whether
    // creation goes ahead.
    nValid = PortletModelHelper.ValidateIntegerRange(m_nTemplateObjectID, m_asOwner, m_asOwner.GetString(0x231, "ptmsgs_portaladminmsgs"), nValid, 1, -1);

    if (1 == nValid) FinalizeCreation();

    return nValid;
  }

  ////
  //// @return The query wrapper containing a query to the available portlet templates.
  ////
  public PTObjectManagerQueryWrapper GetAvailableTemplates()
  {
    // create a query result
    PortletModel mParent = (PortletModel)m_asOwner.GetModel("Portlet");
    IPTSession ptSession = mParent.GetPTSession();
    // first, get the result
    IPTObjectManager ptObjectManagers = ptSession.GetObjectManagers(61);
    PTObjectManagerQueryWrapper omqr = new PTObjectManagerQueryWrapper(ptObjectManagers);

    // build up the query
    Object[][] arptqf = LansadexHelpers.GetQueryFilter(8192,
                                                       6,
                                                       new Integer(3));
    omqr.Query(-1, -1, null, arptqf);
    return omqr;
  }

  ////
  //// @return The template object ID.
  ////
  public int GetPortletTemplateID()
  {
    return m_nTemplateObjectID;
  }

  ////
  //// @see IPSelectTemplateModelRO.GetShowFreeForm()
  ////
  public boolean GetShowFreeForm()
  {
    return m_bShowFreeForm;
  }

  ////
  //// Sets whether free-form templates are shown.
  ////
  public void SetShowFreeForm(boolean bShowFreeForm)
  {
    m_bShowFreeForm = bShowFreeForm;
  }

  ////
  //// @see IPSelectTemplateModelRO.GetShowHeaderAndFooter()
  ////
  public boolean GetShowHeaderAndFooter()
  {
    return m_bShowHeaderAndFooter;
  }

  ////
  //// Sets whether header and footer templates are shown.
  ////
  public void SetShowHeaderAndFooter(boolean bShowHeaderAndFooter)
  {
    m_bShowHeaderAndFooter = bShowHeaderAndFooter;
  }
}
