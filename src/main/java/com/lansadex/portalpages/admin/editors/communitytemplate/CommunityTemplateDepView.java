/*
 * Supplies the dependencies content for the community template editor. Init builds a CreatedHelper
 * over the owner and the model. GetHTMLForDependencies then fills a fresh collection with a
 * success message naming the object and its parent folder path, followed by an everyone warning;
 * both use message 2104.
 */
package com.lansadex.portalpages.admin.editors.communitytemplate;

import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class CommunityTemplateDepView extends ObjDependenciesView 
{
  CreatedHelper m_chHelper;
  public static final String STR_MVC_CLASS_NAME = "CommunityTemplateDependencies";
  
  public CommunityTemplateDepView()
  {
    // This stays null until Init runs, so GetHTMLForDependencies must only be called after Init.
    m_chHelper = null;
  }
  
  public Object Create()
  {
    return new CommunityTemplateDepView();
  }
  
  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }
  
  public void Init(IModelRO _model, AActivitySpace _asOwner)
  {
    super.Init(_model, _asOwner);
    // The cast requires the model to be a CommunityTemplateModel; any other model type throws
    // ClassCastException here.
    m_chHelper = new CreatedHelper(_asOwner, (CommunityTemplateModel)_model);
  }
  
  protected HTMLElementCollection GetHTMLForDependencies()
  {
    HTMLElementCollection oReturn = new HTMLElementCollection();
    
    // The success message is added before the warning, so it appears first in the output.
    m_chHelper.displaySuccessMessage(oReturn, m_asOwner.GetString(2104, "ptmsgs_portaladminmsgs"), ((ObjEditorModel)m_model).GetObjectName(), ((ObjEditorModel)m_model).GetParentFolderPath());
    
    m_chHelper.displayEveryoneWarning(oReturn, (CommunityTemplateModel)m_model, m_asOwner.GetString(2104, "ptmsgs_portaladminmsgs"));
    
    return oReturn;
  }
}
